package com.obmebex.gdx.asr;

/**
 * 词识别状态
 */
public class RecognitionState {

    /**
     * 空闲状态
     */
    public static final int IDLE = 0;

    /**
     * 激活状态
     */
    public static final int ACTIVE = 1;

}
