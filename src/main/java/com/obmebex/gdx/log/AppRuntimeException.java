/*
 * Every constructor except the cause-only one chains to the three-argument one. The cause-only one
 * calls super(cause), so its message is the cause's toString.
 */
package com.obmebex.gdx.log;

/**
 * Unchecked error of the app, with an optional error code (0 when none is given).
 */
public class AppRuntimeException extends RuntimeException {

    private final int code;

    public AppRuntimeException(String message) {
        this(0, message, null);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
        this.code = 0;
    }

    public AppRuntimeException(String message, Throwable cause) {
        this(0, message, cause);
    }

    public AppRuntimeException(int code, String message) {
        this(code, message, null);
    }

    public AppRuntimeException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
