/*
 * Asynchronous contract for creating a Tmallspeaker order from device, product, price, terminal
 * and extra data, delivering a TmallspeakerOrder via OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.TmallspeakerOrder;

public interface TmallspeakerApi {
    void createTmallspeakerOrder(String imei, String productId, String productName, String price, String terminalId, String extraData, OrderCallback<TmallspeakerOrder> callback);
}
