/*
 * Asynchronous contract for creating a Mi order with both original and discount prices as Strings,
 * delivering a MiOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.MiOrder;

public interface MiApi {
    void createMiOrder(String imei, String productId, String productName, String productOriginalPrice, String productDiscountPrice, OrderCallback<MiOrder> callback);
}
