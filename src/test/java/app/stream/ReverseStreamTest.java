/*
 * Runs three integers through ReverseStream with the Lightweight-Stream-API custom operator and
 * expects them in reverse order.
 */
package app.stream;

import static org.junit.Assert.assertEquals;

import com.annimon.stream.Stream;

import java.util.Arrays;

import org.junit.Test;

/** A stream put through ReverseStream gives its items last first. */
public class ReverseStreamTest {

    @Test
    public void itemsComeLastFirst() {
        assertEquals(Arrays.asList(3, 2, 1), Stream.of(1, 2, 3).custom(new ReverseStream<Integer>()).toList());
    }
}
