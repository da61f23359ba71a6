package com.obmebex.gdx.animation.spine;

/**
 * 播放完成侦听器
 */
public interface CompleteListener {

    /**
     * 播放完成
     */
    public void onComplete();
}
