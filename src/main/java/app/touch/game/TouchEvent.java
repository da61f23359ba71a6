/*
 * Mutable record of one input event with integer coordinates, pointer, button, key code and time,
 * printable through toString.
 */
package app.touch.game;

public class TouchEvent {
	public int type; // 类型，down、up、dragged
	public int x;
	public int y;
	public int pointer;
	public int button;
	public int keyCode;
	
	public long timestamp; //事件发生时间

	public TouchEvent() {
	}
	
	public TouchEvent(int type, int x, int y, int pointer, int button, int keyCode) {
		// The timestamp defaults to 0 when it is not given.
		this(type, x, y, pointer, button, keyCode, 0);
	}
	
	public TouchEvent(int type, int x, int y, int pointer, int button, int keyCode, long timestamp) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.pointer = pointer;
		this.button = button;
		this.keyCode = keyCode;
		
		this.timestamp = timestamp;
	}
	
	private String typeName() {
		String typeName = "";
		// Codes 1 to 3 name touch events and 11 and 12 name key events; any other type prints as
		// an empty name.
		switch (type) {
		case 1:
			typeName = "TOUCH_DOWN";
			break;
		case 2:
			typeName = "TOUCH_DRAGGED";
			break;
		case 3:
			typeName = "TOUCH_UP";
			break;
		case 11:
			typeName = "KEY_DOWN";
			break;
		case 12:
			typeName = "KEY_UP";
			break;
		}
		
		return typeName;
	}
	
	@Override
    public String toString() {
        return "time:" + timestamp + ", type:" + typeName() + ", x:" + x + ", y:" + y + ", pointer:" + pointer + ", button:" + button + ", key code:" + keyCode;
    }

}
