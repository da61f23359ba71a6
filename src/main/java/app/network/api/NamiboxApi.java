/*
 * Four asynchronous Namibox calls: request a sign string for payment parameters, create a
 * NamiboxOrder, query an order, and fetch a token. All results except the order arrive as plain
 * Strings.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.auth.data.v2.NamiboxOrder;

public interface NamiboxApi {
    void requestNamiboxSign(String productId, String productName, String amount,
                            String country, String currency, String notifyUrl,
                            String merchantId, String appId,
                            String extraData, OrderCallback<String> callback);

    void createNamiboxOrder(String productId, String productName, String price,
                            String appId, String imei, String terminalId,
                            OrderCallback<NamiboxOrder> callback);

    /**
     * Looks up an order by product, app and device together with the transaction id the SDK
     * terminal produced.
     */
    void queryNamiboxOrder(String productId, String appId, String imei,
                           String sdkTerminalTransactionId,
                           OrderCallback<String> callback);

    /**
     * Needs only the app id; the token is delivered as a String.
     */
    void fetchNamiboxToken(String appId,
                           OrderCallback<String> callback);
}
