/*
 * Keeps the user's cdkey list and refreshes it from the server. sync moves to a background task,
 * reads the user id and gathers each data source's base URL for the verbose log. It then queries
 * cdkeys with the user id as a string and the device id, and CdkeyQueryCallback refills cdkeys and
 * notifies the caller.
 */
package app.plugin.base;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import app.async.combine.ResultCallback;
import app.network.api.CdkeyApi;
import app.plugin.IapService;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *IAP插件
 */
public class IapPlugin implements IapService {

    static final String TAG = "BaseIAPPlugin";

    /**
     * Returned directly by getCdkeys and refilled in place by CdkeyQueryCallback, so callers share
     * this list.
     */
    List<CdkeyInfo> cdkeys = new ArrayList<CdkeyInfo>();

    @Override
    public List<CdkeyInfo> getCdkeys() {
        return cdkeys;
    }

    @Override
    public void clear() {
        cdkeys.clear();
    }

    @Override
    public void sync(final ResultCallback callback) {
        ServiceLocator.navigationManager.runInBackground(() -> {
            int userId = Services.cacheService.getUserId();
            List<DataSource> list = ServiceLocator.textStore.getSources();
            int size = list.size();
            // modules feeds only the verbose log line below.
            String[] modules = new String[size];
            for (int i = 0; i < size; i++) {
                DataSource dataSource = list.get(i);
                modules[i] = dataSource.getBaseUrl();
            }
            if (GameConfig.verbose) {
                Gdx.app.log(TAG, "calling iap sync rest service, user id:" + userId + ", channel:" + DisplayConfig.buildId + ", modules:" + Arrays.toString(modules));
            }
            Services.messageBus.create(CdkeyApi.class).queryCdkeyInfo(String.valueOf(userId), ServiceLocator.themeManager.getDeviceId(), new CdkeyQueryCallback(this,callback));
        });
    }
}
