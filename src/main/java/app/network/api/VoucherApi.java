/*
 * Asynchronous redemption of an exchange code, with the outcome delivered as a String.
 */
package app.network.api;

import app.network.callback.OrderCallback;

public interface VoucherApi {
    void redeemVoucher(String exchangeCode, OrderCallback<String> callback);
}
