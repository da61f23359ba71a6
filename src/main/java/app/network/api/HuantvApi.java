/*
 * Asynchronous contract for creating a Huantv order with notify and attach strings, delivering a
 * HuantvOrder via OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.HuantvOrder;

public interface HuantvApi {
    void createHuantvOrder(String imei, String productId, String productName, String price, String notify, String attach, OrderCallback<HuantvOrder> callback);
}
