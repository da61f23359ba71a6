/*
 * Fills the static slots of ServiceLocator and Services with concrete implementations, in three
 * groups that GdxAndroidLauncher.setup calls in the order storage, system, then core. Each slot is
 * a plain static assignment, so calling a group again replaces every instance it installed. Other
 * launcher steps read these slots, for example handleAccount uses cacheService and themeManager
 * and configurePayment casts tutorialManager. Those steps therefore only work after the matching
 * group has run.
 */
package com.obmebex.lib.gdx.android;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.log.LogManager;
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.lib.gdx.android.payment.AnalyticsReporter;
import app.plugin.AnalyticsSink;
import com.obmebex.lib.gdx.android.payment.AndroidAppPlugin;
import com.obmebex.lib.gdx.android.payment.AndroidContextPlugin;
import com.obmebex.lib.gdx.android.payment.AndroidNetworkPlugin;
import com.obmebex.lib.gdx.android.payment.AndroidPaymentService;
import com.obmebex.lib.gdx.android.payment.AndroidStatisticsPlugin;
import com.obmebex.lib.gdx.android.payment.AudioPlugin;
import com.obmebex.lib.gdx.android.payment.AudioRecorderPlugin;
import com.obmebex.lib.gdx.android.payment.OssFileStorage;
import com.obmebex.lib.gdx.android.payment.PreferenceStore;
import com.obmebex.lib.gdx.android.payment.ScreenshotShare;
import com.obmebex.lib.gdx.android.payment.SpeechPlugin;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import app.memory.MemoryStore;
import app.plugin.CacheService;
import app.plugin.CoreBase;
import app.plugin.DefaultAssetPlugin;
import app.plugin.DefaultGameFactory;
import app.plugin.DefaultTextFactory;
import app.plugin.DownloadContentPlugin;
import app.plugin.FactoryPluginImpl;
import app.plugin.MediaPlayerManager;
import app.plugin.MessageBus;
import app.plugin.NavigationManager;
import app.plugin.PreloadPlugin;
import app.plugin.ProgressManager;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.StorageManager;
import app.plugin.ThreadNavigationManager;
import com.obmebex.lib.gdx.android.payment.VideoViewProvider;
import app.store.PreferencesStore;
import app.touch.game.TouchHandler;

class ComponentInstaller {

	/**
	 * The input handler depends on GameSetup.launchType: a TV launch gets TVInputHandler and every
	 * other launch type gets TouchHandler.
	 */
	static void installCoreComponents() {
		ServiceLocator.memoryStore = new MemoryStore();
		Services.eventLogger = new LogManager();
		ServiceLocator.inputHandler = GameSetup.launchType == LaunchType.TV ?
				new TVInputHandler() :
				new TouchHandler();
	}

	/**
	 * Passes Gdx.app into PreferencesStore, so this must run after the libGDX application has been
	 * set up; setup ensures this by calling initGdxView before initStoragePlugins.
	 */
	static void installStorageComponents() {
		Services.objectLookup = new FactoryPluginImpl();
		ServiceLocator.navigationManager = new ThreadNavigationManager();
		ServiceLocator.tweener = new PreferencesStore(Gdx.app);
		ServiceLocator.mediaManager = new MediaPlayerManager();
		ServiceLocator.inputManager = new PreferenceStore();
	}

	/**
	 * Installs the remaining platform plugins. configurePayment later casts
	 * ServiceLocator.tutorialManager back to the AndroidPaymentService created here, so that slot
	 * must keep holding that type.
	 */
	static void installSystemComponents() {
		ServiceLocator.analyticsSink = new AnalyticsReporter();
		ServiceLocator.asrPlugin = new SpeechPlugin();
		ServiceLocator.audioPlayer = new AudioPlugin();
		ServiceLocator.audioRecorder = new AudioRecorderPlugin();
		ServiceLocator.localeManager = new CoreBase();
		ServiceLocator.themeManager = new AndroidContextPlugin();
		ServiceLocator.purchaseManager = new DownloadContentPlugin();

		ServiceLocator.textFactory = new DefaultTextFactory();
		ServiceLocator.gameFactory = new DefaultGameFactory();
		Services.analytics = new DefaultAssetPlugin();
		ServiceLocator.videoController = new AndroidAppPlugin();
		ServiceLocator.networkConnection = new AndroidNetworkPlugin();
		ServiceLocator.worldListener = new AndroidStatisticsPlugin();

		ServiceLocator.fileTransfer = new OssFileStorage();
		ServiceLocator.tutorialManager = new AndroidPaymentService();
		ServiceLocator.preloadPlugin = new PreloadPlugin();
		Services.messageBus = new MessageBus();
		ServiceLocator.shareService = new ScreenshotShare();
		ServiceLocator.progressManager = new ProgressManager();
		Services.cacheService = new CacheService();
		ServiceLocator.sceneManager = new VideoViewProvider();
		ServiceLocator.storageManager = new StorageManager();
	}
}
