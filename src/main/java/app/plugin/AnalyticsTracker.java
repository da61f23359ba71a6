/*
 * Implementations supply fetchPaymentInfo, the product lookups and markPurchased. start, update,
 * queryProducts, refreshPurchases and refreshUserInfo are defaults that all run one
 * fetchPaymentInfo, so that single method governs every refresh. Purchase checks come in two
 * kinds: hasProduct reads the ProductInfo flag, while isProductPurchased and hasPurchased go to
 * the implementation's isPurchased.
 */
package app.plugin;

import com.obmebex.gdx.plugin.payment.ProductInfo;

import app.async.combine.ResultCallback;
import app.async.combine.TaskSource;

/**
 * 商品服务 (Services.analytics): the products of each module and whether the user bought them,
 * fetched with the user's payment info and kept on the device. As a task source it fetches them.
 */
public interface AnalyticsTracker extends TaskSource {

    /**
     * The outcome of startVerify: onSuccess once the product is bought, onFailure with a message
     * otherwise.
     */
    interface IapCallback {
        void onSuccess();

        void onFailure(String message);
    }

    void clear();

    ProductInfo.V1_1 getProductInfo(String moduleId, String productId);

    void fetchPaymentInfo(ResultCallback callback);

    /**
     * Fetches the payment info until the product shows as bought.
     */
    void startVerify(String moduleId, String productId, IapCallback callback);

    boolean isPurchased(String moduleId, String productId);

    ProductInfo.V1_1[] getProductsByModule(String moduleId);

    void markPurchased(String moduleId, String productId);

    @Override
    default void start(ResultCallback callback) {
        fetchPaymentInfo(callback);
    }

    default void update(ResultCallback callback) {
        fetchPaymentInfo(callback);
    }

    default void queryProducts(ResultCallback callback) {
        fetchPaymentInfo(callback);
    }

    default void refreshPurchases(ResultCallback callback) {
        fetchPaymentInfo(callback);
    }

    default void refreshUserInfo(ResultCallback callback) {
        fetchPaymentInfo(callback);
    }

    /**
     * The user has bought the product: its info is known and marked bought (PurchaseFlow's
     * "purchasable" side of the unlock rule; "owned" is the content being installed).
     */
    default boolean hasProduct(String moduleId, String productId) {
        ProductInfo.V1_1 info = getProductInfo(moduleId, productId);
        // A product with no info counts as not bought, so an unknown module or product id gives
        // false rather than an exception.
        return info != null && info.isPurchased();
    }

    default boolean isProductPurchased(String moduleId, String productId) {
        return isPurchased(moduleId, productId);
    }

    default boolean hasPurchased(String moduleId, String productId) {
        return isPurchased(moduleId, productId);
    }
}
