package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.lib.gdx.core.data.web.StringResponse;

public interface ServiceApi {
    /**
     * Submits feedback tied to an app and device.
     */
    void submitFeedback(String appId, String imei, OrderCallback<String> callback);

    /**
     * Fetches the announcement for an app as a raw response.
     */
    void fetchAnnouncement(String appId, OrderCallback<StringResponse> callback);

    void fetchBanner(OrderCallback<StringResponse> callback);

    /**
     * Issues a key for a scan-to-log-in QR code; the key is the response's string.
     */
    void fetchLoginKey(OrderCallback<StringResponse> callback);

    /**
     * Error code 0 once the key's QR code was scanned and the login confirmed; the string is then
     * the login hint (the phone number) to log in with.
     */
    void fetchLoginState(String loginKey, OrderCallback<StringResponse> callback);
}
