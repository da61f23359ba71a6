/*
 * Base Android Application that subclasses complete by implementing the setup hooks, and configure
 * must be called to run them. configure fills AppContext defaults if they are missing, runs the
 * four hooks, and calls AppBootstrap.prepare. It then picks at most one external SDK initializer
 * by DisplayConfig.buildId and reaches each SDK only through reflection, so a missing class is
 * reported instead of failing at link time. It also registers a connectivity receiver, which
 * onTerminate unregisters. For the XISP build it repeatedly disables gestures whenever an activity
 * resumes.
 */
package com.obmebex.lib.gdx.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.badlogic.gdx.Gdx;

import app.plugin.Services;

import app.context.AppContext;
import com.obmebex.gdx.log.ExceptionHandler;
import app.storage.FileStorage;

import com.obmebex.gdx.config.DisplayConfig;

import java.lang.reflect.Method;

abstract public class PlatformApplication extends Application {

    /**
     * Set at the very start of configure, before any hook runs, so isInitialized reports true even
     * if a later step throws.
     */
    private boolean initialized;

    /**
     * Kept so that onTerminate can unregister it. It stays null until configure runs.
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * 由子类实现, 返回启动类
     */
    abstract public Class getLauncherClass();

    /**
     * 由子类实现, 初始化Game的Screen Module
     */
    abstract public void setupModules();

    /**
     * 由子类实现, 初始化Game的screen层次
     */
    abstract public void setupScreens();

    /**
     * 由子类实现, 初始化游戏的资源
     */
    abstract public void setupAssets();

    /**
     * 由子类实现, 初始化不同平台的特性
     */
    abstract public void setupPlatform();

    @Override
    protected void attachBaseContext(Context base) {
        Log.i("APP_LAUNCH", "attach base context");
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        Log.i("APP_LAUNCH", "create android application");
        super.onCreate();
    }

