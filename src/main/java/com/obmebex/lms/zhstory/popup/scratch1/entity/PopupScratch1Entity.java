/*
 * Touchable card for the scratch1 popup that shows whether a tap picked the right answer. The
 * three setters must run before init, which takes the world from the PopupScratch1Game singleton
 * and attaches a touch handler. Pressing shows the slot's press frame and plays a click. Releasing
 * checks whether checkValue is "right": if so, it shows the right frame, tags the card and plays
 * the correct sound, and it runs the win sequence once the world reports every card correct;
 * otherwise it restores the idle frame and plays the wrong sound.
 */
package com.obmebex.lms.zhstory.popup.scratch1.entity;

import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1Game;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1World;

public class PopupScratch1Entity extends PlaceholderEntity {

	private String cardType;
	private String checkValue;
	private String wordSlotName;
	private PopupScratch1World world;

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}

	public void setWordSlotName(String wordSlotName) {
		this.wordSlotName = wordSlotName;
	}

	/**
	 * checkValue must be set before the first release, because onRelease calls checkValue.equals
	 * and a null value would throw a NullPointerException.
	 */
	public void init() {
		world = PopupScratch1Game.getInstance().getWorld();
		addComponent(new TouchHandler<PopupScratch1Entity>() {
			@Override
			public void onRelease(PopupScratch1Entity actor, int pointer, float localX, float localY) {
				super.onRelease(actor, pointer, localX, localY);
				if (checkValue.equals("right")) {
					// The site name and frame name are built from the fields, so cardType "a" with
					// slot "x" shows "agrid_right" on site "site_x".
					world.setSiteImage("site_" + wordSlotName, "static_atlas", cardType + "grid_right");
					setTag(2);
					world.getSound("correct").play();
					// This runs only on a TV launch with a non-empty popup game list; the current
					// game's world is cast to BaseStoryWorld, and the cast throws if it is another
					// type.
					if (!GameLauncher.getInstance().getPopupGames().isEmpty() && GameSetup.launchType == LaunchType.TV) {
						BaseStoryWorld popupNar = (BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld();
						popupNar.playRightAnimation();
					}
					if (world.isAllCorrect()) {
						world.playWinSequence();
					}
				} else {
					world.setSiteImage("site_" + wordSlotName, "static_atlas", cardType + "grid_idle");
					// The wrong sound comes from the asset under the key "sound_wrong", not
					// through world.getSound.
					world.getAsset().getSound("sound_wrong").play();
				}
			}

			@Override
			public void onPress(PopupScratch1Entity actor, int pointer, float localX, float localY) {
				super.onPress(actor, pointer, localX, localY);
				world.setSiteImage("site_" + wordSlotName, "static_atlas", cardType + "grid_press");
				world.getSound("game_click").play();
			}
		});
	}

	public String getCardType() {
		return cardType;
	}

	public String getCheckValue() {
		return checkValue;
	}

	public String getWordSlotName() {
		return wordSlotName;
	}
}
