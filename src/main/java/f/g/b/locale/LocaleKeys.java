/*
 * Converts between display text and key form, where a capital is written lower-case inside braces
 * and whitespace as an underscore.
 */
package f.g.b.locale;

import com.badlogic.gdx.utils.StringBuilder;

public class LocaleKeys {
    
    public static String decodeKey(String key) {
        return underscoresToSpaces(capitalizeMarked(key));
    }

    public static String capitalizeMarked(String value) {
        // Each pass replaces the first brace pair until none remain, upper-casing everything
        // inside; "{h}ello_{w}orld" becomes "Hello_World".
        while (value.contains("{") && value.contains("}")) {
            int start = value.indexOf("{");
            int end = value.indexOf("}");
            String letter = value.substring(start + 1, end); // without { and }
            value = value.substring(0, start) + letter.toUpperCase() + value.substring(end + 1);
        }
        return value;
    }

    public static String underscoresToSpaces(String value) {
        return value.replace("_", " ");
    }

    /**
     * Inverse of decodeKey: "Hello World" becomes "{h}ello_{w}orld"; any whitespace, tabs
     * included, becomes "_" and so decodes to a plain space.
     */
    public static String encodeKey(String key) {
        StringBuilder b = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isUpperCase(c)) {
                b.append("{");
                b.append(Character.toLowerCase(c));
                b.append("}");
            } else if (Character.isWhitespace(c)) {
                b.append("_");
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static String firstLetterKey(String key) {
        // Returns null when the key decodes to an empty string.
        key = decodeKey(key).toLowerCase();
        return key.length() > 0 ? key.substring(0, 1) : null;
    }
}
