/*
 * Both methods take a base address and a key, and the purchase-named defaults pass these through
 * unchanged. The listener has onCancel but no failure method, and cancel, pause and resume take no
 * key.
 */
package app.plugin;

/**
 * 内容下载: a story's content package is installed (downloaded and unpacked) once it is bought.
 * Callers name the steps as a purchase: isPurchased is isInstalled, startVerify is install.
 */
public interface ContentPlugin {

    interface ContentPluginListener {
        void onStart();

        void onProgress(float progress);

        void onSuccess();

        void onCancel();
    }

    boolean isInstalled(String baseUrl, String key);

    void install(String baseUrl, String key, ContentPluginListener listener);

    void cancel();

    void pause();

    void resume();

    default boolean isPurchased(String baseUrl, String key) {
        return isInstalled(baseUrl, key);
    }

    default void startVerify(String baseUrl, String key, ContentPluginListener listener) {
        install(baseUrl, key, listener);
    }
}
