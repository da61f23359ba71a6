package app.scene.layout;

public interface Completable extends Listenable {

	public static interface CompletionListener {

		public void onSuccess();

		public void onCancel();
	}

	/**
	 * An overload that takes a CompletionListener alongside the inherited draw(Listener).
	 */
	public void draw(CompletionListener listener);
}
