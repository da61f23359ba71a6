package com.obmebex.lib.payment;

import com.obmebex.lib.gdx.core.EnvironmentConfig;

/**
 * 支付流程用到的地址
 */
public class PaymentUrls {

    // 基础URL
    public static final String BASE_URL = EnvironmentConfig.apiUrl + "/payment/v2.0";
}
