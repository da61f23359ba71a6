/*
 * Asynchronous fetch of the server's time, delivered as an unparsed String.
 */
package app.network.api;

import app.network.callback.OrderCallback;

public interface ServerTimeApi {
    void fetchServerTime(OrderCallback<String> callback);
}
