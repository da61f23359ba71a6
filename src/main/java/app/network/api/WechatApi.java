/*
 * Three asynchronous WeChat calls: request a sign string, create a WechatOrder, and submit an
 * arbitrary signed payload to a given path. Each result arrives through OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.auth.data.v2.WechatOrder;

public interface WechatApi {
    void requestWechatSign(String productId, String productName, String amount,
                           String appId, String imei, String terminalId,
                           OrderCallback<String> callback);

    void createWechatOrder(String productId, String productName, String price,
                           String appId, String imei, String terminalId,
                           String userId, OrderCallback<WechatOrder> callback);

    /**
     * path selects the server endpoint and payload is any Object; the response arrives as a
     * String.
     */
    void submitSignedRequest(String path, String appId, Object payload,
                             OrderCallback<String> callback);
}
