/*
 * Static entry points that forward compareValues and naturalOrder to ComparisonsImpl unchanged.
 * compareValues accepts nullable values, and naturalOrder returns a comparator.
 */
package kotlin.comparisons;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Comparisons extends ComparisonsSupport {
    private Comparisons() {
    }

    public static <T extends Comparable<?>> int compareValues(@Nullable T first, @Nullable T second) {
        return ComparisonsImpl.compareValues(first, second);
    }

    @NotNull
    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return ComparisonsImpl.naturalOrder();
    }
}
