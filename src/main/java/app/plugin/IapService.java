/*
 * Declares the user's CD key list and its background sync. It maps both onto LocaleManager, so
 * code that holds only a LocaleManager reads the keys and refreshes them.
 */
package app.plugin;

import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import java.util.List;

import app.async.combine.ResultCallback;

/**
 * 兑换码服务: the user's CD keys, fetched from the server.
 */
public interface IapService extends LocaleManager {

    List<CdkeyInfo> getCdkeys();

    void clear();

    /**
     * Fetches the keys again in the background.
     */
    void sync(ResultCallback callback);

    @Override
    default List<CdkeyInfo> getItems() {
        return getCdkeys();
    }

    @Override
    default void setCallback(ResultCallback callback) {
        sync(callback);
    }
}
