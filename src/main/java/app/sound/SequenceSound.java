/*
 * Asset sound whose path is always basePath/index.mp3, with the index cycling from 0 to count-1.
 * Inherited playback and existence checks use the overridden getPath(), so they follow the current
 * index.
 */
package app.sound;

public class SequenceSound extends AssetSound {

    private String basePath;

    private int count;

    private int index;

    public SequenceSound(String basePath, int count) {
        super(basePath);

        this.basePath = basePath;
        this.count = count;
        this.index = 0;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Go to next index and return path, 0 based
     */
    public String nextPath() {
        // The index wraps around: with count 3 and index 2 the next index is 0; a count of 0 makes
        // the modulo throw ArithmeticException.
        index = (index + 1) % count;
        return getPath();
    }

    @Override
    public String getPath() {
        return basePath + "/" + index + ".mp3";
    }


}
