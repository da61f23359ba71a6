/*
 * Options read by play(): a looping flag and a volume, defaulting to no looping at volume 1.0.
 */
package app.sound;

public class PlayOptions {

    public PlayOptions() {
        this(false, 1.0f);
    }

    public PlayOptions(boolean looping, float volume) {
        this.looping = looping;
        this.volume = volume;
    }

    public boolean looping = false;

    public float volume = 1.0f;

}
