package kotlin.math;

import kotlin.SinceKotlin;

public final class MathConstants extends MathSupport {
    /**
     * Nearest double values to e and pi.
     */
    public static final double E = 2.718281828459045d;
    public static final double PI = 3.141592653589793d;

    private MathConstants() {
    }

    // Body is empty in the shipped build.
    @SinceKotlin(version = "1.2")
    public static void emptyStubFirst() {
    }

    // Body is empty in the shipped build.
    @SinceKotlin(version = "1.2")
    public static void emptyStubSecond() {
    }
}
