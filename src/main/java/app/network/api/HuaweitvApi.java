/*
 * Asynchronous contract for creating a Huaweitv order with app, device and product details,
 * delivering a HuaweitvOrder through OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.HuaweitvOrder;

public interface HuaweitvApi {
    void createHuaweitvOrder(String appId, String imei, String productId, String productName, String price, String extrasParams, OrderCallback<HuaweitvOrder> callback);
}
