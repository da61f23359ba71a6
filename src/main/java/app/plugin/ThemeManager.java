/*
 * Declares the platform UI and device queries the app uses: toasts, a loading indicator,
 * two-button dialogs, debug notes, and facts about the device and installed apps. It extends
 * DialogService, so one implementation serves both. The default methods build on the abstract
 * ones.
 */
package app.plugin;

/**
 * 平台界面 (ServiceLocator.themeManager): toasts, loading indicators and dialogs of the platform,
 * and facts about the device and the installed apps.
 */
public interface ThemeManager extends DialogService {

    interface ConfirmListener extends MessageDialog.Listener {
    }

    void showToast(String message);

    /**
     * Title and message in one toast.
     */
    default void showToast(String title, String message) {
        // Example: ("Error", "No network") shows "Error, No network".
        showToast(title + ", " + message);
    }

    void showLoading(String message);

    void hideLoading();

    default void dismissLoading() {
        // dismissLoading is an alias of hideLoading.
        hideLoading();
    }

    /**
     * A dialog with a title, a message and two buttons; a null or empty label leaves its button
     * out.
     */
    void showDialog(String title, String message, String confirmLabel, String cancelLabel, MessageDialog.Listener listener);

    /**
     * Shows a debug note to the developer.
     */
    void debug(String message);

    /**
     * Frees platform resources after a game is destroyed.
     */
    void cleanUp();

    boolean isInstalled(String packageName);

    String getDeviceModel();

    default String getModel() {
        // getModel is an alias of getDeviceModel.
        return getDeviceModel();
    }

    String getDeviceName();

    String getPlatformId();

    String getChannelId();

    String getClientIp();

    long getMaxMemory();

    /**
     * Bytes free for the app's own files (downloads go there).
     */
    long getFreeSpace();

    /**
     * Device facts shown on the contact page.
     */
    default String getInfoText() {
        // Joins two lines, "设备: " plus the model and "ID: " plus the device id, so both
        // getDeviceModel and getDeviceId must be implemented.
        return "设备: " + getDeviceModel() + "\nID: " + getDeviceId();
    }
}
