/*
 * Hosts a libGDX game inside an Android activity and runs its startup sequence. onCreate hides the
 * system bars, then a background thread installs MultiDex and posts back to the main thread to
 * configure the application, after which configureWindow sets the layout and starts either a video
 * splash or a Spine animation splash, depending on the launch type. In the video path, a latch
 * with a count of two joins the end of the splash video with the loading of the home game, and the
 * home game starts only after both have counted down. Lifecycle, focus, activity-result and
 * permission callbacks are forwarded to the gdx application once it exists. Intent extras can set
 * the game speed or a debug flag, or launch a named game class.
 */
package com.obmebex.lib.gdx.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.ReflectionMethod;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.video.VideoPlayer;
import com.obmebex.lib.gdx.android.video.VideoSurfaceView;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.SplashType;

import app.touch.game.TouchHandler;
import app.plugin.ServiceLocator;
import app.log.ActivityResultListener;
import app.log.ActivityResultStarter;
import app.log.OnActivityResultListener;

import pub.devrel.easypermissions.EasyPermissions;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Subclasses supply the launcher that creates the gdx application, the splash image resource and
 * the build-config setup. onCreate is final, so every startup goes through initAndroidApplication
 * and configureWindow.
 */
public abstract class BaseGdxAndroidActivity extends Activity implements ActivityResultStarter, ReflectionMethod {

    /** 游戏类型 */
    public static final String BUNDLE_GAME_CLASS_FULL_NAME = "bundle_game_type";

    /** 开游戏的参数 */
    public static final String BUNDLE_GAME_ARGUMENTS = "bundle_game_arguments";

    /**
     * The extra holds a string that handleIntentExtras parses as a float into AppConfig.gameSpeed.
     */
    public static final String BUNDLE_GAME_SPEED = "game_speed";

    /**
     * The extra holds a string that is parsed as a boolean into DebugConfig.debug, and it is
     * honoured only when the app is flagged debuggable.
     */
    public static final String BUNDLE_UNLOCK_ALL = "unlock_all_content";

    /**
     * This is looked up in configureSplashImage, so it stays null until configureWindow runs.
     * hideSplashImage and launchHomeGame use it without checking.
     */
    private ImageView splashView;

    /**
     * This is null until createGdxApplication and is set back to null in onDestroy, so most
     * callbacks check it before forwarding.
     */
    private GdxAndroidApplication gdxApplication;

    /**
     * This is bound in configureVideoView, either to the layout's view or to a VideoSurfaceView
     * created in code.
     */
    private VideoPlayer videoView;

    /**
     * When non-empty, this replaces the platform value returned by getPackageName.
     */
    private String customPackageName;

    /**
     * This is true between onResume and onPause. The onCreate callback reads it to replay onResume
     * after startup, and the splash sequence reads it to choose between playing and skipping the
     * video.
     */
    private boolean foreground;

    private GdxAndroidLauncher launcher;

    /**
     * A copy-on-write list lets a listener remove itself while onActivityResult is iterating, as
     * the one-shot listeners from startActivityForResult do, without a
     * ConcurrentModificationException.
     */
    private List<OnActivityResultListener> activityResultListeners = new CopyOnWriteArrayList<OnActivityResultListener>();

    /**
     * configureWindow sets this to true and startSplashSequence resets it to false. For build id
     * "BASP", while it is true, onPause and onResume only call super.
     */
    private boolean activityReady;

    /**
     * This is true from initAndroidApplication until the posted main-thread step finishes. While
     * it is set, onPause and onResume return right after calling super.
     */
    private boolean initializing;

