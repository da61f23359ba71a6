/*
 * An ordered list of touch and key events that forms a recorded macro, kept in recording order and
 * marked serializable through its serialVersionUID.
 */
package com.obmebex.gdx.touch.macro;

import java.util.ArrayList;

import app.touch.game.TouchEvent;

import com.obmebex.gdx.proguard.KeepMarker;

/** 宏指令模型 */
public class Macro extends ArrayList<TouchEvent> implements KeepMarker {
	private static final long serialVersionUID = 6623844014066599672L;
}
