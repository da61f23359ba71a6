/*
 * One static field shared by the whole process. ApiClient reads it on every request and uses its
 * own fallback address while it is still null.
 */
package app.payment.order.remote;

/**
 * The base address of the payment service, which the server APIs of app.network.api live under;
 * the launcher sets it from the environment's API host.
 */
public class PaymentBaseUrl {

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * @return the address set last, ending with "/", or null before it is set
     */
    public static String getBaseUrl() {
        return baseUrl;
    }
}
