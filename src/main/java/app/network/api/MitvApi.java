/*
 * Asynchronous contract for creating a Mitv order; unlike MiApi, the discount price comes before
 * the original price, followed by a pay channel.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.MitvOrder;

public interface MitvApi {
    void createMitvOrder(String imei, String productId, String productName, String productDiscountPrice, String productOriginalPrice, String payChannel, OrderCallback<MitvOrder> callback);
}
