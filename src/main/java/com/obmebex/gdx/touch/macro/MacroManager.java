/*
 * Records touch and key events with their time offset and replays them through a TouchHandler.
 * startRecording sets the start time. Each record call stamps the event with the milliseconds
 * since then and appends it to the manager's macro. play schedules every event of the given macro
 * on the controller's world at its offset and sends it to the matching controller method by type
 * code.
 */
package com.obmebex.gdx.touch.macro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

import app.touch.game.TouchHandler;
import app.touch.game.TouchEvent;

/** 录制以及播放宏 */
public class MacroManager {

	public static final String FILE_NAME = "macro.txt";

	/**
	 * Receives the replayed events and supplies the world whose scheduler times them.
	 */
	private TouchHandler controller; // 操作发送对象
	private Macro macro; //宏
	private boolean recording;
	/**
	 * Base for event timestamps, set by startRecording; record must be called after it for the
	 * offsets to mean anything.
	 */
	private long startTime;

	public MacroManager(TouchHandler controller) {
		this.controller = controller;
		this.macro = new Macro();
	}

	/** 是否正在录制 */
	public boolean isRecording() {
		return recording;
	}

	/** 开始录制宏 */
	public void startRecording() {
		Gdx.app.log("MacroManager", "start recording macro");
		this.recording = true;
		this.startTime = TimeUtils.millis();
	}

	/** 停止录制宏 */
	public void stopRecording() {
		Gdx.app.log("MacroManager", "stop recording macro");
		this.recording = false;
	}

	/** 录制事件 */
	public void record(TouchEvent event) {
		// Appends whether or not recording is on, so callers check isRecording first. For example,
		// an event 2500 ms after the start gets timestamp 2500.
		event.timestamp = TimeUtils.millis() - startTime;
		Gdx.app.log("MacroManager", event.toString());
		this.macro.add(event);
	}

	/** 返回宏 */
	public Macro getMacro() {
		return macro;
	}

	/** 播放宏 */
	public void play(final Macro macro) {
		Gdx.app.log("MacroManager", "start playing macro");

		// An empty macro schedules nothing, not even the end message.
		for (int i = 0; i < macro.size(); i++) {
			final TouchEvent event = macro.get(i);
			// Each event is replayed at its recorded offset, converted from milliseconds to seconds.
			controller.getWorld().schedule(new Timer.Task() {
				@Override
				public void run() {
					Gdx.app.log("MacroManager", event.toString());
					// Event types other than these five codes are scheduled but do nothing when
					// they run.
					switch (event.type) {
						case 2:
							controller.touchDragged(event.x, event.y, event.pointer);
							break;
						case 1:
							controller.touchDown(event.x, event.y, event.pointer, event.button);
							break;
						case 3:
							controller.touchUp(event.x, event.y, event.pointer, event.button);
							break;
						case 11:
							controller.keyDown(event.keyCode);
							break;
						case 12:
							controller.keyUp(event.keyCode);
							break;

					}
				}
			}, event.timestamp / 1000.0f);

			// The end message is scheduled with the last event's time divided by 1000, like the
			// events themselves.
			if (i == macro.size() - 1) {
				controller.getWorld().schedule(new Timer.Task() {
					@Override
					public void run() {
						Gdx.app.log("MacroManager", "end playing macro");
					}
				}, event.timestamp / 1000.0f);
			}
		}
	}
}
