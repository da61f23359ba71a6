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

    /**
     * Opens the app store's page of the app (package name on Android).
     */
    void openStore(String appId);

    /**
     * Opens the store through the store's own deeplink when one is given (Huawei builds: the
     * AppGallery id and deeplink), else as openStore(appId).
     */
    void openStore(String appId, String storeId, String deeplink);

    /**
     * Starts the installed app with the package name; flags are added to its launch intent.
     */
    void launchApp(String packageName, int flags);

    /**
     * Shows a web page (privacy policy, terms) under the title.
     */
    void openLink(String title, String url);

    default void openMarket(String appId) {
        openStore(appId);
    }

    default void openMarketWithDeeplink(String appId, String storeId, String deeplink) {
        openStore(appId, storeId, deeplink);
    }

    default void openStoreWithDeeplink(String appId, String storeId, String deeplink) {
        openStore(appId, storeId, deeplink);
    }
}
