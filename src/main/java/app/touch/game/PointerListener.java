package app.touch.game;

/**
 * 触点监听器
 * 
 */
public interface PointerListener {
	/**
	 * 触点监听
	 * 
	 * @param pointer 触点id
	 * @param x x坐标
	 * @param y y坐标
	 */
	void onPointer (int pointer, float x, float y);
}
