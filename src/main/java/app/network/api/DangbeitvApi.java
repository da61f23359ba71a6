/*
 * Asynchronous contract for creating a Dangbeitv order from device, product, price and terminal
 * details, with the DangbeitvOrder delivered via OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.DangbeitvOrder;

public interface DangbeitvApi {
    void createDangbeitvOrder(String imei, String productId, String productName, String price, String terminalId, String extraData, OrderCallback<DangbeitvOrder> callback);
}
