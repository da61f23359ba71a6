/*
 * Generic event holding one value, readable directly via its public field or getValue.
 */
package com.obmebex.gdx.event.object;

import f.g.b.event.Event;

/**
 * 可传入外部需要传递的对象
 */
public class InputEvent2<Input> implements Event {

	public Input value;

	public InputEvent2(Input input) {
		this.value = input;
	}

	public Input getValue() {
		return value;
	}
}
