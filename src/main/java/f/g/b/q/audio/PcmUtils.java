/*
 * Converts 16-bit little-endian PCM between byte and short arrays and measures, rescales and trims
 * it. The byte overloads of applyGain and normalizePeak decode to shorts, run the short version,
 * which rewrites that array in place, and encode the result back. trimSilence rates each chunk by
 * normalizedDeviation, the population standard deviation of the samples after dividing each by
 * 32768.
 */
package f.g.b.q.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Utilities for working with Pulse-code modulation (PCM).
 *
 */
public class PcmUtils {

    public static final int SHORT_SCALE = Short.MAX_VALUE + 1;

    public static short[] toShorts(byte[] data) {
        // Integer division drops an odd trailing byte, so 5 bytes decode to 2 samples.
        short[] shorts = new short[data.length / 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    public static byte[] toBytes(short[] data) {
        byte[] bytes = new byte[data.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        return bytes;
    }

    public static float normalizedDeviation(short[] data) {
        float[] floats = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            floats[i] = data[i] / (float)SHORT_SCALE;
        }
        return standardDeviation(floats);
    }

    /**
     * Samples at or above Short.MAX_VALUE / gain become Short.MAX_VALUE, and the rest are
     * multiplied and floored at Short.MIN_VALUE. With gain 2 the cutoff is 16383.5, so 20000
     * becomes 32767 and -20000 becomes -32768.
     */
    public static short[] applyGain(short[] data, float gain) {
        // This segment ensures data does not exceed short ranges.
        float checkerValue = Short.MAX_VALUE / gain;
        for (int i = 0; i < data.length; i++) {
            if (data[i] < checkerValue) {
                // The cast truncates toward zero, so 3 * 1.5 = 4.5 stores 4.
                data[i] = (short)Math.max(data[i] * gain, Short.MIN_VALUE);
            } else {
                data[i] = Short.MAX_VALUE;
            }
        }
        return data;
    }

    public static short[] normalizePeak(short[] data, float peakPercent) {
        // Find peak
        short newPeak = (short)(Short.MAX_VALUE * peakPercent);
        short max = Short.MIN_VALUE;
        for (int i = 0; i < data.length; i++) {
            if (Math.abs(data[i]) > max) {
                max = (short)Math.abs(data[i]);
            }
        }
        // An all-zero or empty array is returned unchanged, which also avoids dividing by zero.
        if (max == 0) {
            return data;
        }
        float gain = newPeak / (float)max;
        applyGain(data, gain);
        return data;
    }

    public static byte[] applyGain(byte[] bytes, float gain) {
        return toBytes(applyGain(toShorts(bytes), gain));
    }

    public static byte[] normalizePeak(byte[] bytes, float peakPercent) {
        return toBytes(normalizePeak(toShorts(bytes), peakPercent));
    }

    /**
     * Scans forward from chunk 1 for the first chunk whose deviation reaches threshold, and
     * backward from the last chunk for one reaching the top threshold. It then keeps from two
     * chunks before the start through two chunks after the end; with 100-byte chunks, start 4 and
     * end 6 keep bytes 200 to 900.
     */
    public static byte[] trimSilence(byte[] bytes, int chunkSize, float threshold, float topThreshold) {
        float topThresholdFinal;

        // Sample a chunk at a time, skipping the first chunk.
        int chunks = (int)Math.ceil(bytes.length / (float)chunkSize);
        int skipChunks = 1;
        // If no chunk qualifies, startChunk stays at chunks (or 1 for empty input), which is past
        // endChunk and yields an empty array.
        int startChunk = Math.max(skipChunks, chunks);
        for (int i = skipChunks; i < chunks; i++) {
            float judgementStd = normalizedDeviation(toShorts(Arrays.copyOfRange(bytes, i * chunkSize, Math.min((i + 1) * chunkSize, bytes.length))));
            if (judgementStd >= threshold) {
                startChunk = i;
                break;
            }
        }

        // Use baseline standard deviation.
        if (topThreshold < 0) {
            // Input shorter than chunkSize gives copyOfRange a negative start, which throws, so
            // the plain threshold is used instead.
            try {
                float baselineStd = normalizedDeviation(toShorts(Arrays.copyOfRange(bytes, bytes.length - chunkSize, bytes.length)));
                topThresholdFinal = baselineStd * 2; // Use twice the baseline of the last chunk.
            } catch (Throwable e) {
                topThresholdFinal = threshold;
            }
        } else {
            topThresholdFinal = topThreshold;
        }

        int endChunk = Math.min(chunks - 1, startChunk);
        for (int i = chunks - 1; i > startChunk; i--) {
            float judgementStd = normalizedDeviation(toShorts(Arrays.copyOfRange(bytes, i * chunkSize, Math.min((i + 1) * chunkSize, bytes.length))));
            if (judgementStd >= topThresholdFinal) {
                endChunk = i;
                break;
            }
        }

        // Trim to [-2, +2] chunks around the start chunk and end chunk.
        if (startChunk > endChunk) {
            return new byte[]{};
        } else {
            int startTile = startChunk - 1 - skipChunks;
            int endTile = endChunk + 1 + 2;
            return Arrays.copyOfRange(bytes, Math.max(startTile * chunkSize, 0), Math.min(endTile * chunkSize, bytes.length));
        }
    }

    public static float bytesToSeconds(long bytes, int sampleRate, float speedMultiplier) {
        // Mono 16-bit audio takes 2 bytes per sample, so 32000 bytes at 16000 Hz and speed 1 give
        // 1.0 second.
        int bytesPerSec = (int)(sampleRate * speedMultiplier) * 1 * 16 / 8;
        return bytes / (float)bytesPerSec;
    }

    public static int peakPercent(short[] data) {
        short max = Short.MIN_VALUE;
        for (int i = 0; i < data.length; i++) {
            max = (short)Math.max(max, data[i]);
        }
        // Takes the largest signed sample and uses integer division by 32769, so a max of 16384
        // gives 49 and an empty array gives -99.
        return max * 100 / (SHORT_SCALE + 1);
    }

    /**
     * Divides by n, not n - 1, so {0, 1} has mean 0.5 and gives 0.5; empty input gives 0.
     */
    public static float standardDeviation(float[] data) {
        if (data.length == 0) {
            return 0;
        }
        float sum = 0.0f;
        float standardDeviation = 0.0f;

        // Find avg.
        for (int i = 0; i < data.length; i++) {
            sum += data[i];
        }
        float mean = sum / data.length;

        // Calculate standard deviation.
        for (int i = 0; i < data.length; i++) {
            standardDeviation += Math.pow(data[i] - mean, 2);
        }

        return (float)Math.sqrt(standardDeviation / data.length);
    }
}
