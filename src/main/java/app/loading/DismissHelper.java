/*
 * Static dismiss entry point that receives a DismissListener but makes no calls on it.
 */
package app.loading;

public final class DismissHelper {
    public static void dismiss(DismissListener listener) {
    }
}
