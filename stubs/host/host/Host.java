/*
 * Drives the app in a plain JVM under Robolectric the way a device would, but on the main thread.
 * launch sets up the process-wide state (natives, random seed, crash-reporter switch, trackers,
 * media lengths) and starts the launcher activity. The run methods then alternate a 33 ms looper
 * step with one renderer frame. frame() hooks the renderer the first time libGDX's attached
 * GLSurfaceView has one, and it logs each change of game, popup and focus. finish must end every
 * launch: it tears the activity down and restores the JVM's crash handler.
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.analytics.AnalyticsManager;
import com.obmebex.lib.analytics.tracker.AnalyticsTracker;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;
import com.obmebex.lms.zhstory.ui.home.entity.UiHomeEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host: starts the app as Android does (the application from the manifest, then the
 * manifest's launcher activity), then plays the part of the device: it runs the main looper, and
 * once libGDX's view exists it calls the renderer as the GL thread would (surface created, surface
 * changed, then one frame after another), in real time, for as long as it is asked. Remote-control
 * keys and taps are dispatched to the activity at the times given.
 */
public class Host {

	/** One input: a key (KeyEvent name without KEYCODE_) or a tap at x,y (pixels), at a time in seconds. */
	public static class Input {
		final float at;
		final int keyCode;
		final float x, y;
		final String name;

		Input(String name, float at, int keyCode, float x, float y) {
			this.name = name;
			this.at = at;
			this.keyCode = keyCode;
			this.x = x;
			this.y = y;
		}

		/**
		 * Parses "DPAD_RIGHT@12,ENTER@14,TAP:960:540@16,BACK": KEY or TAP:x:y, each at the time after @
		 * (seconds from the start), or one second after the one before.
		 */
		public static List<Input> parse(String spec) {
			List<Input> inputs = new ArrayList<Input>();
			if (spec == null || spec.trim().isEmpty()) return inputs;
			float last = 0;
			for (String item : spec.split(",")) {
				item = item.trim();
				if (item.isEmpty()) continue;
				float at = last + 1;
				int atSign = item.indexOf('@');
				if (atSign >= 0) {
					at = Float.parseFloat(item.substring(atSign + 1));
					item = item.substring(0, atSign);
				}
				last = at;
				if (item.toUpperCase().startsWith("TAP:")) {
					String[] xy = item.split(":");
					inputs.add(new Input(item, at, -1, Float.parseFloat(xy[1]), Float.parseFloat(xy[2])));
				} else {
					int code = KeyEvent.keyCodeFromString("KEYCODE_" + item.toUpperCase());
					if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + item);
					inputs.add(new Input(item.toUpperCase(), at, code, 0, 0));
				}
			}
			return inputs;
		}

