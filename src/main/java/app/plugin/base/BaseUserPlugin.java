/*
 * Keeps the signed-in user's info in a persisted property and runs login, logout and profile sync
 * against the user API. Each network request is handed to ServiceLocator.navigationManager.submit,
 * and a separate callback class handles the result: it updates the shared userInfoCache, saves it
 * where needed and posts an event. Login state comes from the cached info alone: a user id other
 * than 1 and a session id other than "0".
 */
package app.plugin.base;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.event.object.DoneEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.io.persistent.property.StoredPersistentProperty;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.async.combine.ResultCallback;
import app.network.api.UserApi;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;

public abstract class BaseUserPlugin implements CacheStore {

    private static final String TAG = "BaseUserPlugin";

    private static final String USER_INFO_KEY = "persistent_user_info";

    /**
     * Package-private so the callback classes in this package can read and replace it; it starts
     * from CacheStore.DEFAULT_USER_INFO.
     */
    StoredPersistentProperty<UserInfo> userInfoCache = new StoredPersistentProperty<UserInfo>(USER_INFO_KEY, DEFAULT_USER_INFO);

    @Override
    public int getUserId() {
        // A null cached value reads as user id 1, the same id isLoggedIn treats as logged out.
        if (userInfoCache.getValue() != null) {
            return userInfoCache.getValue().getUserId();
        } else {
            return 1;
        }
    }

    @Override
    public void syncUserInfo(final ResultCallback callback) {

        // Fails at once, with no request sent, when the user is not logged in.
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.onFailure(new AppRuntimeException("user is not logged in"));
            }
        } else {

            if (GameConfig.verboseUser) {
                Gdx.app.log(TAG, "sync user info, user id:" + getUserId());
            }

            ServiceLocator.navigationManager.submit(() -> {
                // The user id is read when the submitted task runs, not when syncUserInfo is
                // called.
                Services.messageBus.getService(UserApi.class).fetchUserInfo(String.valueOf(getUserId()), new UserInfoSyncCallback(BaseUserPlugin.this, callback));
            });
        }
    }

    @Override
    public void login(String name, String accountType, String token, UserCallback callback) {
        // Delegates with null extras.
        loginWithCredentials(name, accountType, token, null, callback);
    }

    @Override
    public void loginWithCredentials(String name, String accountType, String credential, String extras, UserCallback callback) {

        if (isLoggedIn()) {

            // When the user is already logged in no request is sent: the cached info is returned
            // and a UserLoginEvent is posted again. The callback is called here without a null
            // check, so this path needs a non-null callback.
            callback.onSuccess(getUserInfo());

            ServiceLocator.propertyBag.post(new UserLoginEvent(getUserInfo()));

        } else {

            if (GameConfig.verboseUser) {
                Gdx.app.log(TAG, "calling login rest service, account id:" + name + ", account type:" + accountType +
                        ", device id:" + ServiceLocator.themeManager.getDeviceId());
            }

            ServiceLocator.navigationManager.submit(() -> {
                Services.messageBus.getService(UserApi.class).loginUser(name,
                        accountType,
                        credential,
                        extras,
                        DisplayConfig.appName,
                        ServiceLocator.themeManager.getDeviceId(),
                        ServiceLocator.themeManager.getDeviceModel(),
                        new UserLoginCallback(BaseUserPlugin.this, credential, name, accountType, callback));

            });
        }
    }


    @Override
    public boolean isLoggedIn() {
        // Both the id and the session id must differ from their logged-out values, 1 and "0"; the
        // cached info and its session must be non-null for this check.
        return getUserId() != 1 && !getUserInfo().getSession().getId().equals("0");
    }

    @Override
    public void logout(final LogoutCallback callback) {

        if (!isLoggedIn()) {

            // Logging out while logged out sends a failure to the callback and posts a DoneEvent
            // carrying the error.
            Throwable throwable = new AppRuntimeException("user id is not logged in");

            if (callback != null) {
                callback.onFailure(throwable);
            }

            ServiceLocator.propertyBag.post(new DoneEvent(throwable));

        } else {

            if (GameConfig.verboseUser) {
                Gdx.app.log(TAG, "log out user, user id:" + getUserId());
            }

            ServiceLocator.navigationManager.submit(() -> {
                // The logout request goes through bindAccount with the user id, app name and
                // device details; UserLogoutCallback resets the cache when it succeeds.
                Services.messageBus.getService(UserApi.class).bindAccount(String.valueOf(getUserId()),
                        DisplayConfig.appName,
                        ServiceLocator.themeManager.getDeviceId(),
                        ServiceLocator.themeManager.getDeviceModel(),
                        new UserLogoutCallback(BaseUserPlugin.this, callback));
            });
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfoCache.getValue();
    }
}
