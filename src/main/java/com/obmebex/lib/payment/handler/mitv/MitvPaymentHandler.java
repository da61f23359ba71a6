/*
 * Runs the MITV purchase for a logged-in user in two background steps. requestOrder asks the
 * backend API for an order built from PaymentManager's product settings. launchQrPayment then
 * turns that order into MitvClient order parameters, requests a short key, and opens
 * MitvPaymentQrActivity with the resulting payment URL, product description and price. A failure
 * at either step dismisses the progress dialog and sends an error result to the PaymentManager
 * callback.
 */
package com.obmebex.lib.payment.handler.mitv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.network.api.MitvApi;
import app.network.callback.OrderCallback;
import app.plugin.Services;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.util.HashUtils;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lib.payment.handler.base.BasePaymentHandler;
import com.obmebex.lib.payment.view.qr.MitvPaymentQrActivity;
import com.obmebex.ws.payment.data.v2_0.MitvOrder;

public class MitvPaymentHandler extends BasePaymentHandler {
    public static final String TAG = "MitvPaymentHandler";

    public MitvPaymentHandler(Activity activity) {
        super(activity);
    }

    /**
     * Returns the Wi-Fi MAC address, or "unknown" when the network-state permission is missing or
     * no Wi-Fi connection info is available. It never returns null, so the hash below always has
     * input.
     */
    private String getMacAddress2() {
        String result = null;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                result = wifiManager.getConnectionInfo().getMacAddress();
            }
        }
        return result == null ? "unknown" : result;
    }

    @Override
    public void purchase() {
        // A logged-out user gets no dialog and no callback; the call simply ends.
        if (!isUserReady()) {
            return;
        }
        showStartingDialog();
        // The order request runs on its own thread so it does not block the thread that showed the
        // dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestOrder();
            }
        }).start();
    }

    protected void requestOrder() {
        Services.messageBus.getApi(MitvApi.class).createMitvOrder(String.valueOf(Services.cacheService.getUserId()),
                PaymentManager.getInstance().getProductType(),
                PaymentManager.getInstance().getAppId(), PaymentManager.getInstance().getProductId(),
                PaymentManager.getInstance().getChannel(), String.valueOf(PaymentManager.getInstance().isTestMode()), new OrderCallback<MitvOrder>() {
                    @Override
                    public void onSuccess(MitvOrder mitvOrder) {
                        launchQrPayment(mitvOrder);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissDialog();
                        if (PaymentManager.getInstance().getCallback() != null) {
                            PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, 1));
                        }
                    }
                });
    }

    private OrderInfoParam buildOrderParam(MitvOrder order) {
        OrderInfoParam orderInfo = new OrderInfoParam();
        orderInfo.setCountry("CN");
        // The device ID is the MD5 of the MAC string, so every device without a readable MAC gets
        // the same hash of "unknown".
        String did = HashUtils.md5(getMacAddress2());
        orderInfo.setDeviceID(did);
        orderInfo.setLanguage("zh");
        orderInfo.setPlatform("12001");
        orderInfo.setSdk_version(String.valueOf(Build.VERSION.SDK_INT));
        orderInfo.setCodever("3");
        orderInfo.setBiz(116);
        orderInfo.setBizChannel("MI_TV");
        orderInfo.setSn("unknow");
        orderInfo.setMac(getMacAddress2());

        // Long.valueOf throws if the order's app id is not numeric; launchQrPayment catches that
        // and reports it as a launch failure.
        orderInfo.setAppId(Long.valueOf(order.getAppId()));
        orderInfo.setCustomerOrderId(order.getCustOrderid());
        orderInfo.setTrxAmount(order.getPrice());
        orderInfo.setOrderDesc(order.getOrderDesc());
        orderInfo.setRid("1");
        orderInfo.setIsLogin(0);
        // The return page switches on DisplayConfig.fullscreen: true selects the dev page and
        // false the prod page, with the app name added as app_id.
        String sourceURL = "https://www.edu-apps.example/mobile-login/" + (DisplayConfig.fullscreen ? "dev" : "prod") + "/success.html?app_id=" + DisplayConfig.appName + "&action=purchase";
        orderInfo.setReturnUrl(sourceURL);
        return orderInfo;
    }

    private void launchQrPayment(final MitvOrder order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderInfoParam orderInfo = buildOrderParam(order);
                    MitvClient.initContext(activity);
                    String response = MitvClient.createShortkey(orderInfo, 0, 0, false);
                    JsonParser jsonParser = new JsonParser();
                    // A non-JSON response, or a missing data or shortKey field, throws here and
                    // lands in the catch below.
                    JsonElement jsonElement = jsonParser.parse(response);
                    String url = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/" +
                            jsonElement.getAsJsonObject().get("data").getAsJsonObject().get("shortKey").toString().replace("\"", "");
                    dismissDialog();
                    Intent intent = new Intent(activity, MitvPaymentQrActivity.class);
                    intent.putExtra("qr_url", url);
                    intent.putExtra("product", order.getOrderDesc());
                    intent.putExtra("price", order.getPrice());
                    activity.startActivity(intent);
                } catch (Throwable throwable) {
                    dismissDialog();
                    if (PaymentManager.getInstance().getCallback() != null) {
                        PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, "小米支付拉起失败"));
                    }
                }
            }
        }).start();
    }
}
