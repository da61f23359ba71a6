/*
 * Implementations supply login, logout, sync and the user lookups. The many defaults only forward
 * under other names: getAccount, getCurrentUser and getAccountStore all return getUserInfo, and
 * hasUser, hasUserInfo and isAvailable all return isLoggedIn. start runs syncUserInfo, so loading
 * refreshes the stored user.
 */
package app.plugin;

import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.async.combine.ResultCallback;
import app.async.combine.TaskSource;

/**
 * 用户服务 (Services.cacheService): the logged-in user, kept on the device, and login and logout
 * through the user API. As a task source it refreshes the user's data.
 */
public interface CacheStore extends TaskSource {

    /**
     * The logged-out user: the user id 1 and session "0" that isLoggedIn treats as logged out.
     */
    UserInfo DEFAULT_USER_INFO = new UserInfo();

    interface UserCallback {
        void onSuccess(UserInfo userInfo);

        void onFailure(Throwable throwable);
    }

    interface LogoutCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    int getUserId();

    UserInfo getUserInfo();

    boolean isLoggedIn();

    void syncUserInfo(ResultCallback callback);

    void login(String name, String accountType, String token, UserCallback callback);

    void loginWithCredentials(String name, String accountType, String credential, String extras, UserCallback callback);

    void logout(LogoutCallback callback);

    @Override
    default void start(ResultCallback callback) {
        syncUserInfo(callback);
    }

    /**
     * This five-argument login overloads the four-argument abstract one. A call with extras goes
     * to loginWithCredentials, and one without goes to the token login.
     */
    default void login(String name, String accountType, String credential, String extras, UserCallback callback) {
        loginWithCredentials(name, accountType, credential, extras, callback);
    }

    /**
     * The token is passed on as login's token, so requesting user info is a full login.
     */
    default void requestUserInfo(String name, String accountType, String token, UserCallback callback) {
        login(name, accountType, token, callback);
    }

    default UserInfo getAccount() {
        return getUserInfo();
    }

    default UserInfo getCurrentUser() {
        return getUserInfo();
    }

    default boolean hasUser() {
        return isLoggedIn();
    }

    default boolean hasUserInfo() {
        return isLoggedIn();
    }

    /**
     * The user service takes part in loading only for a logged-in user.
     */
    default boolean isAvailable() {
        return isLoggedIn();
    }

    /**
     * Always true, unlike isAvailable, which needs a logged-in user.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * The user's accounts (phone, wechat ...) are kept in the user info.
     */
    default UserInfo getAccountStore() {
        return getUserInfo();
    }

    /**
     * The user's coin balance; null while none is loaded. The user API of this build serves no
     * balance, so coins stay unloaded and payments go without them.
     */
    default CoinInfo getCoinInfo() {
        return null;
    }

    default boolean isCoinLoaded() {
        // Therefore false unless an implementation overrides getCoinInfo.
        return getCoinInfo() != null;
    }

    interface CoinInfo {
        int getCoinCount();
    }
}
