/*
 * Declares pause, resume and stop controls for something that plays.
 */
package app.audio;

public interface Playable {

    void pause();

    void resume();

    void stop();
}
