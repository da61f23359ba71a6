/*
 * Keeps a persisted map of product info keyed by module and product id, fills it from the server
 * and answers purchase queries from it. fetchPaymentInfo sends the user id and one name per data
 * source to the user API, rebuilds the map from the reply, saves it and posts a ProductMapEvent.
 * startVerify resets a retry counter and calls Services.analytics again and again until the
 * product shows as purchased or ten attempts have run. markPurchased marks one cached entry as
 * purchased locally, and the getters scan the cached map, so they reflect the last fetch or local
 * change.
 */
package app.plugin.base;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.event.object.ProductMapEvent;
import com.obmebex.gdx.io.persistent.property.StoredPersistentProperty;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;
import com.obmebex.ws.payment.data.v2_0.UserProductInfo;

import app.async.combine.ResultCallback;
import app.network.api.UserApi;
import app.network.callback.OrderCallback;
import app.plugin.AnalyticsTracker;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseIapPlugin implements AnalyticsTracker {

    private static final String TAG = "BaseIAPPlugin";

    /**
     * Cap for verifyWithRetry: the count starts at zero, each failed or unconfirmed attempt adds
     * one, and retrying stops when it reaches 10, so at most ten fetches run.
     */
    private static final int MAX_RETRY_COUNT = 10;
    private static final String PRODUCT_INFO_KEY = "persistent_product_info";

    /**
     * Persisted under PRODUCT_INFO_KEY and keyed by buildKey, so module "m" with product "p" is
     * stored under "m-p"; it starts as an empty map.
     */
    protected StoredPersistentProperty<HashMap<String, ProductInfo.V1_1>> productInfoCache = new StoredPersistentProperty<HashMap<String, ProductInfo.V1_1>>(PRODUCT_INFO_KEY, new HashMap<String, ProductInfo.V1_1>());

    /**
     * Shared by every callback of the running verification; startVerify resets it to zero.
     */
    private int retryCount;

    /**
     * Does nothing unless DisplayConfig.fullscreen is set and the user is logged in. The entry for
     * the pair must already be cached, because its fields are copied into a new entry that keeps
     * every value except purchased, which becomes true. Listeners then get a ProductMapEvent with
     * the whole map, and no save call is made here.
     */
    public void markPurchased(final String moduleId, final String productId) {
        if (DisplayConfig.fullscreen) {
            if (Services.cacheService.isLoggedIn()) {
                ProductInfo.V1_1 productInfo = getProductInfo(moduleId, productId);
                productInfoCache.getValue().put((buildKey(moduleId, productId)),
                        new ProductInfo.V1_1(productInfo.getModuleId(),
                                productInfo.getProductId(),
                                productInfo.getName(),
                                productInfo.getDescription(),
                                productInfo.getNote(),
                                productInfo.getLocalPrice(),
                                productInfo.getLocalPriceUsingCoin(),
                                productInfo.getLocalOriginalPrice(),
                                productInfo.getCoinDiscount(),
                                true,
                                productInfo.isBundle()));

                ServiceLocator.propertyBag.post(new ProductMapEvent(productInfoCache.getValue()));

            }
        }
    }

    @Override
    public void clear() {
        // Empties the in-memory map without saving or posting an event.
        productInfoCache.getValue().clear();
    }

    public ProductInfo.V1_1[] getPurchasedProducts() {

        List<ProductInfo.V1_1> list = new ArrayList<ProductInfo.V1_1>();

        for (ProductInfo.V1_1 productInfo : productInfoCache.getValue().values()) {
            // Null values are skipped; the result holds the purchased entries in the map's
            // iteration order and is empty when there are none.
            if (productInfo != null) {
                if (productInfo.isPurchased()) {
                    list.add(productInfo);
                }
            }
        }

        return list.toArray(new ProductInfo.V1_1[0]);
    }


    @Override
    public ProductInfo.V1_1 getProductInfo(String moduleId, String productId) {
        return productInfoCache.getValue().get(buildKey(moduleId, productId));
    }

    /**
     * Each attempt calls Services.analytics.fetchPaymentInfo and then checks
     * Services.analytics.isPurchased. A failed fetch and a fetch that does not show the product as
     * purchased each count as one attempt, and the next attempt starts right away from the
     * callback with no delay. The loading indicator is dismissed only on the final outcome, which
     * is either onSuccess or a failure message.
     */
    private void verifyWithRetry(final String moduleId, final String productId, final IapCallback callback) {

        Services.analytics.fetchPaymentInfo(new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                retryCount++;

                if (retryCount < MAX_RETRY_COUNT) {

                    verifyWithRetry(moduleId, productId, callback);

                } else {

                    ServiceLocator.themeManager.dismissLoading();

                    if (callback != null) {
                        callback.onFailure("无法连接到网络");
                    }
                }
            }

            @Override
            public void onSuccess() {

                if (Services.analytics.isPurchased(moduleId, productId)) {

                    ServiceLocator.themeManager.dismissLoading();

                    if (callback != null) {
                        callback.onSuccess();
                    }

                } else {

                    retryCount++;

                    if (retryCount < MAX_RETRY_COUNT) {

                        verifyWithRetry(moduleId, productId, callback);

                    } else {

                        ServiceLocator.themeManager.dismissLoading();

                        if (callback != null) {
                            callback.onFailure("支付验证失败");
                        }
                    }
                }

            }
        });

    }


    @Override
    public void fetchPaymentInfo(final ResultCallback callback) {

        int userId = Services.cacheService.getUserId();

        List<DataSource> dataSources = ServiceLocator.textStore.listSources();

        // Each data source sends its name (the app name) as the module name; with no sources, an empty array
        // is sent.
        String[] appNames = new String[dataSources.size()];
        for (int i = 0, j = appNames.length; i < j; i++) {
            appNames[i] = dataSources.get(i).getName();
        }

        if (GameConfig.verboseIap) {
            Gdx.app.log(BaseIapPlugin.TAG, "rest service getUserPaymentInfo start, user id:" +
                    userId + ", channel:" + DisplayConfig.buildId + ", modules:" + ArrayUtils.join(appNames, ","));
        }

        // The user id is sent as a string along with the build id and the platform, device and
        // channel ids.
        Services.messageBus.getService(UserApi.class).queryUserPaymentInfo(String.valueOf(userId),
                DisplayConfig.buildId,
                ServiceLocator.themeManager.getPlatformId(),
                ServiceLocator.themeManager.getDeviceId(),
                ServiceLocator.themeManager.getChannelId(),
                appNames,
                new OrderCallback<UserPaymentInfo>() {
                    @Override
                    public void onSuccess(UserPaymentInfo userPaymentInfo) {

                        if (GameConfig.verboseIap) {

                            Gdx.app.log(BaseIapPlugin.TAG, "rest service getUserPaymentInfo success");

                            if (userPaymentInfo.getProducts() != null) {
                                for (UserProductInfo productInfo : userPaymentInfo.getProducts()) {
                                    Gdx.app.log(BaseIapPlugin.TAG, "product name:" + productInfo.name + ", purchased:" + productInfo.isPurchased);
                                }
                            } else {
                                Gdx.app.error(BaseIapPlugin.TAG, "product map is null");
                            }
                        }

                        // A reply with no product list clears the in-memory map without saving it,
                        // then reports the failure to the callback and through a ProductMapEvent
                        // that carries the error.
                        if (userPaymentInfo.getProducts() == null) {

                            productInfoCache.getValue().clear();

                            Throwable throwable = new AppRuntimeException("product map is null");

                            if (callback != null) {
                                callback.onFailure(throwable);
                            }

                            ServiceLocator.propertyBag.post(new ProductMapEvent(throwable));

                        } else {
                            // Built fresh, so products missing from the reply drop out of the
                            // cache, and a later product with the same module and product key
                            // overwrites the earlier one.
                            HashMap<String, ProductInfo.V1_1> map = new HashMap<String, ProductInfo.V1_1>();
                            for (UserProductInfo productInfo : userPaymentInfo.getProducts()) {
                                // Arguments follow the order of the getters markPurchased copies,
                                // so extras fill the note slot, the discount price the local
                                // price, the actual price the coin price, and the coin limit the
                                // coin discount.
                                ProductInfo.V1_1 product = (ProductInfo.V1_1) new ProductInfo.V1_1(productInfo.moduleId, productInfo.productId,
                                        productInfo.name,
                                        productInfo.description,
                                        productInfo.extras,
                                        productInfo.localDiscountPrice, //促销
                                        productInfo.localActualPrice, //实际价格
                                        productInfo.localOriginalPrice,
                                        productInfo.maxCoinLimit, //抵扣金币数
                                        productInfo.isPurchased,
                                        productInfo.isBundle);
                                map.put(buildKey(product.getModuleId(), product.getProductId()), product);
                            }

                            // The new map replaces the old one and is saved before the callback
                            // runs, so the callback already sees the stored result.
                            productInfoCache.assignValue(map); productInfoCache.save();

                            if (callback != null) {
                                callback.onSuccess();
                            }

                            // On iOS no ProductMapEvent is posted for a successful fetch; other
                            // platforms receive the full map.
                            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                                ServiceLocator.propertyBag.post(new ProductMapEvent(productInfoCache.getValue()));
                            }

                            productInfoCache.save();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                        if (GameConfig.verboseIap) {
                            Gdx.app.log(BaseIapPlugin.TAG, "rest service getUserPaymentInfo failure, message:" + throwable.getMessage());
                        }

                        if (callback != null) {
                            // The callback gets a wrapping exception with a user-facing network
                            // message, while the event carries the original throwable.
                            callback.onFailure(new AppRuntimeException("网络连接失败，请检查网络后重试", throwable));
                        }

                        ServiceLocator.propertyBag.post(new ProductMapEvent(throwable));
                    }
                });

    }

    public String buildKey(String moduleId, String productId) {
        // String.valueOf turns null ids into "null", so (null, "p") gives the key "null-p" instead
        // of failing.
        return String.valueOf(moduleId) + "-" + String.valueOf(productId);
    }

    @Override
    public void startVerify(final String moduleId, final String productId, final IapCallback callback) {

        // Reset before the first attempt so each verification gets the full ten tries.
        retryCount = 0;

        verifyWithRetry(moduleId, productId, callback);
    }

    @Override
    public boolean isPurchased(String moduleId, String productId) {

        // getSource(moduleId) must return a source. A product id that the module's source has not
        // loaded counts as purchased.
        if (!ServiceLocator.textStore.getSource(moduleId).isLoaded(productId)) {
            return true;
        }

        // Otherwise the product counts as purchased when its cached entry says so or, if an entry
        // exists, when Services.analytics reports any child entry listed by the source as
        // purchased; a product with no cached entry gives false.
        ProductInfo productInfo = getProductInfo(moduleId, productId);
        if (productInfo != null) {
            if (productInfo.isPurchased()) {
                return true;
            }
            for (String childId : ServiceLocator.textStore.getSource(moduleId).listEntries(productId)) {
                if (Services.analytics.isPurchased(moduleId, childId)) {
                    return true;
                }
            }
        }

        return false;

    }

    @Override
    public ProductInfo.V1_1[] getProductsByModule(String moduleId) {

        List<ProductInfo.V1_1> list = new ArrayList<ProductInfo.V1_1>();

        for (ProductInfo.V1_1 productInfo : productInfoCache.getValue().values()) {
            // A null moduleId matches nothing, and each cached entry must have a non-null module
            // id for this comparison.
            if (productInfo.getModuleId().equals(moduleId)) {
                list.add(productInfo);
            }

        }

        return list.toArray(new ProductInfo.V1_1[0]);
    }

    /**
     * Returns purchased entries whose module id is one of the given ids. An id repeated in the
     * arguments adds the same entry once per repeat, and passing no ids gives an empty array.
     */
    public ProductInfo[] getPurchasedProductsByModules(String... moduleIds) {
        List<ProductInfo> list = new ArrayList<ProductInfo>();

        for (ProductInfo productInfo : productInfoCache.getValue().values()) {
            if (productInfo.isPurchased()) {
                for (String moduleId_ : moduleIds) {
                    if (productInfo.getModuleId().equals(moduleId_)) {
                        list.add(productInfo);
                    }
                }

            }

        }

        return list.toArray(new ProductInfo[0]);
    }
}
