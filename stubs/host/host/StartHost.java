package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start command runs this (it is no test: Surefire runs it only when named, with
 * -Dtest=StartHost). It starts the app under Robolectric and runs it for host.seconds seconds
 * (default 20), feeding host.input (see {@link Host.Input#parse}), and prints the app's log
 * (logcat) as it goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		float seconds = Float.parseFloat(System.getProperty("host.seconds", "20"));
		// The game's servers are the local stand-in (stubs/server), reached through the setting
		// that EnvironmentConfig reads; the stories and their bundle are on sale there, unpaid.
		standin.GameServerStandIn server = standin.GameServerStandIn.start();
		server.addCatalogue("zhstory", "bundle1to6", "magicdrawboard", "jackbean", "snowwhite1", "snowwhite2", "nezha");
		System.setProperty("environment.server", server.url());
		Host host = new Host();
		host.launch();
		host.runUntil(seconds, Host.Input.parse(System.getProperty("host.input", "")));
		Host.log("ran " + seconds + "s; current game: " + host.currentGame());
		host.finish();
		server.stop();
	}
}
