/*
 * Runs a popup mini-game as one story step. The popup is either loaded by name or passed in
 * ready-made, given its string arguments, prepared through GameLauncher and shown once preparation
 * completes. When the game reports back through its listener, it is removed from the launcher,
 * navigation is restored and the world moves on to the next step.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEventHandler;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class PopupGamePhase extends StoryStep {

	static final String TAG = "PopupGamePhase";
	static final String PACKAGE_NAME = "com.obmebex.lms.zhstory";

	private BasePopupGame<?, ?> popup;

	public PopupGamePhase(BaseStoryWorld world, String name, String... args) {
		super(world);

		// 正常的初始化游戏
		this.popup = (BasePopupGame<?, ?>) JadeGameLoader.loadGame(AppConfig.appName, name);

		// 给游戏注入参数
		this.popup.setArguments(args);
	}

	public PopupGamePhase(BaseStoryWorld world, BasePopupGame<?, ?> popup, String... args) {
		super(world);

		// 传入一个预初始化好的popup
		this.popup = popup;

		// 给游戏注入参数
		this.popup.setArguments(args);
	}


	@Override
	public void defineType() {
		type = "popup";
	}

	@Override
	public void start() {
		// The listener is set before prepareGame, so it is already attached when the popup is
		// prepared and shown.
		popup.setListener(new GameEventHandler() {
			@Override
			public void handle(JadeGame game, Object data) {

				GameLauncher.getInstance().removePopupGame(game);

				// 将按钮放回
				if (GameSetup.launchType != LaunchType.TV) {
					world.restoreNavButtons();
				}

				if(GameSetup.launchType == LaunchType.TV){
					BaseTVIM tvIM = new TVSelectManager(world);
					tvIM.addEntities(new Entity[]{world.getNextButton()}); // 添加按钮
					tvIM.addEntities(new Entity[]{world.getPreviousButton()});
					world.putComponent(TVSelectionControl.class, tvIM);
				}

				world.advanceStep();
			}
		});

		GameLauncher.getInstance().prepareGame(popup, new Runnable() {
			@Override
			public void run() {
				showPopup();
			}
		});
	}

	private void showPopup() {
		// The popup is added with an empty runnable array, and the nav buttons are reset while it
		// is up.
		GameLauncher.getInstance().addPopupGame(popup, new Runnable[0]);

		world.resetNavButtons();
	}

}
