/*
 * Reports payment availability by returning AppContext.isAvailable() unchanged.
 */
package com.obmebex.lib.payment.async;

import app.context.AppContext;

/**
 *
 * 支付检查器
 *
 */
public class PaymentChecker {

    /**
     * 检查支付功能是否可用
     */
    public boolean isAvailable() {
        return AppContext.isAvailable();
    }
}
