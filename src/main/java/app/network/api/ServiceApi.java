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
}
