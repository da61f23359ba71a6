/*
 * Asynchronous contract for creating a Baiduspeaker order from device, product, price, terminal
 * and extra data, with the result delivered as a BaiduspeakerOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.BaiduspeakerOrder;

public interface BaiduspeakerApi {
    void createBaiduspeakerOrder(String imei, String productId, String productName, String price, String terminalId, String extraData, OrderCallback<BaiduspeakerOrder> callback);
}
