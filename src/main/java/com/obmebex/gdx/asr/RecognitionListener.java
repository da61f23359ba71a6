package com.obmebex.gdx.asr;

/**
 * 语音识别结果侦听器
 */
public interface RecognitionListener {

    /**
     * 成功识别
     *
     * @param recognitionResult 识别的结果
     */
    void onResult(RecognitionResult recognitionResult);
    
}
