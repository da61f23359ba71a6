/*
 * Static string helpers with no shared state: null or empty checks, trimming that also strips the
 * ideographic space U+3000, joining arrays with a delimiter, collecting regex matches, and
 * element-wise equality that treats two nulls as equal.
 */
package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    public static String trimFullWidth(String text) {
        if (text == null) {
            return null;
        }
        
        return text.trim().replaceAll("^[\u3000 ]*", "").replaceAll("[\u3000 ]*$", "");
    }

    public static boolean isFirstEmpty(String[] arr) {
        // Only the first element is checked, so {"", "x"} counts as empty.
        return arr == null || arr.length == 0 || arr[0] == null || arr[0].equals("");
    }

    /**
     * The delimiter goes only between elements, so {1, 2, 3} with "," gives "1,2,3", an empty
     * array gives "", and a null element is appended as "null".
     */
    public static <T> String join(T[] list, String delimeter) {
        if (list == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            if (i > 0) {
                sb.append(delimeter);
            }
            sb.append(list[i]);
        }
        return sb.toString();
    }

    public static String join(int[] list, String delimeter) {
        if (list == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            if (i > 0) {
                sb.append(delimeter);
            }
            sb.append(list[i]);
        }
        return sb.toString();
    }

    public static String join(float[] list, String delimeter) {
        if (list == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            if (i > 0) {
                sb.append(delimeter);
            }
            // Floats are written as Float.toString writes them, so 1f becomes "1.0".
            sb.append(list[i]);
        }
        return sb.toString();
    }

    public static String[] findAll(String text, String pattern) {
        List<String> results = new ArrayList<String>();
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        // Each find() starts after the previous match, so matches do not overlap; "a1b22" with
        // "\\d+" yields ["1", "22"], and no match gives an empty array.
        while (m.find( )) {
            results.add(m.group(0));
        } 
        return results.toArray(new String[]{});
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    public static boolean arrayEquals(String[] a, String[] b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!equalsNullSafe(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }

}
