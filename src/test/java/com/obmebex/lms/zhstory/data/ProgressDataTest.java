package com.obmebex.lms.zhstory.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressDataTest {

    @Test
    public void finishedStoriesCountOnceOutOfSix() {
        ProgressData data = new ProgressData();
        data.addProgress("threepig");
        data.addProgress("threepig");
        data.addProgress("jackbean");
        data.addProgress("nezha");
        assertEquals(0.5f, data.getProgressFraction(), 1e-6f);
    }
}
