/*
 * Handles the reply to a user-info fetch. On success it copies only the user data from the reply
 * into the cached user info, then notifies the callback and posts a UserInfoEvent with the cached
 * info; on failure both receive the error.
 */
package app.plugin.base;

import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.async.combine.ResultCallback;
import app.network.callback.OrderCallback;
import app.plugin.ServiceLocator;

class UserInfoSyncCallback implements OrderCallback<UserInfo> {

    final BaseUserPlugin plugin;
    final ResultCallback callback;

    UserInfoSyncCallback(BaseUserPlugin plugin, ResultCallback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {

        // Only the user data is merged into the existing cached object, and the cache is not saved
        // here.
        plugin.userInfoCache.getValue().setUserData(userInfo.getUserData());

        if (callback != null) {
            callback.onSuccess();
        }

        ServiceLocator.propertyBag.post(new UserInfoEvent(plugin.userInfoCache.getValue()));
    }

    @Override
    public void onFailure(Throwable throwable) {

        if (callback != null) {
            callback.onFailure(throwable);
        }

        ServiceLocator.propertyBag.post(new UserInfoEvent(throwable));
    }
}
