/*
 * Plays each of Snow White's two parts on a Robolectric TV host through playPart. playPart buys
 * the part and presses ENTER on its focused home icon. It then waits for the opening board and
 * walks the navigator's scene list with playUntil, asserting that each scene's game becomes
 * current in order and that the end returns to UiHomeGame. playUntil picks one key per turn of
 * about a second of app time. The key comes from one of four cases: the popup machine's answer
 * bottle, the opening board, the hopping next arrow, or a periodic SWEEP move. press and frames
 * advance the host. The counters and last-seen selections live only inside playUntil; SWEEP and
 * ROUND are shared constants.
 */
package com.obmebex.lms.zhstory.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.payment.PaymentTestSupport;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.PopupTestSupport;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineWorld;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Snow White's two parts, bought on the game server's stand-in (logged in, then marked paid by the
 * test, as a finished store payment would): ENTER on the part's icon on the home screen opens its
 * opening board, which hands over to the part's first scene; then each scene of the part's list
 * plays with the remote (ENTER on what the step wants, a move now and then, the hopping arrow at
 * the end) and starts the next scene of the list, the log naming each scene and step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SnowwhiteStoryTest {

	@Test
	public void firstPartPlaysSceneAfterScene() throws Exception {
		playPart("snowwhite1");
	}

	@Test
	public void secondPartPlaysSceneAfterScene() throws Exception {
		playPart("snowwhite2");
	}

	/** Buys the part, opens it from its icon and plays its list. */
	private static void playPart(String part) throws Exception {
		ServicesHost app = PaymentTestSupport.home();
		// short media from here on (each launch of the host sets its own length again)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		Gdx.app.setLogLevel(Application.LOG_INFO);
		// Saved first, so leave in finally can restore the book index whatever fails in between.
		Integer book = BookProgressCache.getInstance().getBookIndex();
		try {
			PaymentTestSupport.buyStory(app, part);

			PaymentTestSupport.focusStory(app, part);
			app.key("ENTER");
			Host host = app.host;
			assertTrue(host.runUntilGame("PopupStartBoardGame", host.secondsSinceLaunch() + 15));
			// The board's first argument is the part's name, which shows that the icon opened this
			// part.
			assertEquals(part, GameLauncher.getInstance().getCurrentGame().getArguments()[0]);

			// Read once the board is open. The board's own entry is removed because it is already
			// on screen, which makes index 0 the first scene; gameOf would map that entry to
			// PopupStartGame.
			List<String> scenes = new ArrayList<>(Arrays.asList(StoryNavigator.getInstance().getStories()));
			scenes.remove("popup.start.board");
			String game = "PopupStartBoardGame";
			for (int i = 0; i < scenes.size(); i++) {
				String next = gameOf(scenes.get(i));
				// Up to 120 s of app time for each scene to hand over.
				playUntil(host, next, 120);
				// game holds the previous scene's game name, used only in the failure message.
				assertEquals(game + " did not hand over to " + scenes.get(i), next, host.currentGame());
				game = next;
			}
			// the last scene ends the part: ENTER on its home button goes back to the home screen
			playUntil(host, "UiHomeGame", 20);
			assertEquals("UiHomeGame", host.currentGame());
		} finally {
			PaymentTestSupport.leave(app, book);
		}
	}

	// The moves cycled through when the hand must search a row. The index advances only when a
	// press left the hand where it was, so each direction repeats until the hand stops at an edge.
	private static final String[] SWEEP = {"DPAD_RIGHT", "DPAD_LEFT", "DPAD_UP", "DPAD_RIGHT", "DPAD_LEFT", "DPAD_DOWN"};

	// Eight moves used to hunt the hopping next arrow; like SWEEP, the step advances only when the
	// hand did not change.
	private static final String[] ROUND = {"DPAD_RIGHT", "DPAD_DOWN", "DPAD_LEFT", "DPAD_UP", "DPAD_RIGHT", "DPAD_UP", "DPAD_LEFT", "DPAD_DOWN"};

	/** Presses the remote's key as a hand does: down for a few frames, then up (a held ENTER ticks). */
	private static void press(Host host, String key) throws Exception {
		// Key names map to Android codes through the KEYCODE_ prefix; ENTER gives KEYCODE_ENTER.
		int code = android.view.KeyEvent.keyCodeFromString("KEYCODE_" + key);
		long now = android.os.SystemClock.uptimeMillis();
		host.getActivity().dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, code, 0));
		// Frames run for 0.1 s of app time between down and up, so the game sees the key held
		// across frames.
		host.runFramesUntil(host.secondsSinceLaunch() + 0.1f);
		// The up event keeps the down event's time and takes the current uptime as its event time.
		host.getActivity().dispatchKeyEvent(new android.view.KeyEvent(now, android.os.SystemClock.uptimeMillis(), android.view.KeyEvent.ACTION_UP, code, 0));
	}

	/** Runs frames for the given seconds of app time, or until the named game is on screen (a short scene hands over in a second). */
	private static void frames(Host host, float seconds, String game) throws Exception {
		// Steps of 0.05 s that end early once the named game is current, so a handover cuts the
		// wait short.
		float end = host.secondsSinceLaunch() + seconds;
		while (host.secondsSinceLaunch() < end && !game.equals(host.currentGame())) {
			host.runFramesUntil(host.secondsSinceLaunch() + 0.05f);
		}
	}

	/** Whether the entity is the bottle of this round that carries the machine's answer. */
	private static boolean isAnswer(PopupMachineWorld machine, Object bottle) {
		// Compared by identity with rightPiece's result; null never counts as the answer.
		return bottle != null && bottle == PaymentTestSupport.rightPiece(machine);
	}

	/** "snowwhite.scene12" gives "SnowwhiteScene12Game". */
	private static String gameOf(String scene) {
		// Splits on a literal dot and uppercases the first letter of the first two parts; any
		// parts after the second are ignored, and a name without a dot throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = scene.split("\\.");
		return Character.toUpperCase(parts[0].charAt(0)) + parts[0].substring(1)
				+ Character.toUpperCase(parts[1].charAt(0)) + parts[1].substring(1) + "Game";
	}

	/**
	 * Plays the current game with the remote, as a child would, until the next one is on screen:
	 * ENTER each second on what the remote's hand sits on, now and then a move right;
	 * once the next arrow hops, the hand goes round until it is on the arrow.
	 */
	private static void playUntil(Host host, String next, float seconds) throws Exception {
		float end = host.secondsSinceLaunch() + seconds;
		int presses = 0;
		int moves = 0;
		int sweep = 0;
		Object lastHand = null;
		Object lastRound = null;
		// Ends when next is current or the time runs out; the caller asserts which of the two
		// happened.
		while (!next.equals(host.currentGame()) && host.secondsSinceLaunch() < end) {
			JadeGame current = GameLauncher.getInstance().getCurrentGame();
			String key = "ENTER";
			// popup.machine: the hand goes on until it is on the bottle of the answer's word
			List<JadeGame> popups = GameLauncher.getInstance().getPopupGames();
			// The top popup is the last one in the launcher's popup list, or null when none is
			// open.
			Object top = popups.isEmpty() ? null : popups.get(popups.size() - 1).getWorld();
			// In the popup machine the hand moves until the selected piece is the answer, and only
			// then gets ENTER. Elsewhere every fourth press (presses 3, 7, 11, and so on) is a
			// move instead of ENTER, and only while a game is current.
			if (top instanceof PopupMachineWorld ? !isAnswer((PopupMachineWorld) top, PopupTestSupport.selected())
					: presses % 4 == 3 && current != null) {
				// the hand sweeps right to the end of its row, then left to the other end, then
				// up a row, and so on (SWEEP)
				Object hand = PopupTestSupport.selected();
				// sweep advances only when the hand stayed on the same object since the last move;
				// a fresh hand keeps the same direction.
				if (hand == lastHand) {
					sweep++;
				}
				lastHand = hand;
				key = SWEEP[sweep % SWEEP.length];
			}
			if (current != null && current.getWorld() instanceof PopupStartBoardWorld) {
				// the opening board: ENTER on each word board the hand settles on; the hand moves
				// on by itself (to the arrow, at the end)
				if (!current.getWorld().isEnabled() || PopupTestSupport.selected() == null) {
					frames(host, 0.2f, next);
					continue;
				}
				// Overrides any move chosen above, so the board only ever gets ENTER.
				key = "ENTER";
			} else if (current != null && current.getWorld() instanceof BaseStoryWorld && GameLauncher.getInstance().getPopupGames().isEmpty()) {
				BaseStoryWorld world = (BaseStoryWorld) current.getWorld();
				if (world.getNextButton() != null && world.isNextJumping()) {
					// the hand goes round the screen until it is on the hopping arrow: one way
					// as far as it goes, then the next way
					Object hand = PopupTestSupport.selected();
					if (hand == lastRound) {
						moves++;
					}
					lastRound = hand;
					// ENTER once the hand is on the arrow; otherwise the ROUND move at moves,
					// which advances when the hand did not change.
					key = hand == world.getNextButton() ? "ENTER" : ROUND[moves % ROUND.length];
				}
			}
			presses++;
			// 0.5 s of frames, the press, then 0.4 s, each cut short once next is current; with
			// the 0.1 s hold, one turn takes about a second.
			frames(host, 0.5f, next);
			press(host, key);
			frames(host, 0.4f, next);
		}
	}
}
