package app.scene.layout;

public interface Completable extends Listenable {

	public static interface CompletionListener {

		public void onSuccess();

		public void onCancel();
	}

	/**
	 * Loads like the inherited load(Listener), telling a CompletionListener.
	 */
	public void load(CompletionListener listener);
}
