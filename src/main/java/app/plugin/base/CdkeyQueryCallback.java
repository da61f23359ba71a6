/*
 * Completes IapPlugin.sync. A successful query replaces the contents of the plugin's cdkeys list,
 * and a failure carries the error. In both cases the optional ResultCallback is told before a
 * CdkeyListEvent is posted to propertyBag.
 */
package app.plugin.base;

import com.obmebex.gdx.event.object.CdkeyListEvent;
import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import app.async.AsyncCallback;
import app.async.combine.ResultCallback;
import app.plugin.ServiceLocator;

import java.util.List;

class CdkeyQueryCallback extends AsyncCallback<List<CdkeyInfo>> {

    final ResultCallback callback;
    final IapPlugin iapPlugin;

    CdkeyQueryCallback(IapPlugin iapPlugin, ResultCallback callback) {
        this.iapPlugin = iapPlugin;
        this.callback = callback;
    }

    @Override
    public void handleSuccess(final List<CdkeyInfo> res) {
        // Clearing and refilling keeps the same list object, so lists already returned by
        // getCdkeys see the new keys.
        iapPlugin.cdkeys.clear();
        iapPlugin.cdkeys.addAll(res);
        if(null!=callback) {
            callback.onSuccess();
        }
        ServiceLocator.propertyBag.post(new CdkeyListEvent(iapPlugin.cdkeys));
    }

    @Override
    public void handleFailure(final Throwable e) {
        if(null!=callback) {
            callback.onFailure(e);
        }
        ServiceLocator.propertyBag.post(new CdkeyListEvent(e));

    }

}
