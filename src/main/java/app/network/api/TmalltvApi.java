/*
 * Asynchronous contract for creating a Tmalltv order with discount price before original price and
 * a pay channel, delivering a TmalltvOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.TmalltvOrder;

public interface TmalltvApi {
    void createTmalltvOrder(String imei, String productId, String productName, String productDiscountPrice, String productOriginalPrice, String payChannel, OrderCallback<TmalltvOrder> callback);
}
