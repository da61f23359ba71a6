/*
 * Asynchronous contract for creating a Misound order; note that productId comes before imei here.
 * The result arrives as a MisoundOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.MisoundOrder;

public interface MisoundApi {
    void createMisoundOrder(String productId, String imei, String terminalId, String productName, String price, String extraData, OrderCallback<MisoundOrder> callback);
}
