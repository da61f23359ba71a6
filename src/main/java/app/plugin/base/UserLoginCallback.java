/*
 * Handles the reply to a login request. A non-null user info is logged, given a display name and a
 * single account entry, stored and saved in the plugin's cache, then passed to the callback and
 * posted as a UserLoginEvent. A null reply is treated as hitting the device limit and reported as
 * a failure, and a failed request is reported the same way with its original error.
 */
package app.plugin.base;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.log.LogField;
import com.obmebex.ws.payment.data.v2_0.AccountInfo;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.network.callback.OrderCallback;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;

class UserLoginCallback implements OrderCallback<UserInfo> {

    final BaseUserPlugin plugin;
    final String accountName;
    final String accountType;
    final String credential;
    final CacheStore.UserCallback callback;

    UserLoginCallback(BaseUserPlugin plugin, String accountName, String accountType, String credential, CacheStore.UserCallback callback) {
        this.plugin = plugin;
        this.accountName = accountName;
        this.accountType = accountType;
        this.credential = credential;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {

        if (userInfo != null) {

            Services.eventLogger.logEvent(DisplayConfig.appName, "user-login", new LogField("user_info", userInfo));

            // The display name is accountName when it is non-null and non-empty, otherwise
            // accountType, so ("", "guest") gives "guest".
            if (accountName != null && !accountName.equals("")) {
                userInfo.setName(accountName);
            } else {
                userInfo.setName(accountType);
            }

            AccountInfo accountInfo = new AccountInfo(credential, accountType);
            // Any accounts from the reply are dropped, leaving one entry keyed by credential.
            userInfo.getAccounts().clear();
            userInfo.getAccounts().put(credential, accountInfo);

            // Saved before the callback and event fire, so listeners read the stored user.
            plugin.userInfoCache.setValue(userInfo);
            plugin.userInfoCache.save();

            if (callback != null) {
                callback.onSuccess(userInfo);
            }
            ServiceLocator.propertyBag.post(new UserLoginEvent(userInfo));
        } else {

            // 超出设备限制
            UserLoginEvent.DeviceLimitReachedException e = new UserLoginEvent.DeviceLimitReachedException();

            // A null body is the only signal for this case; the exception is reported, passed to
            // the callback and posted.
            ExceptionHandler.reportThrowableDebug(e);

            if (callback != null) {
                callback.onFailure(e);
            }

            ServiceLocator.propertyBag.post(new UserLoginEvent(e));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {

        ExceptionHandler.reportThrowableDebug(throwable);

        if (callback != null) {
            callback.onFailure(throwable);
        }

        ServiceLocator.propertyBag.post(new UserLoginEvent(throwable));
    }
}
