/*
 * Marks threepig twice, then jackbean and nezha, and expects 0.5: three distinct stories out of
 * six, with the repeat visit not counted again.
 */
package com.obmebex.lms.zhstory.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressDataTest {

    @Test
    public void finishedStoriesCountOnceOutOfSix() {
        ProgressData data = new ProgressData();
        data.markStoryVisited("threepig");
        data.markStoryVisited("threepig");
        data.markStoryVisited("jackbean");
        data.markStoryVisited("nezha");
        assertEquals(0.5f, data.getProgressFraction(), 1e-6f);
    }
}
