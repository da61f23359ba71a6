/*
 * Holds result strings for payment, registration and login, the payment server root, and a limit
 * of three devices per user.
 */
package com.obmebex.ws.auth.constant;

public class AuthConstant {

    //支付接口结果
    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";

    //服务器地址
    public static final String SERVER_ROOT = "https://api.dev.example/payment/";

    //注册，登录返回状态
    public static final String REGISTER_SUCCESS = "register_success";
    public static final String REGISTER_FAILURE = "register_failure";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAILURE = "login_failure";
    public static final String USER_NOT_EXIST = "user_not_exist";

    /**
     * Generic results, kept separate from the register- and login-specific ones above.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    //用户可用最大设备数
    public static final int MAX_DEVICE = 3;

}
