/*
 * Asynchronous product queries for an app: all products, products in a category, products in a
 * category with a status, ids matching a given string, and products owned by a user token. Results
 * arrive either as ClientProduct lists or as lists of id Strings.
 */
package app.network.api;

import app.network.callback.OrderCallback;
import com.obmebex.ws.auth.data.v2.ClientProduct;

import java.util.List;

public interface ProductApi {
    void listAllProducts(String appId, OrderCallback<List<ClientProduct>> callback);

    void listClientProducts(String appId, String category,
                            OrderCallback<List<ClientProduct>> callback);
    void listClientProductsByCategory(String appId, String category, String status,
                                      OrderCallback<List<ClientProduct>> callback);

    /**
     * ids is a single String, not a list, and the matches come back as Strings rather than
     * ClientProduct objects.
     */
    void listProductIds(String appId, String ids,
                        OrderCallback<List<String>> callback);

    /**
     * Keyed by user token instead of app id.
     */
    void listOwnedProducts(String userToken, OrderCallback<List<String>> callback);
}
