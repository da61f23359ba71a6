/*
 * Static string and appendable helpers that do no work themselves. appendElement goes to
 * AppendableFunctions, replace goes to StringReplacements, and the remaining methods go to
 * StringsKt__StringsKt. Every argument, including defaultMask and marker, is passed through
 * unchanged, and each result comes straight from the delegate.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Strings extends StringsKt___StringsKt {
    private Strings() {
    }

    /**
     * transform may be null. Any IOException raised while appending propagates to the caller.
     */
    public static <T> void appendElement(@NotNull Appendable receiver, T element, @Nullable Function1<? super T, ? extends CharSequence> transform) throws IOException {
        AppendableFunctions.appendElement(receiver, element, transform);
    }

    public static String replace(String receiver, char oldChar, char newChar, boolean ignoreCase, int defaultMask, Object marker) throws IOException {
        return StringReplacements.replace(receiver, oldChar, newChar, ignoreCase, defaultMask, marker);
    }

    @NotNull
    public static String replaceChar(@NotNull String receiver, char oldChar, @NotNull String newValue) {
        return StringsKt__StringsKt.replaceChar(receiver, oldChar, newValue);
    }

    public static String replaceFirst(String receiver, String oldValue, String newValue, int defaultMask, Object marker) {
        return StringsKt__StringsKt.replaceFirst(receiver, oldValue, newValue, defaultMask, marker);
    }

    /**
     * ignoreCase, defaultMask and marker reach the delegate unchanged, so they must follow
     * whatever contract it expects.
     */
    public static boolean contains(CharSequence receiver, char c, boolean ignoreCase, int defaultMask, Object marker) {
        return StringsKt__StringsKt.contains(receiver, c, ignoreCase, defaultMask, marker);
    }

    public static int indexOf(CharSequence receiver, char c, int startIndex, boolean ignoreCase, int defaultMask, Object marker) {
        return StringsKt__StringsKt.indexOf(receiver, c, startIndex, ignoreCase, defaultMask, marker);
    }

    /**
     * Returns a raw List. Callers must cast elements to the type the delegate produces.
     */
    public static List split(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int defaultMask, Object marker) {
        return StringsKt__StringsKt.split(receiver, delimiters, ignoreCase, limit, defaultMask, marker);
    }
}
