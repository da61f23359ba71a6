/*
 * Holds two global locales: locale, which decides how internal keys become display strings, and
 * textLocale, which is narrowed to Chinese or English.
 */
package f.g.b.locale;

import java.util.Locale;

public class LanguageManager {
    public static Locale locale = Locale.ENGLISH;
    public static Locale textLocale = Locale.CHINESE;

    /**
     * 在内部使用的多语言包，通过key获取内容，key有可能是中文和英文
     */
    public static void setLocale(Locale locale) {
        LanguageManager.locale = locale;
    }

    /**
     * 设置展示文字用的多语言
     */
    public static void setTextLocale(Locale locale) {
        // Only language codes are compared, so any Chinese variant becomes Locale.CHINESE and
        // every other language Locale.ENGLISH.
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            textLocale = Locale.CHINESE;
        } else {
            textLocale = Locale.ENGLISH;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static String localize(String key) {
        // equals needs exactly Locale.ENGLISH, so Locale.US returns the key unchanged; under
        // English, "{h}ello_world" becomes "Hello world".
        return locale.equals(Locale.ENGLISH) ? LocaleKeys.decodeKey(key) : key;
    }

    public static void setTextLocale(String language) {
        // A substring test, so "zh_CN" also selects Chinese.
        if (language.contains(Locale.CHINESE.getLanguage())) {
            setTextLocale(Locale.CHINESE);
        } else {
            setTextLocale(Locale.ENGLISH);
        }
    }

    public static Locale getTextLocale() {
        return textLocale;
    }
}
