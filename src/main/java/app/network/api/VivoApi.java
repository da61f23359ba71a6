/*
 * Asynchronous contract for creating a Vivo order from device, product, price, terminal and extra
 * data, delivering a VivoOrder.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.VivoOrder;

public interface VivoApi {
    void createVivoOrder(String imei, String productId, String productName, String price, String terminalId, String extraData, OrderCallback<VivoOrder> callback);
}
