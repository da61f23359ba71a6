/*
 * Declares the platform calls behind native confirm dialogs, notifications, messages and text
 * prompts, plus a few device and memory queries. A confirm dialog reports back through
 * ConfirmCallback's onConfirm or onCancel. A choice request reports back through
 * ChoiceCallback.onComplete. Messages and prompts each have their own dismiss call.
 */
package app.plugin;

import common.dialog.TextInputListener;

/**
 * 对话框服务: native dialogs, prompts and messages, and a few facts about the device.
 */
public interface DialogService {

    interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    interface ChoiceCallback {
        void onComplete();
    }

    boolean isAvailable(int... ids);

    void execute(Runnable r);

    long getMemoryUsage();

    void showConfirmDialog(String titleId, String confirmLabelId, String cancelLabelId, String descriptionId, ConfirmCallback callback);

    void showNotification(String notificationId);

    void showMessage(String promptId);

    void dismissMessage();

    String getAppType();

    void collectGarbage();

    void dismissPrompt();

    String getDeviceId();

    void showConfirmGame(String packageName, String screenName, ConfirmCallback callback);

    /**
     * Input typed into the prompt goes to the given TextInputListener.
     */
    void showPrompt(String promptId, String summary, TextInputListener listener);

    void requestChoice(int[] subCommandIds, ChoiceCallback callback);

    String getPackageInfo(String packageName);
}
