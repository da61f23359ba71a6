/*
 * Maps the back, delete and escape keys to onBackPressed and onBackReleased and reports them as
 * handled. Every other key, and every typed character, is reported as unhandled.
 */
package app.touch.game.key;

import com.badlogic.gdx.Input.Keys;

/**
 * 按钮事件转适配器
 * 
 */
public abstract class BackKeyAdapter implements KeyListener {

	@Override
	public boolean keyDown (int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.DEL || keyCode == Keys.ESCAPE) {
			onBackPressed();
			return true;
		} 
		return false;
	}

	/** 设备返回键、退格键或ESC键按下回调 */
	abstract public void onBackPressed ();

	@Override
	public boolean keyUp (int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.DEL || keyCode == Keys.ESCAPE) {
			onBackReleased();
			return true;
		} 
		return false;
	}
	
	/** 设备返回键、退格键或ESC键弹起回调 */
	public void onBackReleased () {
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}
}