    public void addOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    /**
     * 支持自定义包名
     */
    @Override
    public String getPackageName() {
        // A null or empty custom name falls back to the platform package name.
        if (!StringUtils.isEmpty(customPackageName)) {
            return customPackageName;
        } else {
            return super.getPackageName();
        }
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gdx application receives the result first, then every registered listener in the
        // order it was added.
        gdxApplication.onActivityResult(requestCode, resultCode, data);

        for (OnActivityResultListener listener : activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back does not finish the activity by default. Instead a BACK
        // key down and key up are sent to the registered input handler, and nothing happens if
        // there is none.
        TouchHandler inputHandler = ServiceLocator.inputHandler;
        if (inputHandler != null) {
            inputHandler.keyDown(Keys.BACK);
            ServiceLocator.inputHandler.keyUp(Keys.BACK);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gdxApplication != null) {
            gdxApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstance) {
        // The window feature has to be requested before any content is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideSystemUi();

        super.onCreate(savedInstance);

        // onResume may already have run during startup and returned early. The callback calls it
        // again when the activity is in the foreground, so orientation and gdx resume handling
        // still take place.
        initAndroidApplication(this, new Runnable() {
            @Override
            public void run() {
                configureWindow();
                if (foreground) {
                    onResume();
                }
            }
        });
    }

    private void initAndroidApplication(final Activity activity, final Runnable completeCallback) {
        initializing = true;
        final PlatformApplication application = (PlatformApplication) activity.getApplication();
        // MultiDex is installed off the main thread, and the configuration step is then posted
        // back to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("APP_LAUNCH", "install multidex");
                // execute in background thread
                MultiDex.install(activity);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // execute in main thread
                        Log.i("APP_LAUNCH", "initialize android application");
                        application.configure();

                        // The flag is cleared before the callback runs, so the onResume that the
                        // callback calls does not take the early return.
                        initializing = false;
                        completeCallback.run();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only for build id "TMTV", a payment class's static destroy method is called through
        // reflection.
        if (DisplayConfig.buildId.equals("TMTV")) {
            destroyPaymentSdk();
        }

        if (gdxApplication != null) {
            gdxApplication.dispose();
            // The launcher is disposed only if its user data is this activity, so a launcher tied
            // to another activity instance is left alone.
            if (GameLauncher.getInstance() != null) {
                GameLauncher launcher = GameLauncher.getInstance();
                if (!launcher.isDisposed()) {
                    Object userData = launcher.getUserData();
                    if (userData == this) {
                        launcher.dispose();
                    }
                }
            }

            // Android audio is disposed separately, after the gdx application itself.
            Audio audio = gdxApplication.getAudio();
            if (audio instanceof AndroidAudio) {
                ((AndroidAudio) audio).dispose();
            }

            gdxApplication = null;
        }
        if (videoView != null) {
            videoView.show();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("DEVICE", "low memory event");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntentExtras(intent);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onPause() {

        // For build id "BASP", once the window is configured, pausing does not update foreground
        // or pause the game.
        if (DisplayConfig.buildId.equals("BASP") && activityReady) {
            super.onPause();
            return;
        }

        // foreground is recorded before the initializing check, so the startup callback sees the
        // latest state.
        foreground = false;

        // 还在启动中，直接返回
        if (initializing) {
            super.onPause();
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // When the display is rotated 270 degrees, reverse landscape is locked while paused.
            // onResume restores sensor landscape.
            boolean landscape270 = (wm.getDefaultDisplay().getRotation() == Surface.ROTATION_270);
            if (landscape270) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }

        if (gdxApplication != null) {
            gdxApplication.pause();
        }

        // The video is muted only while it is both playing and buffering.
        if (videoView != null && videoView.isPlaying() && videoView.isBuffering()) {
            videoView.mute();
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any exception from super is swallowed so that the permission routing below still runs.
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) {

        }

        // gdx 应用创建之前不处理权限结果
        if (gdxApplication != null) {
            // EasyPermissions sorts the results into granted and denied lists and invokes the
            // matching callbacks. Each one forwards to the gdx application's permission callback
            // if one is set.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {

                @Override
                public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                    if (gdxApplication.getRequestPermissionCallback() != null) {
                        gdxApplication.getRequestPermissionCallback().onPermissionsGranted();
                    }
                }

                @Override
                public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                    if (gdxApplication.getRequestPermissionCallback() != null) {
                        gdxApplication.getRequestPermissionCallback().onPermissionsDenied();
                    }
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                }
            });
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        // This is the same "BASP" bypass as in onPause, and it also leaves foreground unchanged.
        if (DisplayConfig.buildId.equals("BASP") && activityReady) {
            super.onResume();
            return;
        }

        foreground = true;

        // 还在启动中，直接返回
        if (initializing) {
            super.onResume();
            return;
        }
        // Sensor landscape is allowed again here, which undoes any reverse-landscape lock set in
        // onPause.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (gdxApplication != null) {
            // resume is called only when the application is paused, because createGdxApplication
            // already resumes it once at startup.
            if (gdxApplication.isPaused()) {
                gdxApplication.resume();
            }
        }

        // Unmuting also requires the video to be prepared, which is stricter than the mute
        // condition in onPause.
        if (videoView != null && videoView.isPlaying() && videoView.isBuffering() && videoView.isPrepared()) {
            videoView.unmute();
        }

        super.onResume();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.w("DEVICE", "trim memory event, level:" + level);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (gdxApplication != null) {
            gdxApplication.onWindowFocusChanged(hasFocus);
        }

        // Each time focus returns, the system bars are hidden again and orientation is rechecked.
        if (hasFocus) {
            hideSystemUi();
        }

        if (hasFocus) {
            fixOrientation();
        }
    }

