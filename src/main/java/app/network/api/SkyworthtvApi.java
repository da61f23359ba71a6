/*
 * Asynchronous contract for creating a Skyworthtv order; the last string is a sign value instead
 * of extra data. The result is a SkyworthtvOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.SkyworthtvOrder;

public interface SkyworthtvApi {
    void createSkyworthtvOrder(String imei, String productId, String productName, String price, String terminalId, String sign, OrderCallback<SkyworthtvOrder> callback);
}
