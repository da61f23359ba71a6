/*
 * Launches the app under Robolectric through Host and waits for UiHomeGame before adding a Google
 * Analytics tracker. It clears ShadowLog so that only the messages from the sink calls below are
 * checked. Trackers are checked through their log tags, except for Bugly, which writes nothing, so
 * its presence in AnalyticsManager's private tracker list is checked by reflection. The test ends
 * by driving the activity's pause and resume.
 */
package com.obmebex.lib.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obmebex.lib.analytics.tracker.BuglyTracker;
import com.obmebex.lib.analytics.tracker.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.plugin.ServiceLocator;
import host.Host;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The game's analytics sink hands pages, events and caught exceptions to AnalyticsManager, which
 * passes them to the trackers the launcher set up (Umeng for pages and events, Bugly for caught
 * exceptions) and to a Google Analytics tracker added beside them (the launcher adds one only through
 * trackPageEvent, which this build does not call). The activity's pause and resume reach Umeng.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
		qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AnalyticsTrackersTest {

	@Test
	public void eventsReachTheTrackers() throws Exception {
		Host host = new Host();
		Activity activity = host.launch();
		// The second argument is a time in seconds since launch by which the game must appear.
		host.runUntilGame("UiHomeGame", 30);
		// "UA-0-1" and "XITV" are passed as they stand.
		AnalyticsManager.getInstance().addTracker(new GoogleAnalyticsTracker(activity, "UA-0-1", "XITV"));
		// Clearing the log here makes the exact count of two GA messages below hold.
		ShadowLog.clear();

		ServiceLocator.analyticsSink.logEvent("story.threepig");
		ServiceLocator.analyticsSink.logEventWithValue("story", "open", "threepig", 3);
		ServiceLocator.analyticsSink.logException(new IllegalStateException("caught in a test"));
		// Runs the host 0.5 s with no input, so that work the trackers posted runs before the logs
		// are read.
		host.runUntil(host.secondsSinceLaunch() + 0.5f, new ArrayList<Host.Input>());

		List<String> umeng = messages("Umeng");
		List<String> ga = messages("GoogleAnalytics");
		assertTrue(umeng.toString(), umeng.contains("page start story.threepig"));
		assertTrue(umeng.toString(), umeng.contains("event story {open=threepig} value 3"));
		// The page (cd) must come first and the valued event (ec) second. The caught exception
		// must add no GA message.
		assertTrue(ga.toString(), ga.size() == 2 && ga.get(0).contains("&cd=story.threepig") && ga.get(1).contains("&ec=story"));
		// Bugly (the served SDK) keeps what it is posted to itself: the launcher's Bugly tracker is
		// among those the manager hands the caught exception to.
		Field trackers = AnalyticsManager.class.getDeclaredField("trackers");
		// trackers is private, so it is read by reflection from the singleton.
		trackers.setAccessible(true);
		boolean bugly = false;
		for (Object tracker : (List<?>) trackers.get(AnalyticsManager.getInstance())) {
			// bugly becomes true if any tracker in the list is a BuglyTracker.
			bugly |= tracker instanceof BuglyTracker;
		}
		assertTrue(bugly);

		// The activity's pause and resume reach Umeng as pause and resume.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		umeng = messages("Umeng");
		// Only the last Umeng message is checked, so earlier lines from the lifecycle do not
		// matter.
		assertEquals(umeng.toString(), "pause LmsZhstoryActivity", umeng.get(umeng.size() - 1));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		umeng = messages("Umeng");
		assertEquals(umeng.toString(), "resume LmsZhstoryActivity", umeng.get(umeng.size() - 1));
		host.finish();
	}

	// Returns the msg of each ShadowLog entry for the tag, in the order logged.
	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
