/*
 * Callback pair for a dialog result: accepted through onAccept, or dismissed through onDismiss.
 */
package app.loading;

public interface DismissListener {
    void onAccept();
    void onDismiss();
}