    /**
     * 配置Android application, 具体配置由子类完成
     */
    public void configure() {
        // onCreate in this class does not call configure, so the setup below happens only when
        // configure is invoked explicitly.
        initialized = true;
        Log.i("APP_LAUNCH", "config native application");

        // 没准备好所以先给一个默认值
        if (AppContext.getApplication() == null || AppContext.getFileStorage() == null) {
            // Both values are replaced when either one is missing, so an application set without
            // file storage gets this Application and a new FileStorage together.
            AppContext.setApplication(this);
            AppContext.setFileStorage(new FileStorage(this));
        }

        // The hooks run in this fixed order and all finish before AppBootstrap.prepare is called.
        setupPlatform();
        setupModules();
        setupScreens();
        setupAssets();

        AppBootstrap.prepare(this);

        // Build ids are compared exactly and at most one initializer runs. For example, "XIKT"
        // selects initMiPay, while "XISP" matches none here and only receives the gesture handling
        // below.
        if (DisplayConfig.buildId.equals("HUI") || DisplayConfig.buildId.equals("HUTV")) {
            initHuawei(); // 华为的
        } else if (DisplayConfig.buildId.equals("OPK")) {
            initOppo(); // OPPO的
        } else if (DisplayConfig.buildId.equals("VIK")) {
            initVivo(); // VIVO的
        } else if (DisplayConfig.buildId.equals("XIK") || DisplayConfig.buildId.equals("XIKT")) {
            initMiPay(); // 小米支付的
        } else if (DisplayConfig.buildId.equals("BASP")) {
            initBaiduSpeaker(); // 百度speaker
        } else if (DisplayConfig.buildId.equals("TMTV")) {
            initTmallTv(); // 天猫tv
        }

        // Any connectivity broadcast clears the shared message bus if one exists. The intent's
        // contents are never examined.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Services.messageBus != null) {
                    Services.messageBus.clear();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        // 屏蔽小米音箱所有手势识别
        if (DisplayConfig.buildId.equals("XISP")) {
            // The no-argument Handler binds to the Looper of the thread calling configure, so the
            // delayed gesture toggles run on that thread.
            final Handler handler = new Handler();
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(final Activity activity) {
                    // Each resume queues ten broadcasts at 0, 500, 1000 and so on up to 4500 ms,
                    // repeating the disable over about four and a half seconds. Each one is
                    // skipped if the activity is finishing by then.
                    for (int i=0;i<10;i++) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null && !activity.isFinishing()) {
                                    GestureToggler.getInstance().disable(activity);
                                }
                            }
                        }, 500*i);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // The null check covers the case where configure never ran, so there is no attempt to
        // unregister a receiver that was never registered.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 华为的初始化
     */
    private void initHuawei() {
        try {
            // The class and its static init(Application) are looked up by name. A missing class or
            // method, or a failure inside init, is only reported, and startup continues.
            Class HMSAgent = Class.forName("com.huawei.android.hms.agent.HMSAgent");
            Method init = HMSAgent.getMethod("init", Application.class);
            init.invoke(null, this);
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }
    }

    /**
     * OPPO初始化
     */
    private void initOppo() {
        // appSecret stays null if the package lookup fails or the metadata lacks the key, and in
        // that case the SDK is not initialized at all.
        String appSecret = null;

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appSecret = appInfo.metaData.getString("oppo.app.secret");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.reportError(e);
        }

        if (appSecret != null) {
            try {
                Class GameCenterSDK = Class.forName("com.nearme.game.sdk.GameCenterSDK");
                Method init = GameCenterSDK.getMethod("init", String.class, Context.class);
                init.invoke(null, appSecret, this);
            } catch (Exception e) {
                ExceptionHandler.reportError(e);
            }
        }
    }

    /**
     * 百度Speaker
     */
    private void initBaiduSpeaker() {
        // Each value is read in its own try, so a failure on one does not stop the other. If a key
        // is absent, getString returns null and replace throws; the error is reported and the
        // value stays null. replace strips "id=" anywhere in the string, not only at the start.
        String botId = null;
        String key = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                botId = appInfo.metaData.getString("baiduspeaker.bot.id").replace("id=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                key = appInfo.metaData.getString("baiduspeaker.key").replace("key=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        // The SDK init runs with whatever values were read, including null ones.
        try {
            Class AndroidBotSdk = Class.forName("com.obmebex.lib.payment.botsdk.AndroidBotSdk");
            Method init = AndroidBotSdk.getMethod("init", Context.class, String.class, String.class);
            init.invoke(null, this, botId, key);
            Method setExitAppCallback = AndroidBotSdk.getMethod("setExitAppCallback", Runnable.class);
            // The exit callback does not exit immediately. It schedules Gdx.app.exit 5000 ms later
            // on a Handler created on the thread that runs the callback, so that thread needs a
            // Looper.
            setExitAppCallback.invoke(null, new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(() -> Gdx.app.exit(), 5000);
                }
            });
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }
    }

    /**
     * 天猫Tv
     */
    private void initTmallTv() {
        // Follows the same pattern as initBaiduSpeaker. "key=" and "secret=" are stripped from the
        // two entries, and a failed read leaves that value null while init is still invoked.
        String appKey = null;
        String appSecret = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appKey = appInfo.metaData.getString("tmalltv.app.key").replace("key=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appSecret = appInfo.metaData.getString("tmalltv.app.secret").replace("secret=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        try {
            Class TmalltvSdk = Class.forName("com.obmebex.lib.payment.TmalltvSdk");
            Method init = TmalltvSdk.getMethod("init", Application.class, String.class, String.class);
            init.invoke(null, this, appKey, appSecret);
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }
    }

    /**
     * VIVO初始化
     */
    private void initVivo() {
        // Here the metadata read sits inside the outer try. A missing "vivo.app.id" entry makes
        // replace throw a NullPointerException that the inner catch does not handle, so the outer
        // catch reports it and initSdk never runs. A NameNotFoundException, by contrast, is
        // reported inline, and initSdk then runs with a null id.
        try {
            String appId = null;
            try {
                ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    appId = appInfo.metaData.getString("vivo.app.id").replace("id=", "");
                }
            } catch (PackageManager.NameNotFoundException e) {
                ExceptionHandler.reportError(e);
            }

            Class VivoUnionSDK = Class.forName("com.vivo.unionsdk.open.VivoUnionSDK");
            Method initSdk = VivoUnionSDK.getMethod("initSdk", Context.class, String.class, boolean.class);
            initSdk.invoke(null, this, appId, false);
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

    }

    /**
     * 小米的初始化, 用以小米支付
     */
    private void initMiPay() {
        // Reads the app id and key separately, stripping "id=" and "key=". Either may stay null
        // after a reported failure, and MipaySdk.init is still attempted with whatever was read.
        String appId = null;
        String appKey = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appId = appInfo.metaData.getString("mi.app.id").replace("id=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                appKey = appInfo.metaData.getString("mi.app.key").replace("key=", "");
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }

        try {
            Class MipaySdk = Class.forName("com.obmebex.lib.payment.handler.MipaySdk");
            Method init = MipaySdk.getMethod("init", Context.class, String.class, String.class);
            init.invoke(null, this, appId, appKey);
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }
    }
}
