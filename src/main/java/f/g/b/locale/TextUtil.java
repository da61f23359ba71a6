/*
 * String helpers for building file and lookup keys and for simple character tests. encodeHashes
 * turns each character outside a fixed printable set into "#" plus five decimal digits, and
 * decodeHashes reverses that. toBracedKey marks capitals with braces and whitespace with
 * underscores, and toFileName and normalizeKey chain these steps.
 */
package f.g.b.locale;

import com.badlogic.gdx.utils.StringBuilder;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字(字符串)工具类
 */
public class TextUtil {
    public static boolean isAsciiChar(char c) {
        // Space through DEL, plus one further character, count as ASCII; control characters below
        // space therefore count as non-ASCII and get hash-encoded.
        String chars = " !\"#$%&\'()*+,-./0123456789:;<=>?@" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`" +
                "abcdefghijklmnopqrstuvwxyz{|}~\u007F" +
                "\u00A5";
        return chars.indexOf(c) != -1;
    }

    public static boolean isNonAsciiChar(char c) {
        return !isAsciiChar(c);
    }

    public static String toBracedKey(String key) {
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
    
    /**
     * The name a word's files carry: non-ASCII chars as "#" codes, capitals braced.
     */
    public static String toFileName(String key) {
        // Encoding hashes first keeps a non-ASCII capital as its own code instead of lowering it:
        // "Café" becomes "Caf#00233", then "{c}af#00233".
        return toBracedKey(encodeHashes(key));
    }

    /**
     * Only ASCII digits with no sign; an empty string fails because + needs at least one digit.
     */
    public static boolean isNumeric(String value) {
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(value);
        return matcher.find();
    }

    /**
     * 判断是否为int类型的数字
     */
    public static boolean isInteger(String value) {
        return isNumber(value, 10);
    }

    /**
     * matches() requires the whole value to be one character from the class, so a longer string
     * returns false.
     */
    public static boolean isPunctuation(String value) {
        String pattern = "[`~!@#$^&*()=|{}':;',\\[\\].<>/?~\uff01@#\uffe5\u2026\u2026&*\uff08\uff09\u2014\u2014|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static String normalizeKey(String key) {
        StringBuilder builder = new StringBuilder();
        // After lower-casing, toBracedKey finds no capitals and only turns whitespace into "_":
        // "Hello, World!" becomes "hello_world".
        for (char c : key.toLowerCase().toCharArray()) {
            if (!isPunctuation(String.valueOf(c))) { // ignore punctuation
                builder.append(c);
            }
        }
        key = builder.toString();
        key = encodeHashes(key);
        key = toBracedKey(key);
        return key;
    }

    public static String decodeHashes(String key) {
        try {
            StringBuilder builder = new StringBuilder();
            int end = 0;
            // Each "#" must be followed by five decimal digits, and end jumps past them;
            // "Caf#00233" yields "Caf" plus char 233.
            while (key.indexOf("#", end) > -1) {
                int start = key.indexOf("#", end); // mark #
                char value = (char) Integer.parseInt(key.substring(start + 1, start + 6)); // code 00000
                builder.append(key.substring(end, start));
                builder.append(value); // # reference
                end = start + 6;
            }
            builder.append(key.substring(end, key.length()));
            return builder.toString();
        } catch (Exception e) {
            ExceptionHandler.reportThrowableDebug(e);
            return key;
        }
    }

    public static String encodeHashes(String key) {
        StringBuilder b = new StringBuilder();
        char[] array = key.toCharArray();
        for (int i = 0; i < array.length; i++) {
            char c = array[i];
            if (isNonAsciiChar(c)) {
                // Five digits fit every char value up to 65535, and Locale.ROOT keeps the digits
                // ASCII whatever the default locale.
                b.append(String.format(java.util.Locale.ROOT, "#%05d", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static String letterAt(int i) {
        // 97 is 'a', so 0 gives "a" and 25 gives "z"; i is not range-checked.
        return String.valueOf((char) (97 + i));
    }

    /**
     * 判断是否为数字
     *
     * @param radix 进制数
     */
    public static boolean isNumber(String value, int radix) {
        if (value.isEmpty()) {
            return false;
        }
        // A single leading "-" is allowed but "-" alone is not; Character.digit also accepts
        // non-ASCII digits, and since only characters are checked, any length passes.
        for (int i = 0; i < value.length(); i++) {
            if (i == 0 && value.charAt(i) == '-') {
                if (value.length() == 1) {
                    return false;
                } else {
                    continue;
                }
            }
            if (Character.digit(value.charAt(i), radix) < 0) { // not a digit in the given radix
                return false;
            }
        }
        return true;
    }
}
