/*
 * Static int range helpers: downTo, step, coerceAtMost, coerceAtLeast, clamp and rangeTo. Each one
 * passes its arguments unchanged to the RangesSupport method of the same name and returns that
 * result. Note that downTo is declared to return IntRange while rangeTo returns IntProgression.
 */
package kotlin.ranges;

import org.jetbrains.annotations.NotNull;

public final class Ranges extends RangesSupport {
    private Ranges() {
    }

    @NotNull
    public static IntRange downTo(int receiver, int to) {
        return RangesSupport.downTo(receiver, to);
    }

    @NotNull
    public static IntProgression step(@NotNull IntProgression receiver, int step) {
        return RangesSupport.step(receiver, step);
    }

    public static int coerceAtMost(int receiver, int maximumValue) {
        return RangesSupport.coerceAtMost(receiver, maximumValue);
    }

    public static int coerceAtLeast(int receiver, int minimumValue) {
        return RangesSupport.coerceAtLeast(receiver, minimumValue);
    }

    public static int clamp(int receiver, int minimumValue, int maximumValue) {
        return RangesSupport.clamp(receiver, minimumValue, maximumValue);
    }

    @NotNull
    public static IntProgression rangeTo(int receiver, int that) {
        return RangesSupport.rangeTo(receiver, that);
    }
}
