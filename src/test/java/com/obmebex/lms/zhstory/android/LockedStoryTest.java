package com.obmebex.lms.zhstory.android;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/** ENTER on a locked story (the magic drawing board) starts the purchase flow: the payment dialog opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class LockedStoryTest {

	@Test
	public void enterOnALockedStoryOpensThePaymentDialog() throws Exception {
		// the game's servers are the local stand-in, as in the start command: the story bundle is on
		// sale there and unpaid
		standin.GameServerStandIn server = standin.GameServerStandIn.start();
		server.addProduct("com.obmebex.lms.zhstory", "bundle1to6", "bundle1to6", "30.00", true);
		System.setProperty("environment.server", server.url());
		Host host = new Host();
		host.launch();
		host.runUntilGame("UiHomeGame", 30);
		host.runUntil(() -> host.focus().equals("icon threepig"), 5);
		host.press("DPAD_RIGHT");
		assertTrue(host.runUntil(() -> host.focus().equals("icon magicdrawboard"), 5));
		host.press("ENTER");
		assertTrue(host.runUntil(() -> host.popupGames().contains("UiDialogPaymentGame"), 15));
		host.finish();
		System.clearProperty("environment.server");
		server.stop();
	}
}
