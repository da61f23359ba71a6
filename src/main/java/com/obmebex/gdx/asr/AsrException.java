/*
 * Exception for recognition errors that hands its message to AppRuntimeException.
 */
package com.obmebex.gdx.asr;

import com.obmebex.gdx.log.AppRuntimeException;

/**
 * 语音识别引擎错误
 */
public class AsrException extends AppRuntimeException {

    public AsrException(String message) {
        super(message);
    }
}
