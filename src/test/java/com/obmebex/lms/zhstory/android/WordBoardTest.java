/*
 * From the home screen, the remote steps right past threepig, magicdrawboard and jackbean to
 * wordsButton, and ENTER must add the word board popup within ten seconds. After one more second
 * of frames, the board world's private wordEntities list is read by reflection. Every entity must
 * be visible, and their texts joined in list order must contain the three pigs' characters as one
 * run. BACK must then leave no popup open.
 */
package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.TextEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The home screen's word button opens the word board, which shows each story's characters (the
 * three pigs' 草 木 石 头 火 among them); BACK closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class WordBoardTest {

	@Before
	public void startWithoutProgress() throws Exception {
		ModeDialogTest.forgetProgress();
	}

	@Test
	public void theWordButtonOpensTheBoardOfTheStoriesCharacters() throws Exception {
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		host.runUntil(() -> host.focus().equals("icon threepig"), 5);
		for (String icon : new String[]{"magicdrawboard", "jackbean"}) {
			host.press("DPAD_RIGHT");
			assertTrue(host.runUntil(() -> host.focus().equals("icon " + icon), 5));
		}
		host.press("DPAD_RIGHT");
		assertTrue(host.runUntil(() -> host.focus().startsWith("wordsButton"), 5));
		host.press("ENTER");
		assertTrue(host.runUntil(() -> host.popupGames().contains("UiDialogWordboardGame"), 10));
		// The condition never holds, so this just runs one second of frames before the words are
		// read.
		host.runUntil(() -> false, 1);

		JadeGame board = GameLauncher.getInstance().getPopupGames().get(0);
		Field field = board.getWorld().getClass().getDeclaredField("wordEntities");
		field.setAccessible(true);
		List<String> words = new ArrayList<String>();
		for (Object word : (List<?>) field.get(board.getWorld())) {
			words.add(((TextEntity) word).getText());
			assertTrue(((Entity) word).isVisible());
		}
		// Joining without separators checks that the characters are adjacent and in order, which
		// checking each character alone would not.
		assertTrue(words.toString(), String.join("", words).contains("草木石头火"));

		host.press("BACK");
		assertTrue(host.runUntil(() -> host.popupGames().isEmpty(), 5));
		host.finish();
	}
}
