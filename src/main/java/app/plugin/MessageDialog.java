/*
 * Declares the confirm-or-cancel Listener that ThemeManager.showDialog takes and that
 * ThemeManager.ConfirmListener extends.
 */
package app.plugin;

/**
 * A message dialog with a confirm and a cancel button.
 */
public interface MessageDialog {

    interface Listener {
        void onConfirm();

        void onCancel();
    }
}
