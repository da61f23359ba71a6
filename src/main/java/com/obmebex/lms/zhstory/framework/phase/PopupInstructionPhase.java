/*
 * Plays an instruction voice, optionally prepares a popup game, and schedules advanceStep after a
 * delay. Where the voice comes from depends on useVoice. When it is set, the shared mp3 is loaded
 * by path (or found by name on TV) and played according to the current game or story. Otherwise a
 * cached world voice is used, falling back to loadSharedVoiceLegacy. useVoice is false in the
 * constructors that do not take it.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.threepig.scene12.ThreepigScene12Game;
import com.obmebex.lms.zhstory.threepig.scene3.ThreepigScene3Game;
import com.obmebex.lms.zhstory.threepig.scene4.ThreepigScene4Game;

import app.audio.ManagedMusic;

public class PopupInstructionPhase extends StoryStep {
	public static final float DEFAULT_DELAY = 3.0f;

	private String voiceName;
	private BasePopupGame<?, ?> popup;
	private boolean useVoice;

	public PopupInstructionPhase(final BaseStoryWorld world, String voiceName) {
		this(world, voiceName, null);
	}

	public PopupInstructionPhase(BaseStoryWorld world, String voiceName, boolean useVoice) {
		this(world, voiceName, null);
		this.useVoice = useVoice;
	}

	public PopupInstructionPhase(final BaseStoryWorld world, String voiceName, BasePopupGame<?, ?> popup) {
		super(world);
		this.voiceName = voiceName;
		this.popup = popup;
	}

	public PopupInstructionPhase(BaseStoryWorld world, String voiceName, BasePopupGame<?, ?> popup, boolean useVoice) {
		this(world, voiceName, popup);
		this.useVoice = useVoice;
	}

	@Override
	public void start() {
		if(useVoice){
			try {
				String filename = world.getGame().getGamePackage() + "/" + StoryNavigator.getInstance().getStoryId() + "/voice/shared/" + voiceName + ".mp3";
				ManagedMusic voice = world.getAsset().loadMusic(filename);
				if(GameSetup.launchType == LaunchType.TV){
					voice = world.findVoice(voiceName);
				}
				// "snowwhite.scene6" and the "nezha" story play the voice as dialogue, and
				// "snowwhite.scene11" plays it and then playTalk. Every other case goes through
				// playVoice, which also plays it as dialogue.
				if (world.getGame().getGameName().equals("snowwhite.scene6")) {
					world.playDialogue(voice);
				} else if (world.getGame().getGameName().equals("snowwhite.scene11")){
					world.playMusicSequenceThen(voice, new Runnable() {
						@Override
						public void run() {
							world.playTalk();
						}
					});
				} else {
					if (StoryNavigator.getInstance().getStoryId().equals("nezha")) {
						world.playDialogue(voice);
					} else {
						playVoice(voice);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}else if (world.getVoice(voiceName) != null && world.getVoice(voiceName).isCached()) {
			playVoice(world.getVoice(voiceName));
		}else{
			try {
				playVoice(world.loadSharedVoiceLegacy(voiceName));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		if (popup != null) {
			// The popup is only prepared here, with no completion callback; this step does not
			// show it.
			GameLauncher.getInstance().prepareGame(popup, null);
		}

		// The delay is 3 seconds except on TV with a popup. There, any popup other than
		// "popup.pot" gets 1 second, and the later checks override by popup name and current
		// scene, with the last match winning. For example, on TV "popup.machine" in
		// ThreepigScene3Game first drops to 1.0 and then becomes 5.0, while "popup.write" gets 1.0
		// in ThreepigScene12Game and 3.5 in ThreepigScene4Game.
		float duration = DEFAULT_DELAY;
		if (GameSetup.launchType == LaunchType.TV && popup != null && !popup.getGameName().equals("popup.pot")) {
			duration = 1.0f;
		}

		if (GameSetup.launchType == LaunchType.TV && popup != null && popup.getGameName().equals("popup.write") && GameLauncher.getInstance().getCurrentGame() == ThreepigScene12Game.getInstance()){
			duration=1.0f;
		}
		if (GameSetup.launchType == LaunchType.TV && popup != null && popup.getGameName().equals("popup.write") && GameLauncher.getInstance().getCurrentGame() == ThreepigScene4Game.getInstance()){
			duration=3.5f;
		}
		if (GameSetup.launchType == LaunchType.TV && popup != null && popup.getGameName().equals("popup.machine") && GameLauncher.getInstance().getCurrentGame() == ThreepigScene3Game.getInstance()){
			duration=5.0f;
		}
		world.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				world.advanceStep();
			}
		}, duration);
	}

	@Override
	public void defineType() {
		type = "popup_instruction";
	}

	private void playVoice(ManagedMusic voice) {
		world.playDialogue(voice);
	}
}
