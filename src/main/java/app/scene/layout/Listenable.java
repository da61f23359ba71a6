/*
 * Declares load and unload operations that report back through a Listener with success and cancel
 * callbacks.
 */
package app.scene.layout;

public interface Listenable {

	public static interface Listener {

		public void onSuccess();

		public void onCancel();
	}

	public void load(Listener listener);

	public void unload(Listener l);
}
