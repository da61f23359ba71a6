/*
 * Handles the reply to a logout request. On success it logs the departing user, resets the cached
 * user info to CacheStore.DEFAULT_USER_INFO and saves it, then refetches payment info through
 * Services.analytics. The caller hears of success or failure only after that refetch, and a
 * DoneEvent is posted either way. A failed logout request leaves the cache unchanged and reports
 * the error.
 */
package app.plugin.base;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.event.object.DoneEvent;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.log.LogField;

import app.async.combine.ResultCallback;
import app.network.callback.OrderCallback;
import app.plugin.CacheStore;
import app.plugin.Services;
import app.plugin.ServiceLocator;

class UserLogoutCallback implements OrderCallback<String> {

    final BaseUserPlugin plugin;
    final CacheStore.LogoutCallback callback;

    UserLogoutCallback(BaseUserPlugin plugin, CacheStore.LogoutCallback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {

        // Logged before the reset so the entry records the user who is leaving.
        Services.eventLogger.logEvent(DisplayConfig.appName, "user-logout", new LogField("user_info", plugin.userInfoCache.getValue()));

        plugin.userInfoCache.setValue(CacheStore.DEFAULT_USER_INFO);
        // Saved before the payment refetch below; a refetch failure is reported as a logout
        // failure even though the user info has already been reset.
        plugin.userInfoCache.save();

        //缓存被清空
        Services.analytics.fetchPaymentInfo(new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ExceptionHandler.reportThrowableDebug(throwable);

                if (callback != null) {
                    callback.onFailure(throwable);
                }

                ServiceLocator.propertyBag.post(new DoneEvent(throwable));
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }

                ServiceLocator.propertyBag.post(new DoneEvent());
            }
        });
    }

    @Override
    public void onFailure(Throwable throwable) {

        ExceptionHandler.reportThrowableDebug(throwable);

        if (callback != null) {
            callback.onFailure(throwable);
        }

        ServiceLocator.propertyBag.post(new DoneEvent(throwable));
    }
}
