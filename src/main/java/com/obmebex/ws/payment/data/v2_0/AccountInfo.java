/*
 * Pairs an account type string, such as one of the constants below, with an account id; both
 * fields are final and have no setters, so an instance cannot change after construction.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 用户账户信息
 */
public class AccountInfo implements KeepMarker {
    /**
     * 用户账号类型
     */

    // 手机登陆
    public static final String TELEPHONE = "tel";
    // 微信登陆
    public static final String WECHAT = "wechat";

    public static final String SHULIAN = "shulian";
    // 小米
    public static final String MI = "mi";

    public static final String NAMIBOX = "namibox";

    public static final String HUAWEI = "huawei";

    public static final String VIVO = "vivo";

    public static final String IOS = "ios";

    private final String accountType;
    private final String accountId;

    public static final String GUEST_ACCOUNT_ID = "0";

    /**
     * With no arguments, yields the guest account: type TELEPHONE and id GUEST_ACCOUNT_ID, that is
     * "tel" and "0".
     */
    public AccountInfo() {
        this.accountType = AccountInfo.TELEPHONE;
        this.accountId = AccountInfo.GUEST_ACCOUNT_ID;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Stores both values as given, with no check that accountType matches a constant or that
     * either value is non-null.
     */
    public AccountInfo(String accountType, String accountId) {
        this.accountType = accountType;
        this.accountId = accountId;
    }
}
