/*
 * Two asynchronous cdkey calls: queryCdkeyInfo returns a list of CdkeyInfo for an app and key, and
 * fetchCdkeyStatus returns a raw StringResponse.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.lib.gdx.core.data.web.StringResponse;
import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import java.util.List;

public interface CdkeyApi {
    void queryCdkeyInfo(String appId, String cdkey, OrderCallback<List<CdkeyInfo>> callback);

    void fetchCdkeyStatus(String cdkey, OrderCallback<StringResponse> callback);
}
