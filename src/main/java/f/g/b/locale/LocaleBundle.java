/*
 * Per-locale table of strings keyed by integer resource id.
 */
package f.g.b.locale;

import java.util.HashMap;
import java.util.Locale;

public class LocaleBundle {

    private Locale locale;
    private HashMap<Integer, String> strings = new HashMap<Integer, String>();

    public LocaleBundle(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void putString(Integer resId, String str) {
        strings.put(resId, str);
    }

    public String getString(Integer resId) {
        return strings.get(resId);
    }

    /**
     * Returns defaultValue both when the id is absent and when it was stored with a null string.
     */
    public String getStringOrDefault(Integer resId, String defaultValue) {
        String value = strings.get(resId);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }
}
