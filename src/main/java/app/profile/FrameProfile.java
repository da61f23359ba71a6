package app.profile;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one shared, unbounded list of raw frame deltas, filled by sample and cleared by reset.
 * Averages and frames per second are taken over contiguous slices of it, and the "last" variants
 * count back from the newest sample.
 */
public class FrameProfile {
    private static final boolean ENABLED = false;

    private static List<Float> frameTimes = new ArrayList<Float>();

    public static void reset() {
        frameTimes.clear();
    }

    /**
     * Returns frames per second over every sample, not a time; with no samples the 0/0 mean casts
     * to 0.
     */
    public static float getAverageFrameTime() {
        return getFps(0, frameTimes.size());
    }

    public static void sample() {
        frameTimes.add(Gdx.graphics.getRawDeltaTime());
    }

    public static boolean hasFrames(int numberOfFrames) {
        // True only when there are more than numberOfFrames samples; exactly that many gives
        // false.
        return frameTimes.size() >= numberOfFrames && frameTimes.size() > numberOfFrames;
    }

    public static int getFpsLast(int frames) {
        if (frameTimes.size() < frames)
            return -1;

        // With 100 samples and frames 30, this averages indices 70 to 99 and returns 1 divided by
        // that mean.
        return getFps(frameTimes.size() - frames, frames);
    }

    public static float getAverageLast(int frames) {
        if (frameTimes.size() < frames)
            return -1.0f;

        return averageRange(frameTimes.size() - frames, frames);
    }

    public static int getMinFps(int framesToAverage) {
        // Windows align to the newest end, and the oldest leftover is skipped. With 65 samples and
        // windows of 30, overflow is 5 and the windows start at 5 and 35. Fewer samples than one
        // window returns Integer.MAX_VALUE.
        int rangeCount = frameTimes.size() / framesToAverage;
        int overflow = frameTimes.size() % framesToAverage;

        int min = Integer.MAX_VALUE;

        for (int i = 0; i < rangeCount; i++) {
            int fps = getFps(i * framesToAverage + overflow, framesToAverage);

            if (fps < min) {
                min = fps;
            }
        }

        return min;
    }

    public static int getFps(int startIndex, int frameCount) {
        // The cast truncates, so a mean delta of 0.017 s gives 58.
        return (int) (1.0f / averageRange(startIndex, frameCount));
    }

    private static float averageRange(int startIndex, int frameCount) {
        float total = 0;

        for (int i = 0; i < frameCount; i++) {
            total += frameTimes.get(startIndex + i);
        }

        return total / frameCount;
    }
}
