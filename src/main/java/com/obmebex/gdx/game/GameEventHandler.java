package com.obmebex.gdx.game;

import com.obmebex.gdx.jade.JadeGame;

/**
 * 事件处理器
 */
public interface GameEventHandler {

    /**
     * 处理事件
     *
     * @param game 游戏实例
     * @param data 事件数据
     */
    void handle(JadeGame game, Object data);

}
