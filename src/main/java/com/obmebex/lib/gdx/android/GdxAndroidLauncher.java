/*
 * Boots a libGDX game inside an Android Activity, as a full activity, an embeddable view, or a
 * module with its own files directory. The constructor checks the launch parameters, runs the
 * build hooks and then setup. setup is a fixed sequence: it disposes any earlier GameLauncher,
 * sets up the SDK context and picks an asset directory, creates the new GameLauncher and libGDX
 * view, and installs plugins through ComponentInstaller. It then initialises the game and
 * registers analytics, locale, payment URL and account state before handing the activity to the
 * listener registry. Most shared state lives in static fields of ServiceLocator, Services and the
 * config classes, so each step depends on the values earlier steps stored. Subclasses supply the
 * home game, splash, permissions and environment, and can use helpers for runtime permission
 * requests, payment configuration, trackers and preload tasks.
 */
package com.obmebex.lib.gdx.android;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultGdxAndroidApplication;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.backends.android.ModifiedAndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.PlatformStrings;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.proguard.ReflectionMethod;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.lib.analytics.AnalyticsManager;
import com.obmebex.lib.analytics.tracker.BuglyTracker;
import com.obmebex.lib.analytics.tracker.GoogleAnalyticsTracker;
import com.obmebex.lib.analytics.tracker.UmengTracker;
import com.obmebex.lib.gdx.android.payment.AndroidPaymentService;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.PathConfig;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.licensing.LicenseVerifier;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.ws.payment.data.v2_0.AccountInfo;

import app.asset.preload.AssetPreloader;
import app.asset.preload.HttpPreloader;
import app.context.AppContext;
import app.event.ListenerRegistry;
import app.file.FileIntegrityManager;
import f.g.b.locale.LanguageManager;
import app.payment.order.remote.PaymentBaseUrl;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;
import app.storage.FileStorage;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Android launcher
 */
public abstract class GdxAndroidLauncher implements ReflectionMethod {

	/**
	 * Launch types. ACTIVITY and MODULE both call initialize. VIEW calls initializeForView and
	 * keeps the returned view in gdxView. MODULE also requires a module_id launch parameter and
	 * gets a subdirectory of the files dir.
	 */
	public static final int ACTIVITY = 0;
	public static final int VIEW = 1;
	public static final int MODULE = 2;

	private static final String MODULE_ID_KEY = "module_id";
	private static final String ACCOUNT_ID_KEY = "account_id";
	/**
	 * An account_id launch parameter equal to this value means "log out"; any other non-empty
	 * value names the account that should be logged in.
	 */
	private static final String NO_ACCOUNT_ID = "-1";
	private static final long ONE_SECOND_MILLIS = 1000L;
	/**
	 * Checked in this order; the first path that exists becomes AndroidConfig.audioPath.
	 */
	private static final String[] ASSET_DIRECTORIES = {"/storage/emulated/0/assets", "/storage/sdcard0/assets", "/storage/sdcard1/assets"};

	protected GdxAndroidApplication gdxApplication;
	protected Activity activity;
	protected int launchType = ACTIVITY;
	protected View gdxView;
	protected Map<String, String> launchParams;
	public static String[] MANIFEST_PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
	public static String[] MANIFEST_PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	protected DialogGame dialogGame;
	/**
	 * Set once in the constructor; it is the zero point for getSystemTimePassed and is handed to
	 * the GameLauncher.
	 */
	private long startTimeMillis;

	/**
	 * configureBuild and setup run from this constructor and call abstract hooks, so a subclass's
	 * own fields are not yet initialised when configureApplication or configureEnvironment run. A
	 * MODULE launch without module_id throws AppRuntimeException after the libGDX application
	 * object is created but before any configuration runs.
	 */
	public GdxAndroidLauncher(Activity activity, int launchType, Map<String, String> launchParams) {
		this.activity = activity;
		this.launchType = launchType;
		this.launchParams = launchParams;
		this.startTimeMillis = System.currentTimeMillis();

		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "create gdx application, system time:" + getSystemTimePassed());
		this.gdxApplication = new DefaultGdxAndroidApplication(activity);

