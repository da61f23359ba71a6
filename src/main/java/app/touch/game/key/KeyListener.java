package app.touch.game.key;

/**
 * 输入监听器
 * 
 */
public interface KeyListener {
	/**
	 * Called when a key was typed.
	 * 
	 * @param character
	 *            The character
	 */
	boolean keyTyped (char character);
	
	/**
	 * Called when a key was pressed
	 * 
	 * @param keyCode
	 *            one of the constants in {@link com.badlogic.gdx.Input.Keys}
	 */
	boolean keyDown (int keyCode);

	/**
	 * Called when a key was released
	 * 
	 * @param keyCode
	 *            one of the constants in {@link com.badlogic.gdx.Input.Keys}
	 */
	boolean keyUp (int keyCode);
}
