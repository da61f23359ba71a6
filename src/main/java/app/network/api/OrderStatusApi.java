/*
 * Asynchronous check of an order's status by product id and QR session id, returned as a String.
 */
package app.network.api;

import app.network.callback.OrderCallback;

public interface OrderStatusApi {
    void queryOrderStatus(String productId, String qrSessionId, OrderCallback<String> callback);
}
