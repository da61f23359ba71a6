/*
 * Playback handle for one clip: play, stop, looping, volume and release.
 */
package app.audio;

public interface AudioClip {

	Object LOCK = new Object();

	boolean isLooping();

	void stop();

	void play();

	void play(float volume);

	float getVolume();

	void setVolume(float volume);

	void setLooping(boolean loop);

	void dispose();
}
