/*
 * Asynchronous contract for creating an Oppo order with app id and package name, delivering an
 * OppoOrder via OrderCallback.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.payment.data.v2_0.OppoOrder;

public interface OppoApi {
    void createOppoOrder(String productId, String productName, String price, String appId, String packageName, String extraData, OrderCallback<OppoOrder> callback);
}
