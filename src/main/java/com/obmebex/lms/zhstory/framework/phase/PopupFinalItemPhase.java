/*
 * Shows a popup's final item: plays an optional voice line, hides the prop, sets up a focus round
 * with the prop and its destination, then tweens the prop to its settle position. For
 * "popup.machine" the prop's scale animation plays first, and the move starts only from that
 * animation's completion runnable.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.audio.AudioTrack;
import app.audio.ManagedMusic;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

public class PopupFinalItemPhase extends GameStep {

	public static final float FADE_DURATION = 0.5f;
	public static final Vector2 DESIGN_SIZE = new Vector2(800,600);

	private BaseStoryPropEntity prop;
	private BaseStoryWorld storyWorld;
	private String popupId;
	private String voiceName;

	public PopupFinalItemPhase(BaseStoryWorld world, BaseStoryPropEntity prop, String popupName, String voiceName) {
		super(world);
		this.prop = prop;
		this.storyWorld = world;
		this.voiceName = voiceName;
		this.popupId = popupName;
	}

	// 使用道具自带的回调，没有时在移动结束后播放跳跃动画
	private void moveProp(){

		// The settle position and duration come from the prop, and the tween is started on the
		// world's tween manager, so it advances as that manager is updated.
		Vector2 pos = prop.getStartAnimationSettlePos();
		float duration = prop.getStartAnimationDuration();
		TweenCallback cb;

		if (prop.getStartAnimationCallback() != null) {
			cb = prop.getStartAnimationCallback();
		} else {
			cb = new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					prop.playJumpAnimation();
				}
			};
		}


		// 移动到落点位置
		Tween.to(prop, 202, duration)
				.target(pos.x, pos.y)
				.start(storyWorld.getTweenManager())
				.setCallback(cb);
	}

	@Override
	public void start() {
		if (voiceName != null) {
			try {
				// The path is package/storyId/voice/shared/name.mp3, so "pkg", "s" and "hello"
				// give "pkg/s/voice/shared/hello.mp3". On TV the loaded track is replaced by
				// world.findVoice, and the "nezha" story plays it as dialogue instead of as a
				// one-track sequence.
				String filename = world.getGame().getGamePackage() + "/" + StoryNavigator.getInstance().getStoryId() + "/voice/shared/" + voiceName + ".mp3";
				ManagedMusic voice = world.getAsset().loadMusic(filename);
				if (GameSetup.launchType == LaunchType.TV) {
					voice = world.findVoice(voiceName);
				}
				if (StoryNavigator.getInstance().getStoryId().equals("nezha")) {
					world.playDialogue(voice);
				} else {
					world.playTracks(new AudioTrack[]{voice});
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		prop.setVisibility(0);
		// The prop's drop target is the second argument of the focus round.
		world.setupFocusRound(prop, prop.getDestinationEntity());

		// popup.machine 需先执行缩放动画，结束后再移动
		if (popupId.equals("popup.machine")) {
			prop.playScaleAnimation(false, new Runnable() {
				@Override
				public void run() {
					moveProp();
				}
			});
		} else {
			moveProp();
		}
	}

	public void onDispose() {
	}

	@Override
	public void defineType() {
		this.type = "popup_final_item";
	}
}
