/*
 * Routes key presses and releases by group: back, delete and escape go to the back callbacks,
 * center and enter to the center callbacks, and the four arrow keys to the d-pad callbacks. Other
 * keys and typed characters return false.
 */
package app.touch.game.key;

import com.badlogic.gdx.Input.Keys;

/**
 * 按钮事件实现了方向键按下响应。
 * 
 */
public abstract class DirectionalKeyAdapter implements KeyListener {

	@Override
	public boolean keyDown (int keyCode) {
		// For the back group the callback's return value is ignored and true is returned. The
		// center and arrow groups return whatever their callback returns.
		if (keyCode == Keys.BACK || keyCode == Keys.DEL || keyCode == Keys.ESCAPE) {
			onBackPressed();
			return true;
		} else if (keyCode == Keys.CENTER || keyCode == Keys.ENTER) {
			return onCenterDown(keyCode);
		} else if (keyCode == Keys.LEFT || keyCode == Keys.RIGHT || keyCode == Keys.UP || keyCode == Keys.DOWN) {
			return onDpadDown(keyCode);
		}
		
		return false;
	}

	public boolean onBackReleased () {
		return false;
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}
	
	/** 设备返回键、退格键或ESC键按下回调 */
	public boolean onBackPressed () {
		return false;
	}
	
	/** 方向键弹起时回调 */
	public boolean onDpadUp (int keyCode) {
		return false;
	}
	
	/**  向4个方向键其中之一按下时回调 */
	abstract public boolean onDpadDown (int keyCode);
	
	/** 确认键弹起时回调 */
	public boolean onCenterUp (int keyCode) {
		return false;
	}
	
	/** 确认键按下时回调 */
	abstract public boolean onCenterDown (int keyCode);

	@Override
	public boolean keyUp (int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.DEL || keyCode == Keys.ESCAPE) {
			onBackReleased();
			return true;
		} else if (keyCode == Keys.CENTER || keyCode == Keys.ENTER) {
			return onCenterUp(keyCode);
		} else if (keyCode == Keys.LEFT || keyCode == Keys.RIGHT || keyCode == Keys.UP || keyCode == Keys.DOWN) {
			return onDpadUp(keyCode);
		}
		
		return false;		
	}
}
