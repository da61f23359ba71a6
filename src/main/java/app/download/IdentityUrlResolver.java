/*
 * Resolver that returns its key unchanged, so the key itself is fetched.
 */
package app.download;

public class IdentityUrlResolver implements UrlResolver {

    @Override
    public String resolve(String key) {
        return key;
    }

}
