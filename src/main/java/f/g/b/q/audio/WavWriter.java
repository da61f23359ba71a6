package f.g.b.q.audio;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Utility for working with WAV audio data.
 */
public class WavWriter {

    /** Sample rate will be recording rate as multiplied by audio speed. */
    public static final int SAMPLE_RATE = 16000;

    /**
     * Sample width in bits; together with CHANNEL_COUNT it sets the byte rate and block align
     * written in the header.
     */
    public static final int BITS_PER_SAMPLE = 16;

    public static final int CHANNEL_COUNT = 1;

    /**
     * Size of the canonical PCM header written by writeWav; readWavData and durationSeconds assume
     * exactly this size.
     */
    public static final int WAV_HEADER_SIZE = 44;

    /**
     * Writes the data to a wav file of the given length. The data value is
     * interpreted as PCM encoded bytes. Adds a proper header so the data gets
     * interpreted correctly. Data is in little endian format.
     * <p>
     * Assumes sample rate is 16000.
     * 
     * @param data Array of 16-bit PCM data in single-bytes, little endian.
     * @param output
     * @throws IOException
     */
    public static void writeWav(byte[] data, FileHandle output) throws IOException {
        writeWav(data, output, SAMPLE_RATE, 1.0f);
    }

    /**
     * Returns the WAV data portion from the given file.
     *
     * @param input
     */
    public static byte[] readWavData(FileHandle input) {
        byte[] bytes;
        bytes = input.readBytes();

        // Assume header is of size WAV_HEADER_SIZE.
        return Arrays.copyOfRange(bytes, WAV_HEADER_SIZE, (int)input.length());
    }

    /**
     * Writes the data to a wav file of the given length. The data value is
     * interpreted as PCM encoded bytes. Adds a proper header so the data gets
     * interpreted correctly. Data is in little endian format.
     * 
     * @param data Array of 16-bit PCM data in single-bytes, little endian.
     * @param output
     * @param sampleRate
     * @param audioSpeed Speech speed multiplier.
     * @throws IOException
     */
    public static void writeWav(byte[] data, FileHandle output, int sampleRate, float audioSpeed) throws IOException {

        // Playback speed is applied by changing the declared sample rate, not by resampling the
        // data.
        int speedAdjustedSampleRate = (int)(sampleRate * audioSpeed);

        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(output.write(false));
            // Write file type. Chunk descriptor.
            writeAscii(outputStream, "RIFF");

            // Length of everything after this field (file size - 8 bytes).
            writeInt(outputStream, data.length + 36);
            writeAscii(outputStream, "WAVE");

            // FMT subchunk.
            writeAscii(outputStream, "fmt ");

            // Length of fmt subchunk.
            writeInt(outputStream, 16);

            // Format code for PCM.
            writeShort(outputStream, (short)1);
            writeShort(outputStream, (short)CHANNEL_COUNT);
            writeInt(outputStream, speedAdjustedSampleRate);
            // 16000 Hz mono 16-bit gives 32000 bytes per second.
            writeInt(outputStream, speedAdjustedSampleRate * CHANNEL_COUNT * BITS_PER_SAMPLE / 8); // Avg byte rate
            writeShort(outputStream, (short)(CHANNEL_COUNT * BITS_PER_SAMPLE / 8)); // Num bytes for one sample.
            writeShort(outputStream, (short)BITS_PER_SAMPLE);

            // Data subchunk.
            writeAscii(outputStream, "data");

            // Length of data section.
            writeInt(outputStream, data.length);
            outputStream.write(data);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Convert raw data to an actual WAV file; basically adds the header and appends raw data into new file.
     * @param raw
     * @param output
     * @throws IOException
     */
    public static void convertWav(FileHandle raw, FileHandle output) throws IOException {
        byte[] allBytes = raw.readBytes();
        writeWav(allBytes, output);
    }

    /**
     * RIFF fields are little-endian; DataOutputStream.writeInt would write big-endian, so bytes go
     * out one by one.
     */
    private static void writeInt(DataOutputStream outputStream, int input) throws IOException {
        outputStream.write(input >> 0);
        outputStream.write(input >> 8);
        outputStream.write(input >> 16);
        outputStream.write(input >> 24);
    }
    
    private static void writeShort(DataOutputStream outputStream, short input) throws IOException {
        outputStream.write(input >> 0);
        outputStream.write(input >> 8);
    }

    private static void writeAscii(DataOutputStream outputStream, String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Writes the low byte of each char, so only ASCII tags come out as intended.
            outputStream.write(s.charAt(i));
        }
    }

    public static float durationSeconds(FileHandle input) {
        // Assumes a 16000 Hz file at normal speed.
        return PcmUtils.bytesToSeconds(input.length() - WavWriter.WAV_HEADER_SIZE, WavWriter.SAMPLE_RATE, 1.0f);
    }

}
