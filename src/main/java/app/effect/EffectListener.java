/*
 * Receives effect tween events. Each constant is one bit, combined with OR; ANY_FORWARD is
 * 1|2|4|8, ANY_BACKWARD is 16|32|64|128, and ANY covers both.
 */
package app.effect;

import aurelienribon.tweenengine.BaseTween;

public interface EffectListener {

    public static final int BEGIN = 1;
    public static final int START = 2;
    public static final int END = 4;
    public static final int COMPLETE = 8;
    public static final int BACK_BEGIN = 16;
    public static final int BACK_START = 32;
    public static final int BACK_END = 64;
    public static final int BACK_COMPLETE = 128;
    public static final int ANY_FORWARD = 15;
    public static final int ANY_BACKWARD = 240;
    public static final int ANY = 255;

    public void onEvent(int type, BaseTween<?> source);

}
