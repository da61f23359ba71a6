/*
 * Asynchronous request for a pay code, with platform and mode as ints; the code is returned as a
 * String.
 */
package app.network.api;

import app.network.callback.OrderCallback;

public interface PayCodeApi {
    void requestPayCode(int platform, int mode, String productId, String extra, String appId, OrderCallback<String> callback);
}
