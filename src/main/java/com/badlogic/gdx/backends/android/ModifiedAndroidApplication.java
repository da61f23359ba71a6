/*
 * Runs the libGDX Android backend attached to a host Activity rather than being the Activity
 * itself. init builds graphics, input, audio, files, net and clipboard around that activity,
 * publishes them through the static Gdx fields and, for full-screen use, places the render view
 * inside the layout's container when present. Runnables posted from any thread are queued under a
 * lock and rendering is requested so the render loop picks them up; lifecycle and Android event
 * listeners are guarded by their own locks. Window flags for fullscreen, screen-on, low-profile
 * bars and immersive mode come from the configuration.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.obmebex.lib.gdx.android.R;

/**
 * 修改自{@link AndroidApplication}: 不是 Activity, 而是挂在传入的 Activity 上运行. 渲染视图为
 * {@link GdxAndroidGraphics}, 放进 activity_gdx 布局的 gdx_container 里 (布局里没有时才整个设为内容视图).
 */
public abstract class ModifiedAndroidApplication implements AndroidApplicationBase {

	static {
		// Native libraries load once on class initialization, before any instance builds graphics.
		GdxNativesLoader.load();
	}

	protected final Activity activity;
	protected AndroidGraphics graphics;
	protected AndroidInput input;
	protected AndroidAudio audio;
	protected AndroidFiles files;
	protected AndroidNet net;
	protected AndroidClipboard clipboard;
	protected ApplicationListener listener;
	/**
	 * Null until init runs; exit posts through it.
	 */
	public Handler handler;
	protected boolean firstResume = true;
	/**
	 * Appended by postRunnable while holding this array's monitor; anything else touching it needs
	 * the same lock.
	 */
	protected final Array<Runnable> runnables = new Array<Runnable>();
	protected final Array<Runnable> executedRunnables = new Array<Runnable>();
	/**
	 * A SnapshotArray so listeners can be iterated while others are added or removed.
	 */
	protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<LifecycleListener>(LifecycleListener.class);
	protected final Array<AndroidEventListener> androidEventListeners = new Array<AndroidEventListener>();
	protected int logLevel = LOG_INFO;
	protected ApplicationLogger applicationLogger;
	protected boolean useImmersiveMode = false;
	protected boolean hideStatusBar = false;
	/** -1 until the window first gains or loses focus, then 1 with focus and 0 without. */
	protected int wasFocusChanged = -1;
	protected boolean isWaitingForAudio = false;

	/**
	 * Only stores the activity; no subsystem exists until initialize or initializeForView runs.
	 */
	public ModifiedAndroidApplication(Activity activity) {
		this.activity = activity;
	}