		@Override
		public String toString() {
			return name + " at " + at + "s";
		}
	}

	private static final float FRAME_SECONDS = 1 / 30f;

	/** How long each video, music or sound file plays under Robolectric's MediaPlayer (ms): host.mediaMillis, default 2000. */
	private static final int MEDIA_MILLIS = Integer.getInteger("host.mediaMillis", 2000);

	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private GLSurfaceView.Renderer renderer;
	private GLSurfaceView surfaceView;
	private final javax.microedition.khronos.opengles.GL10 gl10 = NoGL.gl10();
	private long startUptime;
	private long frames;
	private String lastGame = "";
	private String lastPopups = "";
	private Entity lastFocus;
	private String lastFocusName = "";

	public static void log(String message) {
		System.out.println("[host] " + message);
		System.out.flush();
	}

	/** Launches the manifest's launcher activity of the app's package. */
	public Activity launch() throws Exception {
		GdxNatives.load();
		// The app's random picks (a popup's answer, the order of its cards) come out the same at each
		// launch, so that a host.input list replays: its Rand is seeded with host.seed (default 1).
		com.obmebex.gdx.util.Rand.setSeed(Long.getLong("host.seed", 1L));
		// Bugly's crash reporter has no server here, reads /proc/<pid> (Robolectric's pid is 0: the
		// JVM's is given) and runs logcat: its own manifest switch keeps it off (each call logs one
		// line), and the host prints what the app reports instead.
		ShadowProcess.setPid((int) ProcessHandle.current().pid());
		Context app = RuntimeEnvironment.getApplication();
		ApplicationInfo appInfo = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (appInfo.metaData == null) appInfo.metaData = new Bundle();
		appInfo.metaData.putString("BUGLY_DISABLE", "bugly");
		// The trackers live as long as the app's classes (one process on a device, one launch): each
		// launch in this JVM starts with none but the host's, as a new process would, not with the
		// ones an earlier launch added (which hold its activity).
		Field analytics = AnalyticsManager.class.getDeclaredField("instance");
		analytics.setAccessible(true);
		analytics.set(null, null);
		AnalyticsManager.getInstance().addTracker(new Reports());
		previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Robolectric's MediaPlayer plays only sources it is told of: every source plays, for a while.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
		Context context = RuntimeEnvironment.getApplication();
		log("application " + context.getClass().getName());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
		if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
		String name = found.get(0).activityInfo.name;
		intent.setClassName(context, name);
		log("launch " + name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		startUptime = SystemClock.uptimeMillis();
		controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().visible();
		controller.windowFocusChanged(true);
		activity = controller.get();
		return activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The app's time since the launch: the main looper's clock, which each frame moves on by one
	 * frame's time. A frame also lasts at least that long in real time, so on a loaded machine,
	 * where frames take longer, a wait counted in this time is longer in real time, not shorter:
	 * every deadline counts frames run, not the machine's speed.
	 */
	public float secondsSinceLaunch() {
		return (SystemClock.uptimeMillis() - startUptime) / 1000f;
	}

	/** Runs the looper and frames until the given number of seconds since the launch, feeding the inputs that fall due. */
	public void runUntil(float seconds, List<Input> inputs) throws Exception {
		List<Input> pending = new ArrayList<Input>(inputs);
		while (secondsSinceLaunch() < seconds && !activity.isFinishing()) {
			long frameStart = System.nanoTime();
			// Unlike on a device, the app's clock moves only here: Math.round(33.33) makes each
			// frame 33 ms of app time, so 30 frames advance it 0.99 s, not a full second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(FRAME_SECONDS * 1000)));
			while (!pending.isEmpty() && pending.get(0).at <= secondsSinceLaunch()) {
				feed(pending.remove(0));
			}
			watchSplash();
			watchStartedActivities();
			frame();
			// Real time left of the frame's 33,333,333 ns; a frame that already took longer does
			// not sleep, and the lost time is not made up later.
			long sleep = (long) (FRAME_SECONDS * 1e9) - (System.nanoTime() - frameStart);
			if (sleep > 0) Thread.sleep(sleep / 1000000, (int) (sleep % 1000000));
		}
		if (activity.isFinishing()) log("the activity finished");
	}

	/**
	 * Runs frames as runUntil does, without waiting for real time: each frame still moves the
	 * app's time (the looper's clock and the frame's delta) on by one frame, so a long story plays
	 * in a fraction of its time.
	 */
	public void runFramesUntil(float seconds) throws Exception {
		Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		lastFrameTime.setAccessible(true);
		while (secondsSinceLaunch() < seconds && !activity.isFinishing()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(FRAME_SECONDS * 1000)));
			watchStartedActivities();
			if (Gdx.graphics instanceof AndroidGraphics) {
				// AndroidGraphics takes each frame's delta as now minus lastFrameTime. Backdating
				// it by one frame makes every delta 1/30 s however fast this loop runs, where on a
				// device it follows the wall clock.
				lastFrameTime.setLong(Gdx.graphics, System.nanoTime() - (long) (FRAME_SECONDS * 1e9));
			}
			frame();
		}
	}

	/** Runs the looper and frames until the named game is the current one, or until the given seconds since the launch. */
	public boolean runUntilGame(String game, float seconds) throws Exception {
		while (!game.equals(currentGame()) && secondsSinceLaunch() < seconds && !activity.isFinishing()) {
			runUntil(Math.min(seconds, secondsSinceLaunch() + 0.5f), new ArrayList<Input>());
		}
		return game.equals(currentGame());
	}

	/** Runs the looper and frames until the condition holds or the given seconds (from now) pass; tells whether it holds. */
	public boolean runUntil(BooleanSupplier condition, float seconds) throws Exception {
		float end = secondsSinceLaunch() + seconds;
		while (!condition.getAsBoolean() && secondsSinceLaunch() < end && !activity.isFinishing()) {
			runUntil(Math.min(end, secondsSinceLaunch() + 0.1f), new ArrayList<Input>());
		}
		return condition.getAsBoolean();
	}

	/** Presses and releases the named key now (KeyEvent name without KEYCODE_), then runs one frame (as runFramesUntil does). */
	public void press(String key) throws Exception {
		feed(Input.parse(key + "@" + secondsSinceLaunch()).get(0));
		runFramesUntil(secondsSinceLaunch() + FRAME_SECONDS);
	}

	/** The simple names of the popup games shown now, bottom first. */
	public List<String> popupGames() {
		List<String> names = new ArrayList<String>();
		if (GameLauncher.getInstance() == null) return names;
		for (JadeGame popup : GameLauncher.getInstance().getPopupGames()) names.add(popup.getClass().getSimpleName());
		return names;
	}

	/** What has the TV focus now, as the host prints it ("" when nothing has it). */
	public String focus() {
		return lastFocus == null ? "" : lastFocusName;
	}

	/** The game the app shows now: the simple name of its application listener's current game, if it has one. */
	public String currentGame() {
		try {
			if (Gdx.app == null || Gdx.app.getApplicationListener() == null) return "";
			Object listener = Gdx.app.getApplicationListener();
			Method m = listener.getClass().getMethod("getCurrentGame");
			Object game = m.invoke(listener);
			return game == null ? "" : game.getClass().getSimpleName();
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	private void frame() {
		if (renderer == null) {
			if (!(Gdx.graphics instanceof AndroidGraphics)) return;
			View view = ((AndroidGraphics) Gdx.graphics).getView();
			// as on a device, the surface is created once the view is in the window
			if (!(view instanceof GLSurfaceView) || !view.isAttachedToWindow()) return;
			surfaceView = (GLSurfaceView) view;
			ShadowRendererSurfaceView shadow = Shadow.extract(surfaceView);
			if (shadow.getRenderer() == null) return;
			renderer = shadow.getRenderer();
			setGL((AndroidGraphics) Gdx.graphics);
			// A view still unmeasured (width or height 0 or 1) takes the decor view's size
			// instead.
			int w = surfaceView.getWidth() > 1 ? surfaceView.getWidth() : activity.getWindow().getDecorView().getWidth();
			int h = surfaceView.getHeight() > 1 ? surfaceView.getHeight() : activity.getWindow().getDecorView().getHeight();
			log(String.format("surface %dx%d created at %.1fs", w, h, secondsSinceLaunch()));
			// GLSurfaceView passes a real EGLConfig here; the host passes null and a GL that draws
			// nothing.
			renderer.onSurfaceCreated(gl10, null);
			renderer.onSurfaceChanged(gl10, w, h);
			startPauseWatch((AndroidGraphics) Gdx.graphics);
		}
		ShadowRendererSurfaceView shadow = Shadow.extract(surfaceView);
		shadow.runQueuedEvents();
		if (shadow.takeFrameDue()) {
			renderer.onDrawFrame(gl10);
			frames++;
		}
		String game = currentGame();
		if (!game.equals(lastGame)) {
			log(String.format("current game %s at %.1fs, frame %d", game.isEmpty() ? "(none)" : game, secondsSinceLaunch(), frames));
			lastGame = game;
			if (game.equals("UiHomeGame")) logHomeIcons();
		}
		watchPopupsAndFocus();
	}

	/** Logs each activity the app asks Android to start (the host shows none but the launcher's). */
	private void watchStartedActivities() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (started != null && started != lastStarted) {
			log(String.format("the app starts activity %s at %.1fs", started.getComponent() != null
					? started.getComponent().getShortClassName() : started.getAction(), secondsSinceLaunch()));
			lastStarted = started;
		}
	}

	private Intent lastStarted;

	/** Logs when the activity's splash picture and splash video views appear and go. */
	private void watchSplash() {
		for (int i = 0; i < SPLASH_VIEWS.length; i++) {
			Object view = null;
			for (Class<?> c = activity.getClass(); c != null && view == null; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(SPLASH_VIEWS[i]);
					f.setAccessible(true);
					view = f.get(activity);
				} catch (ReflectiveOperationException e) {
					// not declared here
				}
			}
			boolean shown = view instanceof View && ((View) view).getVisibility() == View.VISIBLE && ((View) view).isAttachedToWindow();
			if (shown != splashShown[i]) {
				log(String.format("%s %s at %.1fs", SPLASH_LABELS[i], shown ? "shown" : "gone", secondsSinceLaunch()));
				splashShown[i] = shown;
			}
		}
	}

	private static final String[] SPLASH_VIEWS = {"splashView", "videoView"};
	private static final String[] SPLASH_LABELS = {"splash picture", "splash video"};
	private final boolean[] splashShown = new boolean[SPLASH_VIEWS.length];

	/** The home world's story icons, each with its lock state (from UiHomeEntity's own fields). */
	private void logHomeIcons() {
		StringBuilder icons = new StringBuilder();
		for (UiHomeEntity icon : UiHomeGame.getInstance().getWorld().entities5) {
			String state = (Boolean) field(icon, "isAvailable") ? "unlocked" : (Boolean) field(icon, "isPaid") ? "paid, to download" : "locked";
			icons.append(icons.length() == 0 ? "" : ", ").append(describe(icon, null)).append(" (").append(state).append(')');
		}
		log("home icons: " + icons);
	}

	/** Logs each change of the popup games and of the entity that has the TV focus in the top game's world. */
	private void watchPopupsAndFocus() {
		GameLauncher launcher = GameLauncher.getInstance();
		if (launcher == null || launcher.getCurrentGame() == null) return;
		List<JadeGame> popups = new ArrayList<JadeGame>(launcher.getPopupGames());
		StringBuilder names = new StringBuilder();
		for (JadeGame popup : popups) names.append(names.length() == 0 ? "" : ", ").append(popup.getClass().getSimpleName());
		if (!names.toString().equals(lastPopups)) {
			log(String.format("popup games [%s] at %.1fs", names, secondsSinceLaunch()));
			lastPopups = names.toString();
		}
		JadeGame top = popups.isEmpty() ? launcher.getCurrentGame() : popups.get(popups.size() - 1);
		Object world = top.getWorld();
		Entity focus = null;
		if (world instanceof GameWorld && ((GameWorld) world).has(TVSelectionControl.class)) {
			TVSelectionControl control = ((GameWorld) world).getComponent(TVSelectionControl.class);
			if (control instanceof TVSelectManager) focus = ((TVSelectManager) control).getSelected();
		}
		if (focus != lastFocus) {
			lastFocusName = focus == null ? "" : describe(focus, world);
			if (focus != null) log(String.format("focus %s in %s at %.1fs", lastFocusName, top.getClass().getSimpleName(), secondsSinceLaunch()));
			lastFocus = focus;
		}
	}

	/** A home icon by its story, another entity by its name, by the world's public field that holds it, or by its class and place. */
	private static String describe(Entity entity, Object world) {
		if (entity instanceof UiHomeEntity) return "icon " + field(entity, "mStoryTokenName");
		String name = entity.getName() != null && !entity.getName().isEmpty() ? entity.getName() : entity.getClass().getSimpleName();
		for (Field f : world.getClass().getFields()) {
			try {
				if (f.get(world) == entity) name = f.getName();
			} catch (IllegalAccessException e) {
				// not readable: look further
			}
		}
		return String.format("%s at (%.0f, %.0f)", name, entity.getX(), entity.getY());
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * AndroidGraphics.pause() and destroy() wait, on the main thread, for the GL thread's next frame
	 * to take the request (and call the listener's pause or dispose). The host renders on the main
	 * thread, so while it waits there this thread draws that frame, as the GL thread would.
	 */
	private void startPauseWatch(final AndroidGraphics graphics) {
		final Field pause, destroy;
		try {
			pause = AndroidGraphics.class.getDeclaredField("pause");
			destroy = AndroidGraphics.class.getDeclaredField("destroy");
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
		pause.setAccessible(true);
		destroy.setAccessible(true);
		final GLSurfaceView.Renderer frameRenderer = renderer;
		Thread watch = new Thread(() -> {
			try {
				while (true) {
					if (pause.getBoolean(graphics) || destroy.getBoolean(graphics)) {
						frameRenderer.onDrawFrame(gl10);
					}
					Thread.sleep(5);
				}
			} catch (InterruptedException | IllegalAccessException e) {
				// the host is done
			}
		}, "host GL pause");
		watch.setDaemon(true);
		watch.start();
		pauseWatch = watch;
	}

	/** The thread that draws the frames pause and destroy wait for; it ends when the host is done (it holds the app). */
	private Thread pauseWatch;

	/** Gives libGDX the GL that draws nothing, before the surface is created (so it makes no GL of its own). */
	private static void setGL(AndroidGraphics graphics) throws RuntimeException {
		com.badlogic.gdx.graphics.GL20 gl = NoGL.gl20();
		try {
			Field f = AndroidGraphics.class.getDeclaredField("gl20");
			f.setAccessible(true);
			f.set(graphics, gl);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	private void feed(Input input) {
		log(String.format("input %s (at %.1fs)", input, secondsSinceLaunch()));
		long now = SystemClock.uptimeMillis();
		if (input.keyCode >= 0) {
			// Down and up go out back to back, with no looper run between them, though their event
			// times are 50 ms apart; on a device the looper would run between the two events.
			activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, input.keyCode, 0));
			activity.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, input.keyCode, 0));
		} else {
			MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, input.x, input.y, 0);
			MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, input.x, input.y, 0);
			activity.dispatchTouchEvent(down);
			activity.dispatchTouchEvent(up);
			down.recycle();
			up.recycle();
		}
	}

	/**
	 * Pauses, stops and destroys the activity, as when the user leaves the app: not in the frame
	 * the test last waited for (no one leaves that fast) but once a change of scene has ended and
	 * one more frame has run. The launcher disposes the scene left at the end of the transition, and
	 * a closed popup in the frame after; an exit before that leaves the game (a singleton) prepared,
	 * with its old world, for the next launch in this JVM, where it breaks (a later test fails).
	 */
	public void finish() {
		try {
			if (activity != null) {
				runUntil(() -> GameLauncher.getInstance() == null || !GameLauncher.getInstance().isInTransition(), 5);
				runUntil(secondsSinceLaunch() + FRAME_SECONDS, new ArrayList<Input>());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		if (pauseWatch != null) pauseWatch.interrupt();
		// The app's crash reporter (Bugly) takes over the JVM's uncaught-exception handler and ends
		// the process after a crash; the next test in this JVM gets the handler it had before.
		Thread.setDefaultUncaughtExceptionHandler(previousCrashHandler);
	}

	private Thread.UncaughtExceptionHandler previousCrashHandler;

	/** Prints each error the app reports to its crash trackers (its release log level shows none). */
	private static class Reports implements AnalyticsTracker {
		@Override
		public void reportException(Activity activity, Throwable e) {
			String where = "";
			for (StackTraceElement at : new Throwable().getStackTrace()) {
				if (at.getClassName().startsWith("com.obmebex.lms.")) {
					where = " (from " + at + ")";
					break;
				}
			}
			StackTraceElement[] at = e.getStackTrace();
			log("the app reports " + e + (at.length > 0 ? " at " + at[0] : "") + where);
		}

		@Override public void onResume(Activity activity) {}
		@Override public void onPause(Activity activity) {}
		@Override public void flush() {}
		@Override public void trackPage(Activity activity, String name) {}
		@Override public void trackEvent(Activity activity, String eventId, String subId, String label, long referCount) {}
		@Override public void trackEventParams(Activity activity, String eventName, java.util.Map<String, String> params) {}
		@Override public void setUserId(String id) {}
	}
}
