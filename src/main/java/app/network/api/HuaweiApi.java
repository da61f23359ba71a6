/*
 * Two asynchronous Huawei calls. requestHuaweiSign takes the product, amount, country, currency,
 * merchant and request details and returns a plain String. createHuaweiOrder takes product, app,
 * device, terminal and user ids and returns a HuaweiOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.auth.data.v2.HuaweiOrder;

public interface HuaweiApi {
    /**
     * The amount is passed as a String, and the result reaches the callback as an unparsed String.
     */
    void requestHuaweiSign(String productId, String productName, String amount,
                           String country, String currency, String notifyUrl,
                           String merchantId, String appId, String requestId,
                           String extraData, String reserved, OrderCallback<String> callback);

    void createHuaweiOrder(String productId, String productName, String price,
                           String appId, String imei, String terminalId,
                           String userId, OrderCallback<HuaweiOrder> callback);
}
