/*
 * Declares the source of the platform's VideoPlayer view.
 */
package app.plugin;

import com.obmebex.gdx.video.VideoPlayer;

/**
 * Gives the platform's video view to video entities.
 */
public interface SceneManager {

    VideoPlayer getVideoView();
}
