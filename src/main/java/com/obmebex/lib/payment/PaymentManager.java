/*
 * Coordinates one payment through a single shared PaymentManager that holds the product id and
 * type, order id, app id, channel, test mode and callback. startPay and stopPay choose an
 * IAPHandler class from the build flavor, create it by reflection and call its start or stop.
 * buildParams combines the stored product id and type with product info from Services.analytics to
 * build log fields. Callers must set the product fields before calling buildParams, because it
 * reads them from the shared instance.
 */
package com.obmebex.lib.payment;

import android.app.Activity;

import app.plugin.Services;

import com.obmebex.gdx.log.LogField;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.lib.payment.error.PaymentErrorMessage;

/**
 * 统筹支付流程
 */
public class PaymentManager {
    /**
     * Null until the first getInstance call. Because the field is public and not final, code can
     * also read or replace it directly, without going through getInstance.
     */
    public static PaymentManager instance;

    /**
     * createHandler compares these values against the channel string it is given. The flavor is
     * "mitvpay", which equals MITV_PAY_TYPE, so startPay selects MitvIAPHandler.
     */
    public static final String ALIPAY_TYPE = "alipay";//支付宝
    public static final String HUAWEI_PAY_TYPE = "huaweipay";//华为支付
    public static final String OPPO_PAY_TYPE = "oppopay";//oppo支付
    public static final String VIVO_PAY_TYPE = "vivopay";//vivo支付
    public static final String MI_PAY_TYPE = "mipay";//小米支付
    public static final String MITV_PAY_TYPE = "mitvpay";//小米盒子支付
    public static final String HUANTV_PAY_TYPE = "huantvpay";
    public static final String DANGBEITV_PAY_TYPE = "dangbeitvpay";//当贝盒子支付
    public static final String HUAWEITV_PAY_TYPE = "huaweitvpay";//华为电视盒子支付
    public static final String TV_PAY_TYPE = "tvpay";
    public static final String HISENSETV_PAY_TYPE = "hisensetvpay";//海信盒子支付
    public static final String SKYWORTHTV_PAY_TYPE = "skyworthtvpay";//创维盒子支付
    public static final String TMALLTV_PAY_TYPE = "tmalltvpay";//tmall盒子支付
    public static final String BAIDUSPEAKER_PAY_TYPE = "baiduspeakerpay";//百度音响支付
    public static final String SPEAKER_PAY_TYPE = "speakerpay";//音响支付
    public static final String MISOUND_PAY_TYPE = "misoundpay";//小米音箱支付
    public static final String SDK_PAY_TYPE = "sdkpay";
    public static final String NAMIBOX_PAY_TYPE = "namiboxpay";//namibox支付

    private String appId;
    private String productId;
    private String productType;
    private String orderId;
    /**
     * Stored only for other code to read. startPay and stopPay ignore this field and always select
     * by BuildConfig.FLAVOR, so setChannel does not change which handler runs.
     */
    private String channel;
    /**
     * Decides which price buildParams reports as purchase_amount.
     */
    private boolean testMode;

    private PayCallback callback;

    /**
     * Private, so instances can only come from getInstance.
     */
    private PaymentManager() {

    }

    /**
     * Creates the instance on first use and then returns that same object on every call.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates a fresh handler on every call. If the flavor matches no handler, or the handler
     * class cannot be loaded or created, createHandler returns null and the method returns without
     * any call to the callback.
     */
    public void startPay(Activity activity) {
        String channel = BuildConfig.FLAVOR;
        IAPHandler handler = createHandler(activity, channel);
        if (handler != null) {
            handler.start(activity);
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public String getProductType() {
        return productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * createHandler runs twice here: once for the null check and once to call stop. stop therefore
     * goes to a new instance, not to the one startPay started, so stop cannot see any state held
     * in that earlier handler instance.
     */
    public void stopPay(Activity activity) {
        String channel = BuildConfig.FLAVOR;
        if (createHandler(activity, channel)!=null) {
            createHandler(activity, channel).stop(activity);
        }
    }

    public LogField[] buildParams() {

        // Joins id and type with an underscore: productId "vip" and productType "month" give
        // "vip_month". A field that was never set appears as "null" in the result.
        String productIdField = productId + "_" + productType;
        ProductInfo info = Services.analytics.getProductInfo(productId, productType);
        //产品原价
        String productPrice = info.getLocalPrice();
        //支付的价格
        String purchaseAmount = PaymentManager.getInstance().isTestMode() ? info.getLocalPriceUsingCoin() : info.getLocalPrice();

        return new LogField[]{
                new LogField("product_id", productIdField),//产品id + 类型
                new LogField("product_price", productPrice),//产品原价
                new LogField("purchase_amount", purchaseAmount)//支付的价格
        };
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Both methods take a LoginErrorMessage, including onSuccess.
     */
    public interface PayListener {
        public void onSuccess(LoginErrorMessage errorMessage);

        public void onFailure(LoginErrorMessage errorMessage);
    }

    /**
     * 支付回调接口
     */
    public interface PayCallback {
        public void onPaymentStart(Activity activity, PaymentErrorMessage message);

        public void onPaymentResult(PaymentErrorMessage message);
    }

    /**
     * Matching is exact and case-sensitive, and a null channel throws NullPointerException at the
     * first equals call. A channel that matches no constant returns null.
     */
    public IAPHandler createHandler(Activity activity, String channel) {
        // 支付方式,对应各个handler
        String handlerClassName = null;
        if (channel.equals(ALIPAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.AlipayIAPHandler";
        } else if (channel.equals(HUAWEI_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.HuaweiIAPHandler";
        } else if (channel.equals(OPPO_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.OppopayIAPHandler";
        } else if (channel.equals(VIVO_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.VivopayIAPHandler";
        } else if (channel.equals(MI_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.MipayIAPHandler";
        } else if (channel.equals(MITV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.MitvIAPHandler";
        } else if (channel.equals(HUANTV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.HuantvIAPHandler";
        } else if (channel.equals(DANGBEITV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.DangbeitvIAPHandler";
        } else if (channel.equals(HUAWEITV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.HuaweitvIAPHandler";
        } else if (channel.equals(TV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.TvIAPHandler";
        } else if (channel.equals(HISENSETV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.HisensetvIAPHandler";
        } else if (channel.equals(SKYWORTHTV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.SkyworthtvIAPHandler";
        } else if (channel.equals(TMALLTV_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.TmalltvIAPHandler";
        } else if (channel.equals(BAIDUSPEAKER_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.BaiduspeakerpayIAPHandler";
        } else if (channel.equals(SPEAKER_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.SpeakerpayIAPHandler";
        } else if (channel.equals(MISOUND_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.MisoundpayIAPHandler";
        } else if (channel.equals(SDK_PAY_TYPE)) {
            handlerClassName = "com.obmebex.lib.payment.handler.SdkpayIAPHandler";
        } else if (channel.equals(NAMIBOX_PAY_TYPE)) {//namibox
            handlerClassName = "com.obmebex.lib.payment.handler.NamiboxIAPHandler";
        }

        if (handlerClassName != null) {
            try {
                // Loading the class by name means the handler only has to be on the classpath at
                // run time. The class needs an accessible no-argument constructor for newInstance
                // to succeed.
                Class<?> handlerClass = Class.forName(handlerClassName);
                return (IAPHandler) handlerClass.newInstance();
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            return null;
        }
    }
}
