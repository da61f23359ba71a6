/*
 * Asynchronous contract for creating an Alipay QR order, with the price passed as a String and the
 * AlipayQROrder or failure delivered via OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.AlipayQROrder;

public interface AlipayQrApi {
    void createAlipayQrOrder(String productId, String productName, String price, String appId, String imei, String extraData, OrderCallback<AlipayQROrder> callback);
}