		if (launchType == MODULE && (launchParams == null || !launchParams.containsKey(MODULE_ID_KEY))) {
			throw new AppRuntimeException("Module id is not specified");
		}

		configureBuild();
		setup();
	}

	/**
	 * The build channel is set before configureApplication, so the application hook sees the
	 * release environment unless a subclass overrides configureBuildChannel.
	 */
	private void configureBuild() {
		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "config app launcher build, system time:" + getSystemTimePassed());

		configureBuildChannel();
		configureApplication();
	}

	protected abstract void configureApplication();

	protected abstract void configureEnvironment();

	public abstract JadeGame getHomeGame();

	public abstract void launchSplash();

	public abstract String[] getPermissions();

	/**
	 * Reconciles the login state with the account_id launch parameter. If the parameter is missing
	 * or empty, nothing happens. "-1" logs out only when someone is logged in. For any other id,
	 * when nobody is logged in, login is requested. When someone is logged in but no stored
	 * account has that id, the current user is logged out and login is requested in the logout
	 * success callback. When a stored account matches, nothing changes. Failures only show a
	 * toast.
	 */
	private void handleAccount() {
		if (launchParams == null || !launchParams.containsKey(ACCOUNT_ID_KEY)) {
			return;
		}
		String accountIdParam = launchParams.get(ACCOUNT_ID_KEY);
		if (StringUtils.isEmpty(accountIdParam)) {
			return;
		}

		if (accountIdParam.equals(NO_ACCOUNT_ID)) {
			if (Services.cacheService.isLoggedIn()) {
				Services.cacheService.logout(new CacheStore.LogoutCallback() {
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFailure(Throwable e) {
						ServiceLocator.themeManager.showToast("登出账号失败");
					}
				});
			}
		}
		else {
			boolean account_exist = false;
			if (Services.cacheService.isLoggedIn()) {
				// The loop does not stop at the first match; it only records whether any stored
				// account id equals the parameter.
				for (AccountInfo accountInfo : Services.cacheService.getAccountStore().getAccounts().values()) {
					if (accountInfo.getAccountId().equals(accountIdParam)) {
						account_exist = true;
					}
				}
				if (!account_exist) {
					Services.cacheService.logout(new CacheStore.LogoutCallback() {
						@Override
						public void onSuccess() {

							PaymentUserManager.getInstance().requestLogin(activity, new PaymentUserManager.LoginCallback() {
								@Override
								public void onFailure() {
									ServiceLocator.themeManager.showToast("切换账号失败");
								}

								@Override
								public void onLoginRequired(Activity activity) {

								}
							});

						}

						@Override
						public void onFailure(Throwable e) {
							ServiceLocator.themeManager.showToast("切换账号失败");
						}
					});
				}
			}
			else {
				PaymentUserManager.getInstance().requestLogin(activity, new PaymentUserManager.LoginCallback() {
					@Override
					public void onFailure() {
						ServiceLocator.themeManager.showToast("登陆账号失败");
					}

					@Override
					public void onLoginRequired(Activity activity) {

					}
				});
			}
		}
	}

	protected void configureExtras() {

	}

	/**
	 * 配置外部目录
	 */
	private void selectAssetDirectory() {
		// If none of the paths exists, AndroidConfig.audioPath keeps whatever value it already
		// had.
		for (String path : ASSET_DIRECTORIES) {
			if (new File(path).exists()) {
				AndroidConfig.audioPath = path;
				break;
			}
		}
	}

	private void initGame() {
		ServiceLocator.gameState.init();
	}

	private void initEventBus() {
		ListenerRegistry.getInstance().dispatchActivity(activity);
	}

	/**
	 * The order matters. disposeExistingGame must come before initGdxView replaces
	 * ServiceLocator.gameState. Steps before initGdxView log through android Log because Gdx.app
	 * is only used after the view is set up. initGame and configureAnalytics rely on gameState and
	 * the plugins installed just before them. handleAccount needs cacheService and themeManager
	 * from initSystemPlugins.
	 */
	private void setup() {
		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "before app launcher setup, system time:" + getSystemTimePassed());
		beforeSetup();

		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "setup app launcher, system time:" + getSystemTimePassed());
		disposeExistingGame();
		configureLineSeparator();
		initSdk();
		selectAssetDirectory();
		initGdxView();

		configureLogLevel();
		configureEnvironment();
		initStoragePlugins();
		initSystemPlugins();
		initComponents();
		initGame();
		configureAnalytics();

		configureLocale();
		configureExtras();
		configurePaymentStorage();
		handleAccount();

		initEventBus();
		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "after app launcher setup, system time:" + getSystemTimePassed());

		afterSetup();
	}

	protected void afterSetup() {

	}

	/**
	 * A null category skips registration; otherwise a UmengTracker built from the three values is
	 * added to the AnalyticsManager.
	 */
	protected void trackEvent(String category, String action, String label) {
		if (category != null) {
			AnalyticsManager.getInstance().addTracker(new UmengTracker(this.activity, category, action, label));
		}
	}

	protected void beforeSetup() {

	}

	/**
	 * Disposes the previous GameLauncher singleton only if one exists and is not already disposed,
	 * so relaunching the activity does not leave the old game running.
	 */
	protected void disposeExistingGame() {
		if (GameLauncher.getInstance() != null) {
			GameLauncher launcher = GameLauncher.getInstance();
			if (!launcher.isDisposed()) {
				launcher.dispose();
			}
		}
	}

	protected boolean isLogEnabled() {
		return false;
	}

	/**
	 * Both trackers take their category from PathConfig; when that path is null the tracker is
	 * silently not added.
	 */
	protected void configureAnalytics() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config analytics, system time:" + getSystemTimePassed());
		trackEvent(PathConfig.assetPath, PathConfig.cachePath, DisplayConfig.buildId);
		trackCustomEvent(PathConfig.tempPath, DisplayConfig.buildId);
	}

	protected void configureBuildChannel() {
		EnvironmentConfig.setEnvironment("release");
	}

	protected void initComponents() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config components, system time:" + getSystemTimePassed());
		ComponentInstaller.installCoreComponents();
	}

	protected void configureLineSeparator() {
		PlatformStrings.serverUrl = System.getProperty("line.separator");
	}

	public GdxAndroidApplication getAndroidApplication() {
		return this.gdxApplication;
	}

	public ApplicationListener getApplicationListener() {
		return ServiceLocator.gameState;
	}

	/**
	 * Seconds since construction as a float, for the launch timing logs; 1500 ms elapsed gives
	 * 1.5.
	 */
	public float getSystemTimePassed() {
		return (System.currentTimeMillis() - this.startTimeMillis) / 1000f;
	}

	/**
	 * Builds the GameLauncher, stores it in ServiceLocator.gameState and attaches the activity as
	 * its user data, then initialises libGDX with it as the listener.
	 */
	protected void initGdxView() {
		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "construct game launcher, system time:" + getSystemTimePassed());
		ServiceLocator.gameState = new GameLauncher(this.startTimeMillis);
		ServiceLocator.gameState.setUserData(this.activity);

		if (GameConfig.logLaunch) Log.i("APP_LAUNCH", "init gdx view, system time:" + getSystemTimePassed());
		AndroidApplicationConfiguration gdxConfig = new AndroidApplicationConfiguration();
		// Devices with deviceScale above 1 get 128 simultaneous sounds and the rest 64; numSamples
		// 2 requests a multisample surface.
		if (AppConfig.deviceScale > 1) {
			gdxConfig.maxSimultaneousSounds = 128;
		}
		else {
			gdxConfig.maxSimultaneousSounds = 64;
		}
		gdxConfig.numSamples = 2;

		if (this.launchType == ACTIVITY) {
			this.gdxApplication.initialize(ServiceLocator.gameState, gdxConfig);
		}
		else if (this.launchType == VIEW) {
			this.gdxView = this.gdxApplication.initializeForView(ServiceLocator.gameState, gdxConfig);
		}
		else if (this.launchType == MODULE) {
			this.gdxApplication.initialize(ServiceLocator.gameState, gdxConfig);
		}

		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config gdx context, system time:" + getSystemTimePassed());
		// Fullscreen with OpenSL selects mode 1 even for a MODULE launch; otherwise a module gets
		// 2 and everything else 0.
		int mode = 0;
		if (DisplayConfig.fullscreen && AndroidConfig.useOpenSL) {
			mode = 1;
		}
		else if (this.launchType == MODULE) {
			mode = 2;
		}

		String path;
		// A module writes under <filesDir>/<module_id>, for example "abc" gives filesDir/abc. The
		// constructor only guarantees that the key exists, so a null value falls back to "module".
		if (launchType == MODULE) {
			String moduleId = this.launchParams.get(MODULE_ID_KEY);
			if (moduleId == null) {
				moduleId = "module";
			}
			path = new File(this.activity.getFilesDir(), moduleId).getAbsolutePath();
		}
		else {
			path = this.activity.getFilesDir().getAbsolutePath();
		}
		this.gdxApplication.setFiles(new ModifiedAndroidFiles(this.activity.getAssets(), path, mode));
	}

	protected void configureLocale() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config locale, system time:" + getSystemTimePassed());
		LanguageManager.setTextLocale(Locale.getDefault());
	}

	/**
	 * isLogEnabled returns false unless a subclass overrides it, so libGDX logging is off by
	 * default.
	 */
	protected void configureLogLevel() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config log level, system time:" + getSystemTimePassed());
		// 3 = debug, 0 = none
		Gdx.app.setLogLevel(isLogEnabled() ? 3 : 0);
	}

	/**
	 * Reads EnvironmentConfig.apiUrl, so it runs after the environment hooks; an apiUrl of host
	 * gives host/payment/.
	 */
	protected void configurePaymentStorage() {
		PaymentBaseUrl.setBaseUrl(EnvironmentConfig.apiUrl + "/payment/");
	}

	/**
	 * Only acts when the application or the storage is missing, and then overwrites both,
	 * including the one that was already set.
	 */
	protected void initSdk() {
		if (AppContext.getApplication() == null || AppContext.getStorage() == null) {
			AppContext.setApplication(this.activity.getApplication());
			AppContext.setStorage(new FileStorage(this.activity));
		}
	}

	protected void initStoragePlugins() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config storage plugins, system time:" + getSystemTimePassed());
		ComponentInstaller.installStorageComponents();
	}

	protected void initSystemPlugins() {
		if (GameConfig.logLaunch) Gdx.app.log("APP_LAUNCH", "config system plugins, system time:" + getSystemTimePassed());
		ComponentInstaller.installSystemComponents();
	}

	protected int getLaunchType() {
		return launchType;
	}

	protected View getGdxView() {
		return gdxView;
	}

	/**
	 * 是否都有申请权限
	 */
	protected boolean hasPermissions() {
		return EasyPermissions.hasPermissions(this.activity, getPermissions());
	}

	protected void trackCustomEvent(String category, String action) {
		if (category != null) {
			AnalyticsManager.getInstance().addTracker(new BuglyTracker(this.activity, category, action));
		}
	}

	/**
	 * Only valid after setup, because ServiceLocator.tutorialManager must already hold the
	 * AndroidPaymentService from ComponentInstaller. A serviceType containing "googlepay" stores
	 * the public key and verify URL; any other type stores the app id, callback action and wechat
	 * id. In both cases the purchase is then started with paymentAppId and productId.
	 */
	protected void configurePayment(String serviceType, String[] serviceNames, String productId, String paymentAppId, String callbackAction,
	                                String wechatAppId, String googlePayPublicKey, String verifyServerUrl, DataSource paymentData) {
		AndroidPaymentService service = (AndroidPaymentService) ServiceLocator.tutorialManager;

		if (serviceType.contains("googlepay")) {
			service.putConfig("google.app.key", googlePayPublicKey);
			service.putConfig("verify.url", verifyServerUrl);
		}
		else {
			service.putConfig("payment.app.id", paymentAppId);
			service.putConfig("callback.action", callbackAction);
			service.putConfig("wechat.app.id", wechatAppId);
		}

		service.purchase(paymentAppId, productId, paymentData);
	}

	protected void trackPageEvent(String classname, String key) {
		if (classname != null) {
			AnalyticsManager.getInstance().addTracker(new GoogleAnalyticsTracker(this.activity, classname, key));
		}
	}

	/**
	 * Unlike trackEvent, both category and action must be non-null, and the tracker is registered
	 * as a listener rather than with AnalyticsManager.
	 */
	protected void reportEvent(String category, String action, String label) {
		if (category != null && action != null) {
			ListenerRegistry.getInstance().addListener(new app.event.listener.UmengTracker(this.activity, category, action, label));
		}
	}

	/**
	 * Shows the explanatory dialogGame only when the permissions equal the record-audio array and
	 * a dialog has been set. After the dialog is dismissed, the action runs on the game through
	 * runAfter with a 0.3 second delay. In every other case the action runs at once on the calling
	 * thread; a null action is ignored.
	 */
	protected void requestAudioPermission(final String[] permissions, final Runnable action) {
		if (StringUtils.arrayEquals(permissions, MANIFEST_PERMISSIONS_RECORD_AUDIO) &&
				this.dialogGame != null) {
			this.dialogGame.setDismissListener(new DialogGame.DismissListener() {

				@Override
				public void onDismiss() {
					if (activity instanceof GdxAndroidActivity) {
						((GdxAndroidActivity) activity).setPackageName(null);
					}
					if (action != null) {
						ServiceLocator.gameState.runAfter(action, 0.3f);
					}
				}
			});
			this.dialogGame.show();
		}
		else {
			if (action != null) {
				action.run();
			}
		}
	}

	/**
	 * A failed license check finishes the activity; success does nothing further.
	 */
	protected void checkLicense(String licenseKey) {
		LicenseVerifier verifier = new LicenseVerifier(activity);
		verifier.verify(licenseKey, new LicenseVerifier.LicenseCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
				activity.finish();
			}
		});
	}

	/**
	 * Points the preload plugin at an AssetPreloader that takes files from sourceDir and places
	 * them under the local files root, checked by the integrity manager.
	 */
	protected void queueLocalFileTask(FileHandle sourceDir, FileIntegrityManager integrityManager) {
		FileHandle targetDir = Gdx.files.local("");
		AssetPreloader task = new AssetPreloader(sourceDir, targetDir, integrityManager);

		ServiceLocator.preloadPlugin.setResourceLoader(task);
	}

	/**
	 * Same as queueLocalFileTask but fetches from baseUrl over HTTP into the local files root.
	 */
	protected void queueFileRequest(String baseUrl, FileIntegrityManager integrityManager) {
		FileHandle localDir = Gdx.files.local("");
		HttpPreloader task = new HttpPreloader(baseUrl, localDir, integrityManager);

		ServiceLocator.preloadPlugin.setResourceLoader(task);
	}

	/**
	 * If every permission is already granted, the action runs right away and no request is made.
	 * Otherwise the permission list and a PermissionRequestCallback are registered on the libGDX
	 * application before ActivityCompat is asked, with request code 2001, so the result can reach
	 * that callback. The request time is recorded for the callback's denial handling. With
	 * showMessage set, the request goes through requestAudioPermission and may show the
	 * explanation dialog first.
	 */
	protected void requestPermissions(boolean showMessage, Runnable action) {
		final String[] permissions = getPermissions();
		if (EasyPermissions.hasPermissions(this.activity, permissions)) {
			if (action != null) {
				action.run();
			}
			return;
		}

		final Runnable requestAction = () -> {
			final long requestTimeMillis = System.currentTimeMillis();
			GdxAndroidLauncher.this.gdxApplication.setRequestPermissions(permissions);
			GdxAndroidLauncher.this.gdxApplication.setRequestPermissionCallback(
					new PermissionRequestCallback(GdxAndroidLauncher.this, action, permissions, requestTimeMillis));
			ActivityCompat.requestPermissions(GdxAndroidLauncher.this.activity,
					permissions,
					2001);
		};

		if (showMessage) {
			requestAudioPermission(permissions, requestAction);
		}
		else {
			requestAction.run();
		}
	}

	protected void setDialogGame(DialogGame game) {
		this.dialogGame = game;
	}
}