	/**
	 * initialize attaches the render view to the activity and sets window flags; initializeForView
	 * skips both and returns the view for the caller to place.
	 */
	public void initialize(ApplicationListener listener) {
		initialize(listener, new AndroidApplicationConfiguration());
	}

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		init(listener, config, false);
	}

	public View initializeForView(ApplicationListener listener) {
		return initializeForView(listener, new AndroidApplicationConfiguration());
	}

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		init(listener, config, true);
		// The returned view must be added to a layout by the caller; init does not attach it in
		// this mode.
		return graphics.getView();
	}

	/**
	 * Order matters: input takes graphics.view, so graphics is built first, and the Gdx statics
	 * are set only after every subsystem exists.
	 */
	private void init(ApplicationListener listener, AndroidApplicationConfiguration config, boolean isForView) {
		// Fails fast before any subsystem is created.
		if (this.getVersion() < MINIMUM_SDK) {
			throw new GdxRuntimeException("LibGDX requires Android API Level " + MINIMUM_SDK + " or later.");
		}
		setApplicationLogger(new AndroidApplicationLogger());
		// FillResolutionStrategy is used when the configuration gives none.
		graphics = new GdxAndroidGraphics(this, config,
				config.resolutionStrategy == null ? new FillResolutionStrategy() : config.resolutionStrategy);
		input = createInput(this, activity, graphics.view, config);
		// Audio is created before the lifecycle listener that pauses and disposes it is
		// registered.
		audio = createAudio(activity, config);
		activity.getFilesDir(); // workaround for Android bug #10515463
		files = new AndroidFiles(activity.getAssets(), activity);
		net = new AndroidNet(this, config);
		this.listener = listener;
		// new Handler() binds to the looper of the thread calling init.
		this.handler = new Handler();
		this.useImmersiveMode = config.useImmersiveMode;
		this.hideStatusBar = config.hideStatusBar;
		this.clipboard = new AndroidClipboard(activity);

		// Audio follows the application's lifecycle: paused with it, released with it.
		addLifecycleListener(new LifecycleListener() {
			@Override
			public void resume() {
			}

			@Override
			public void pause() {
				audio.pause();
			}

			@Override
			public void dispose() {
				audio.dispose();
			}
		});

		// Publishing through the static Gdx fields makes this instance the global application;
		// building a second one replaces them.
		Gdx.app = this;
		Gdx.input = this.getInput();
		Gdx.audio = this.getAudio();
		Gdx.files = this.getFiles();
		Gdx.graphics = this.getGraphics();
		Gdx.net = this.getNet();

		if (!isForView) {
			// Fullscreen window flags are set only when this class owns the view, not when
			// embedded through initializeForView.
			Window window = activity.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			// The activity's layout has a container for the render view, under the splash and video views.
			View container = activity.findViewById(R.id.gdx_container);
			if (container instanceof ViewGroup) {
				((ViewGroup) container).addView(graphics.getView(), createLayoutParams());
			} else {
				activity.setContentView(graphics.getView(), createLayoutParams());
			}
		}

		createWakeLock(config.useWakelock);
		hideStatusBar(this.hideStatusBar);
		useImmersiveMode(this.useImmersiveMode);
		// The visibility listener is attached only when immersive mode is requested and the API
		// level supports it.
		if (this.useImmersiveMode && getVersion() >= Build.VERSION_CODES.KITKAT) {
			new AndroidVisibilityListener().createListener(this);
		}

		// detect an already connected bluetooth keyboardAvailable
		if (activity.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
			input.setKeyboardAvailable(true);
		}
	}

	protected FrameLayout.LayoutParams createLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	protected void createWakeLock(boolean use) {
		// Keeps the screen on through a window flag rather than a held wake lock; false adds
		// nothing and never clears an existing flag.
		if (use) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	protected void hideStatusBar(boolean hide) {
		// Low profile dims the system bars rather than hiding them; false leaves visibility
		// unchanged.
		if (!hide) return;
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	@Override
	public void useImmersiveMode(boolean use) {
		// Below KitKat or when false nothing changes; these flags are never cleared here.
		if (!use || getVersion() < Build.VERSION_CODES.KITKAT) return;
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public AndroidInput getInput() {
		return input;
	}

	@Override
	public Files getFiles() {
		return files;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Net getNet() {
		return net;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		// Java heap in use, computed as total minus free memory.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public Preferences getPreferences(String name) {
		// A new wrapper on each call over the named preferences, private to the app.
		return new AndroidPreferences(activity.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	@Override
	public Clipboard getClipboard() {
		return clipboard;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		// Requesting rendering wakes a non-continuous render loop so the runnable runs on the next
		// frame.
		synchronized (runnables) {
			runnables.add(runnable);
			Gdx.graphics.requestRendering();
		}
	}

	@Override
	public void exit() {
		// finish is posted to the handler instead of called directly, so it runs on the handler's
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	@Override
	public void debug(String tag, String message) {
		// Levels are ordered, so a message is logged when logLevel is at or above its level;
		// LOG_DEBUG lets every message through.
		if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message, exception);
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		this.applicationLogger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return applicationLogger;
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(listener);
		}
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			// Removal compares by identity, not equals.
			lifecycleListeners.removeValue(listener, true);
		}
	}

	public void addAndroidEventListener(AndroidEventListener listener) {
		synchronized (androidEventListeners) {
			androidEventListeners.add(listener);
		}
	}

	public void removeAndroidEventListener(AndroidEventListener listener) {
		synchronized (androidEventListeners) {
			androidEventListeners.removeValue(listener, true);
		}
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public Array<Runnable> getRunnables() {
		return runnables;
	}

	@Override
	public Array<Runnable> getExecutedRunnables() {
		return executedRunnables;
	}

	@Override
	public SnapshotArray<LifecycleListener> getLifecycleListeners() {
		return lifecycleListeners;
	}

	@Override
	public void runOnUiThread(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	@Override
	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	@Override
	public Window getApplicationWindow() {
		return activity.getWindow();
	}

	@Override
	public WindowManager getWindowManager() {
		return activity.getWindowManager();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
}