    public void removeOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    public void setPackageName(String packageName) {
        this.customPackageName = packageName;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The splash image fades in first. The gdx application and video view are created only once
     * the main queue is idle, so the freshly set content view has a chance to lay out.
     */
    private void startSplashSequence() {
        configureSplashImage(true);

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "wait for content view to load");
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                createGdxApplication();
                configureVideoView(true);

                // One count comes from the video side (completion or skip) and one from the home
                // game finishing loading, and whichever reaches zero launches the home game. For
                // example, if the video finishes first the count goes 2 to 1 and nothing happens,
                // then the game load takes it 1 to 0 and launchHomeGame runs.
                final CountDownLatch latch = new CountDownLatch(2);
                activityReady = false;

                if (foreground) {
                    if (GameConfig.debugLog) Log.i("APP_LAUNCH", "prepare splash video");
                    // foreground is checked again when the video opens, because the activity may
                    // have gone to the background while the file was being prepared.
                    videoView.open("video/splash.mp4", new Runnable() {
                        @Override
                        public void run() {
                            if (GameConfig.debugLog) Log.i("APP_LAUNCH", "start splash video");
                            if (foreground) {
                                playSplashVideo(latch);
                            } else {
                                skipSplashVideo(latch);
                            }
                        }
                    });
                } else {
                    skipSplashVideo(latch);
                }
            }
        });
    }

    private void startSplashAnimation() {
        configureSplashImage(false);
        createGdxApplication();
        configureVideoView(false);

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "start splash animation");
        launcher.launchSplash();
    }

    private void playSplashVideo(final CountDownLatch latch) {
        // The completion listener is installed before reset and notifyCompletion, so the video
        // side counts down through it.
        videoView.setCompletionListener(new Runnable() {
            @Override
            public void run() {
                if (GameConfig.debugLog) Log.i("APP_LAUNCH", "video is completed");
                latch.countDown();
                if (latch.getCount() == 0) {
                    launchHomeGame();
                }
            }
        });

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "hide gdx surface view");
        videoView.reset();
        videoView.notifyCompletion();
        // Once the splash image is hidden, home-game preparation waits for the next idle moment of
        // the queue.
        hideSplashImage(new Runnable() {
            @Override
            public void run() {
                runWhenIdle(new Runnable() {
                    @Override
                    public void run() {
                        prepareHomeGame(latch);
                    }
                });
            }
        });

    }

    /**
     * This counts down once right away for the video side, so only the home-game load is left to
     * bring the latch to zero.
     */
    private void skipSplashVideo(CountDownLatch latch) {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "skip splash video");
        latch.countDown();

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "hide video view");
        videoView.release();
        videoView.show();

        hideSplashImage(null);

        prepareHomeGame(latch);
    }

    /**
     * 设置activity窗口并按启动类型开始启动流程
     */
    protected void configureWindow() {
        // This is set before the window work, so the "BASP" bypass in onPause and onResume applies
        // from here on.
        activityReady = true;

        Log.i("APP_LAUNCH", "config activity window");

        // Every build id except "SKTV" keeps the screen on.
        if (!DisplayConfig.buildId.equals("SKTV")) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "set content view");
        // The content view has to be set before the splash and video views are looked up by id.
        setContentView(R.layout.activity_gdx);

        setBuildConfigField();

        // 音箱和电视使用视频启动画面，其余使用 spine 动画
        if (GameSetup.launchType == LaunchType.Speaker || GameSetup.launchType == LaunchType.TV) {
            GameSetup.splashType = SplashType.Video;
        } else {
            GameSetup.splashType = SplashType.Spine;
        }

        if (GameSetup.splashType == SplashType.Video) {
            startSplashSequence();
        } else {
            startSplashAnimation();
        }

        // Intent extras are handled last, after the launcher and the gdx application have been
        // created.
        handleIntentExtras(getIntent());
    }

    @Override
    public void startActivityForResult(Intent intent, final int requestCode, final ActivityResultListener callback) {
        if (callback != null) {
            activityResultListeners.add(new OnActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode1, int resultCode, @Nullable Intent data) {
                    if (requestCode == requestCode1) {
                        callback.onResult(resultCode, data);
                        activityResultListeners.remove(this);
                    }
                }
            });
        }

        super.startActivityForResult(intent, requestCode);
    }

    private void configureVideoView(boolean forVideo) {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "config video view");
        // The layout's video view is reused when it has one. Otherwise a VideoSurfaceView is
        // inserted at index 0 of the container, behind its other children.
        if (findViewById(R.id.video_view) != null) {
            videoView = (VideoPlayer) findViewById(R.id.video_view);
        } else {
            videoView = new VideoSurfaceView(this);

            FrameLayout videoContainer = (FrameLayout) findViewById(R.id.video_container);
            videoContainer.addView((VideoSurfaceView) videoView, 0,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // On the Spine path the player is released at once, because no video is shown.
        if (!forVideo) {
            if (GameConfig.debugLog) Log.i("APP_LAUNCH", "hide video view");
            videoView.release();
        }

    }

    private void createGdxApplication() {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "config gdx application");

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "create android launcher");
        // The subclass's launcher provides the gdx application, which is resumed immediately, so a
        // later onResume resumes it only after a pause.
        launcher = createGdxAndroidLauncher();

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "get android application, system time:" + launcher.getSystemTimePassed());

        gdxApplication = launcher.getAndroidApplication();
        gdxApplication.resume();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void fixOrientation() {
        // While the configuration is not landscape, this requests sensor landscape and schedules
        // itself again through the game state's runAfter with 0.1. It stops once landscape is
        // reached or when no game state is registered.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            GameLauncher gameState = ServiceLocator.gameState;
            if (gameState != null) {
                gameState.runAfter(new Runnable() {
                    @Override
                    public void run() {
                        fixOrientation();
                    }
                }, 0.1f);
            }
        }
    }

    private void hideSystemUi() {
        // API levels above 19 add sticky immersive mode. Level 19 and below use the same flags
        // without it.
        if (Build.VERSION.SDK_INT > 19) {
            // hide navigation and status bar
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // only available since
                    // api 16
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // only
                    // available
                    // since api
                    // 16
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // only available
                                                            // since api 16
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // only available since
                                                      // api 16
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // only available
                                                            // since api 19
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            // hide navigation and status bar
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // only available since
                    // api 16
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // only
                    // available
                    // since api
                    // 16
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // only available
                                                            // since api 16
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void destroyPaymentSdk() {
        try {
            // The static destroy method is called through reflection, and any failure, including a
            // missing class, is ignored.
            Class<?> clazz = Class.forName("com.obmebex.lib.payment.TmalltvSdk");
            Method method = clazz.getMethod("destroy");
            method.invoke(null);
        } catch (Throwable e) {
        }
    }

    /**
     * This is called from createGdxApplication each time a splash path starts.
     */
    public abstract GdxAndroidLauncher createGdxAndroidLauncher();

    /**
     * This is used only on the video splash path, as the image that fades in.
     */
    public abstract int getSplashImageResourceId();

    /**
     * This is called from configureWindow after the content view is set and before the splash type
     * is chosen.
     */
    public abstract void setBuildConfigField();

    /** 准备首页 */
    private void prepareHomeGame(final CountDownLatch latch) {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "launch splash game");
        launcher.launchSplash();

        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "prepare home game");
        final JadeGame game = launcher.getHomeGame();
        ServiceLocator.gameState.prepareGame(game, new Runnable() {
            @Override
            public void run() {
                if (GameConfig.debugLog) Log.i("APP_LAUNCH", "load home game");
                ServiceLocator.gameState.loadGame(game, new Runnable() {
                    @Override
                    public void run() {
                        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "home game is loaded");
                        latch.countDown();
                        if (latch.getCount() == 0) {
                            launchHomeGame();
                        }
                    }
                });

            }
        });
    }

    /**
     * After startGame completes, this moves to the UI thread to stop the video, then on a later
     * view post releases the video view. If permissions are missing, the game world stays paused
     * until the permission request finishes.
     */
    private void launchHomeGame() {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "launch home game");
        final JadeGame game = launcher.getHomeGame();
        ServiceLocator.gameState.startGame(game, new Runnable() {

            @Override
            public void run() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // show gdx surface view
                        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "show gdx surface view");
                        videoView.stop();

                        splashView.post(new Runnable() {

                            @Override
                            public void run() {
                                // hide video view
                                if (GameConfig.debugLog) Log.i("APP_LAUNCH", "hide video view");
                                videoView.release();
                                videoView.show();

                                if (!launcher.hasPermissions()) {
                                    // 权限请求期间暂停游戏更新
                                    game.getWorld().pause();
                                    launcher.requestPermissions(true, new Runnable() {
                                        @Override
                                        public void run() {
                                            game.getWorld().resume();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * On TV, a 250 ms fade-out runs, and the view is hidden and the listener run after a matching
     * 250 ms delay. Elsewhere both happen immediately, and a null listener is skipped.
     */
    private void hideSplashImage(final Runnable completionListener) {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "hide splash image");

        // 电视上淡出后隐藏
        if (GameSetup.launchType == LaunchType.TV) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(250);
            splashView.startAnimation(animation);

            splashView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashView.setVisibility(View.GONE);

                    if (completionListener != null) {
                        completionListener.run();
                    }
                }
            }, 250);
        } else {
            splashView.setVisibility(View.GONE);

            if (completionListener != null) {
                completionListener.run();
            }
        }
    }

    private void runWhenIdle(final Runnable task) {
        // Returning false removes the idle handler, so the task runs once, the next time the
        // calling thread's queue goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                if (task != null) {
                    task.run();
                }
                return false;
            }
        });
    }

    /**
     * The view is always looked up. Only when start is true are the subclass image set and a 250
     * ms fade-in run, and the Spine path leaves the view as the layout defines it.
     */
    private void configureSplashImage(final boolean start) {
        if (GameConfig.debugLog) Log.i("APP_LAUNCH", "config image view");
        splashView = (ImageView) findViewById(R.id.splash_view);

        if (start) {
            splashView.setImageResource(getSplashImageResourceId());

            if (GameConfig.debugLog) Log.i("APP_LAUNCH", "fade in splash image");
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(250);
            splashView.startAnimation(animation);
        }

    }

    /** 通过意图加载游戏 */
    private static void launchGameFromIntent(Intent intent) {
        // The caller has already checked hasExtra, so the extras bundle is present. An unresolved
        // class makes instantiateGame return null, which is reported instead of launched.
        String gameClassFullName = intent.getExtras().getString(BUNDLE_GAME_CLASS_FULL_NAME);
        JadeGame game = JadeGameLoader.instantiateGame(gameClassFullName);
        if (game != null) {

            if (intent.hasExtra(BUNDLE_GAME_ARGUMENTS)) {
                game.setArguments(intent.getExtras().getStringArray(BUNDLE_GAME_ARGUMENTS));
            }
            GameLauncher.getInstance().startGame(game);
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to resolve game class, class:" + gameClassFullName));
        }

    }

    /**
     * Values that fail to parse are ignored and the previous settings stay. For example, "1.5"
     * sets the speed to 1.5f, while "fast" leaves it unchanged.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent.hasExtra(BUNDLE_GAME_SPEED)) {
            try {
                float gameSpeed = Float.parseFloat(intent.getStringExtra(BUNDLE_GAME_SPEED));
                AppConfig.gameSpeed = gameSpeed;
            } catch (Exception e) {
            }
        }

        // The unlock extra is honoured only when the application info carries the debuggable flag.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && intent.hasExtra(BUNDLE_UNLOCK_ALL)) {
            try {
                // parseBoolean is true only for "true" in any letter case, so any other value
                // turns the debug flag off.
                boolean unlockAll = Boolean.parseBoolean(intent.getStringExtra(BUNDLE_UNLOCK_ALL));
                DebugConfig.debug = unlockAll;
            } catch (Exception e) {
            }
        }

        if (intent.hasExtra(BUNDLE_GAME_CLASS_FULL_NAME)) {
            // 启动意图中的游戏前先清空当前游戏栈
            if (ServiceLocator.gameState.getGameStack().size() > 0) {
                ServiceLocator.gameState.clearGameStack();
            }
            launchGameFromIntent(intent);
        }
    }
}
