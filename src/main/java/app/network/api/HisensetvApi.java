/*
 * Asynchronous contract for creating a Hisensetv order keyed by account rather than device, with a
 * notify URL, delivering a HisensetvOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.HisensetvOrder;

public interface HisensetvApi {
    void createHisensetvOrder(String account, String productId, String productName, String price, String notifyUrl, String extraData, OrderCallback<HisensetvOrder> callback);
}
