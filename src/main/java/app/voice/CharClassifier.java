/*
 * Classifies single characters by string lookup against fixed sets of ASCII and CJK punctuation
 * and four whitespace characters, and maps a range of wide code points down to narrower ones.
 */
package app.voice;

public class CharClassifier {
    public static final char BYTE_ORDER_MARK = 0xfeff;
    public static final String ASCII_PUNCTUATION = ".,!?\":;";
    public static final String CJK_PUNCTUATION = "。，！？‘’“”：；";
    public static final String PUNCTUATION = ASCII_PUNCTUATION + CJK_PUNCTUATION;
    public static final String WHITESPACE = " \t\n\r";
    public static final String PUNCTUATION_AND_WHITESPACE = PUNCTUATION+WHITESPACE;

    public static boolean isOtherLetter(char ch) {
        return Character.getType(ch) == Character.OTHER_LETTER;
    }

    public static boolean isPunctuation(char ch) {
        // indexOf returns -1 when the character is absent, so any index of 0 or more means it is
        // in the set.
        return PUNCTUATION.indexOf(ch) > -1;
    }

    public static boolean isWhitespace(char ch) {
        return WHITESPACE.indexOf(ch) > -1;
    }

    public static boolean isPunctuationOrWhitespace(char ch) {
        return PUNCTUATION_AND_WHITESPACE.indexOf(ch) > -1;
    }

    /**
     * 12288 becomes 32, and a value strictly between 65280 and 65375 is shifted down by 65248, so
     * 65281 becomes 33; any other char is returned unchanged.
     */
    public static char toHalfWidth(char src) {
        char dest = src;
        if (src == 12288) dest = (char)32;
        else if (src > 65280 && src < 65375) dest = (char)(src - 65248);
        return dest;
    }
}
