package app.plugin;

import com.obmebex.gdx.video.VideoPlayer;

import java.util.Map;

public interface VideoController {

    /**
     * These are state constants, 0 for idle and 1 for active.
     */
    int STATE_IDLE = 0;
    int STATE_ACTIVE = 1;

    void playSound(String path, int volume);

    void stopSound(String path, int volume);

    void setVolume(String tag, int volume);

    void trackEvent(String detail, String... source);

    void showText(String title, String content);

    <T> VideoPlayer playVideo(T video, int style, Runnable callback);

    void reportEvent(String event, String detail, int duration, Map<String, Object> params);
}
