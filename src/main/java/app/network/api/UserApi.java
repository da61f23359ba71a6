/*
 * Asynchronous user calls: exchange an auth code for a token or for WeChat user info, read user
 * info and granted ids by token, log in or bind an account with device details, and query payment
 * info. Login and info lookups return UserInfo, and the rest return Strings, id lists or
 * UserPaymentInfo.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.UserInfo;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;
import com.obmebex.ws.wx.UserWechatInfo;

import java.util.List;

public interface UserApi {

    /**
     * The token arrives as a String and is the key that fetchUserInfo and listGrantedIds expect.
     */
    void fetchUserToken(String authCode, OrderCallback<String> callback);

    void fetchUserInfo(String userToken, OrderCallback<UserInfo> callback);

    void fetchWechatUserInfo(String authCode, OrderCallback<UserWechatInfo> callback);

    /**
     * Identifies the user by cp and app id, terminal, IMEI, ICCID and phone, and returns a
     * UserInfo.
     */
    void loginUser(String cpId, String appId, String terminalId, String imei,
                   String extras, String iccid, String phone,
                   OrderCallback<UserInfo> callback);

    void listGrantedIds(String userToken, OrderCallback<List<String>> callback);

    void bindAccount(String appId, String terminalId, String imei, String phone,
                     OrderCallback<String> callback);

    /**
     * methods is an array of payment method names; the result comes back as a UserPaymentInfo.
     */
    void queryUserPaymentInfo(String appId, String terminalId, String imei,
                              String version, String extras, String[] methods,
                              OrderCallback<UserPaymentInfo> callback);
}
