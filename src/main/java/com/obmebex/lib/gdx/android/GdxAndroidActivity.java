/*
 * Extends the base activity with login-from-intent handling, purchase resync, a choice of files
 * directory and a fade transition on finish. For build ids "NAX" and "NAX2", login data in the
 * intent is checked once the window is configured and again on each new intent, and it is passed
 * to the payment user manager. Without a usable user, an existing cached login is logged out
 * instead. A failed verification resyncs purchases with retries and restarts the current game if
 * more products are owned afterwards.
 */
package com.obmebex.lib.gdx.android;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.PaymentManager.PayListener;
import com.obmebex.lib.gdx.core.account.UserInfo2;
import com.obmebex.lib.gdx.core.account.UserParser;

import app.plugin.CacheStore;
import app.plugin.Services;
import app.plugin.base.BaseIapPlugin;
import app.async.combine.ResultCallback;
import app.async.combine.TaskJoiner;
import app.async.combine.TaskSource;

import java.io.File;

public abstract class GdxAndroidActivity extends BaseGdxAndroidActivity {

    static final String TAG = "GdxAndroidActivity";

    /**
     * This is the retry count passed to TaskJoiner when purchases are resynced.
     */
    static final int MAX_RETRIES = 3;

    private void syncPurchasesAndRestart() {
        // The purchase count is captured before the sync and compared afterwards. For example, 2
        // before and 3 after restarts the game, and 2 and 2 does nothing. Failures are ignored.
        final int purchasedCount = ((BaseIapPlugin) Services.analytics).getPurchasedProducts().length;
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess() {
                if (((BaseIapPlugin) Services.analytics).getPurchasedProducts().length > purchasedCount) {
                    restartCurrentGame();
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };

        TaskJoiner.whenAllWithRetries(callback, MAX_RETRIES, new TaskSource[]{Services.analytics});
    }

    private void restartCurrentGame() {
        // A restart is attempted only when the gdx app, the launcher and a current game all exist,
        // and any throwable from it is swallowed.
        if (Gdx.app != null && GameLauncher.getInstance() != null && GameLauncher.getInstance().getCurrentGame() != null) {
            try {
                GameLauncher.getInstance().getCurrentGame().restartAsync();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void configureWindow() {
        // The base setup runs first, so the launcher and gdx application exist before login is
        // handled.
        super.configureWindow();
        if (DisplayConfig.buildId.equals("NAX") || DisplayConfig.buildId.equals("NAX2")) {
            handleLoginIntent(getIntent());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade animations are applied right after finish, so they replace the default exit
        // transition.
        overridePendingTransition(AndroidResource.anim.activity_fade_in, AndroidResource.anim.activity_fade_out);
    }

    @Override
    public File getFilesDir() {
        // Below API 18 only, this compares free bytes. For example, 500 MB on external storage
        // against 200 MB internal picks a hidden directory named with a dot and the package name.
        // If that directory cannot be created, it falls back to internal storage.
        if (Build.VERSION.SDK_INT < 18) {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String filePath = super.getFilesDir().getAbsolutePath();

            long bytesAvailableForSdCard = common.util.io.disk.StorageUtils.getAvailableBytes(sdcardPath);
            long bytesAvailableForApp = common.util.io.disk.StorageUtils.getAvailableBytes(filePath);

            // use external storage when it has more free space than internal storage
            if (bytesAvailableForSdCard > bytesAvailableForApp) {
                File baseDir = new File(sdcardPath + "/." + getApplicationInfo().packageName);
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }

                if (baseDir.exists()) {
                    return baseDir;
                }
            }
        }

        return super.getFilesDir();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DisplayConfig.buildId.equals("NAX") || DisplayConfig.buildId.equals("NAX2")) {
            handleLoginIntent(intent);
        }
    }

    private void handleLoginIntent(Intent intent) {
        // 来自外部应用的登录数据
        UserInfo2 loginUser = null;
        // A missing bundle, a missing "login_data" string, or a parse with no user id all lead to
        // the logout branch.
        if (intent.getExtras() != null) {
            String loginData = intent.getExtras().getString("login_data");
            if (loginData != null) {
                loginUser = UserParser.parseUserInfo(loginData);
            }
        }
        if (loginUser != null && loginUser.getUserId() != null) {
            // A successful verification shows the returned message as a toast, and a failed one
            // triggers the purchase resync.
            PaymentUserManager.getInstance().verifyAndLogin(loginUser.getUserId(), loginUser.getUserName(), "namibox", new
                    PayListener() {
                        @Override
                        public void onSuccess(LoginErrorMessage errorMessage) {
                            Toast.makeText(GdxAndroidActivity.this, errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(LoginErrorMessage errorMessage) {
                            syncPurchasesAndRestart();
                        }
                    });
        } else if (Services.cacheService.isLoggedIn()) {
            // Logout runs only if the cache service reports a login, and its outcome is ignored.
            Services.cacheService.logout(new CacheStore.LogoutCallback() {
                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }
}
