/*
 * Maps each Locale to its LocaleBundle and resolves a resource id through the bundle for a given
 * locale or for LanguageManager's text locale.
 */
package f.g.b.locale;

import java.util.HashMap;
import java.util.Locale;

public class LocaleTable {

    private HashMap<Locale, LocaleBundle> bundles = new HashMap<Locale, LocaleBundle>();

    /**
     * Get locale bundle
     */
    public LocaleBundle getBundle(Locale locale) {
        return bundles.get(locale);
    }

    /**
     * Add locale bundle
     */
    public void putBundle(Locale locale, LocaleBundle bundle) {
        bundles.put(locale, bundle);
    }

    /**
     * Get locale string
     */
    public String getString(Integer resId, Locale locale) {
        // Lookup uses Locale equality, so a bundle stored under Locale.US is not found for
        // Locale.ENGLISH; returns null when the bundle or the id is missing.
        LocaleBundle bundle = getBundle(locale);
        if (bundle != null) {
            return bundle.getString(resId);
        }
        return null;
    }

    /**
     * Get locale string in TextLocale
     */
    public String getString(Integer resId) {
        return getString(resId, LanguageManager.getTextLocale());
    }
}
