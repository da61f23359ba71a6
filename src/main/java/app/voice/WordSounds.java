/*
 * Builds sound sources for words and single Chinese characters from asset path templates. English
 * words are normalized into file names, and Chinese text is encoded with '#' plus character codes.
 * A single character is looked up in a lazily built pinyin table, its tone mark turned into a
 * trailing digit, and the result split into initial and final. Those pieces become a SoundChain of
 * syllable, short silence, initial, final and syllable again. Lookup tables are static and built
 * on their first use.
 */
package app.voice;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.obmebex.androidutil.R;

import app.sound.AssetSound;
import app.sound.RawResourceSound;
import app.sound.SoundChain;
import app.sound.SoundSource;

import java.util.HashMap;
import java.util.Locale;

public class WordSounds {

    /**
     * Path templates whose %s is filled by String.format with a normalized word, encoded
     * characters, a numbered pinyin syllable, an initial or a final.
     */
    static final String EN_VOICE_PATH = "sound/voice/en/%s.ogg";
    final static String ZH_VOICE_PATH = "sound/voice/zh/%s.ogg";
    final static String PINYIN_VOICE_PATH = "sound/voice/pinyin/%s.ogg";
    final static String SHENMU_VOICE_PATH = "sound/voice/pinyin/shenmu/%s.ogg";
    final static String YUNMU_VOICE_PATH = "sound/voice/pinyin/yunmu/%s.ogg";

    /**
     * Parallel to TONE_PLAIN_VOWELS and TONE_NUMBERS: the same index gives a marked vowel, its
     * plain vowel and its tone digit, 23 entries in each, with the 'v' group holding tones 2 to 4
     * only.
     */
    final static char[] TONE_MARKED_VOWELS;

    final static char[] TONE_PLAIN_VOWELS;

    final static char[] TONE_NUMBERS;
    /**
     * Regex alternation that matches a single period, comma, exclamation mark, question mark,
     * apostrophe or double quote; the period and question mark are escaped because they are regex
     * metacharacters.
     */
    public  static final String WORD_SEPARATORS = "\\.|,|!|\\?|'|\"";
    static {
        TONE_MARKED_VOWELS = "\u0101\u00e1\u01ce\u00e0\u014d\u00f3\u01d2\u00f2\u0113\u00e9\u011b\u00e8\u012b\u00ed\u01d0\u00ec\u016b\u00fa\u01d4\u00f9\u01d8\u01da\u01dc".toCharArray();
        TONE_PLAIN_VOWELS = "aaaaooooeeeeiiiiuuuuvvv".toCharArray();
        TONE_NUMBERS = "12341234123412341234234".toCharArray();
    }

    public static SoundSource soundForLocale(String word, Locale locale) {
        // getLanguage() gives the lowercase language code, which soundForLanguage compares against
        // English and Chinese.
        String language = locale.getLanguage();
        return soundForLanguage(word, language);
    }

    @SuppressLint("DefaultLocale")
    public static String normalizeWord(String word) {
        // Uses the default locale for lowercasing; for example "Ice-Cream Man's" becomes
        // "ice_cream_mans".
        return word.toLowerCase().replaceAll(" ", "_").replaceAll("-", "_")
                .replaceAll("'", "");
    }

    // Replaces the first tone-marked vowel found with its plain form and appends the tone number.
    public static String stripTone(String pinyin) {
        if (pinyin == null) {
            // Unknown characters reach here as null from getCharacterPinyin, and null is passed
            // back.
            Log.e("WordDictionary", "missing " + pinyin);
            return null;
        }
        // The order of the array decides which mark is found, and every occurrence of that one
        // character is replaced; if the mark at index 6 is present, those characters become 'o'
        // and "3" is appended. A string with no mark comes back unchanged.
        for (int i = 0; i < TONE_MARKED_VOWELS.length; i++) {
            if (pinyin.indexOf(TONE_MARKED_VOWELS[i]) != -1) {
                String plainVowel = String.valueOf(TONE_PLAIN_VOWELS[i]);
                String toneMarkedVowel = String.valueOf(TONE_MARKED_VOWELS[i]);
                String tone = String.valueOf(TONE_NUMBERS[i]);
                String substitution = pinyin.replace(toneMarkedVowel, plainVowel);
                return substitution + tone;
            }
        }
       return pinyin ;
    }

    static HashMap<String, String> CHARACTER_PHONETICS;

    public static String getCharacterPinyin(String character) {
        // Built on the first call; if a character appears twice in ENTRIES the later pinyin wins,
        // and any character not in the table gives null.
        if (CHARACTER_PHONETICS == null) {
            CHARACTER_PHONETICS = new HashMap<String, String>();
            for (int i = 0; i < CharacterPhonetic.ENTRIES.length; i++) {
                CHARACTER_PHONETICS.put(CharacterPhonetic.ENTRIES[i].character,
                        CharacterPhonetic.ENTRIES[i].pinyin);
            }
        }

        return CHARACTER_PHONETICS.get(character);
    }

    public static SoundSource soundForCharacter(String character) {
        String pinyin = getCharacterPinyin(character);

        pinyin = stripTone(pinyin);

        // With a null pinyin, %s formats as "null", so the path ends in null.ogg.
        String characterPath = String.format(PINYIN_VOICE_PATH, pinyin);
        SoundSource mainCharacterSound = new AssetSound(characterPath);
        // Two separate objects for the same path are needed because each source holds one
        // completion listener, and SoundChain gives the first and last positions different ones.
        SoundSource detailedCharacterSound = new AssetSound(characterPath);

        // An unknown character has a null pinyin and no initial, so it falls back to a single
        // sound.
        String shenmu = pinyin == null ? null : getInitial(pinyin);
        if (shenmu != null) {
            String shenmuPath = String.format(SHENMU_VOICE_PATH, shenmu);
            SoundSource shenmuSound = new AssetSound(shenmuPath);

            // pinyin here includes the tone digit from stripTone, so the final carries it too.
            String yunmu = getFinal(pinyin);

            // pronunciation of certain combinations of initial + vowel will
            // automatically change the final into ü
            if (yunmu.startsWith("u") && yunmu.length() == 2) {
                if (shenmu.equals("j") || shenmu.equals("q")
                        || shenmu.equals("x")) {
                    yunmu = yunmu.replace('u', 'v');
                }
            }
            String yunmuPath = String.format(YUNMU_VOICE_PATH, yunmu);
            SoundSource yunmuSound = new AssetSound(yunmuPath);

            // SoundChain drops sources that do not exist, so a missing initial or final file only
            // shortens the chain.
            return new SoundChain(
                    new SoundSource[] {
                            mainCharacterSound,
                            new RawResourceSound(R.raw.short_silence),
                            shenmuSound, yunmuSound,
                            detailedCharacterSound });
        }
        return mainCharacterSound;
    }

    public static String getInitial(String pinyin) {
        // Empty input and syllables that start with a, o, e, i, u or v have no initial; for
        // example "zhang1" gives "zh", "bao3" gives "b" and "an4" gives null.
        if (pinyin.length() > 0) {
            if ("aoeiuv".indexOf(pinyin.charAt(0)) > -1) {
                return null;
            } else {
                if (pinyin.startsWith("ch") || pinyin.startsWith("sh")
                        || pinyin.startsWith("zh")) {
                    return pinyin.substring(0, 2);
                } else {
                    return pinyin.substring(0, 1);
                }
            }
        } else {
            return null;
        }
    }

    public static String getFinal(String pinyin) {
        // Complements getInitial: "zhang1" gives "ang1" and a vowel-initial "an4" is returned
        // whole; empty input gives null.
        if (pinyin.length() > 0) {
            if ("aoeiuv".indexOf(pinyin.charAt(0)) > -1) {
                return pinyin;
            } else {
                if (pinyin.startsWith("ch") || pinyin.startsWith("sh")
                        || pinyin.startsWith("zh")) {
                    return pinyin.substring(2);
                } else {
                    return pinyin.substring(1);
                }
            }
        } else {
            return null;
        }
    }

    static HashMap<String, String> WORD_PHONETICS;

    @SuppressLint("DefaultLocale")
    public static String getWordPhonetic(String word) {
        if (WORD_PHONETICS == null) {
            // Keys are lowercased when the table is built and the query is lowercased too, so
            // lookups ignore case; a later duplicate entry overwrites an earlier one.
            WORD_PHONETICS = new HashMap<String, String>();
            for (int i = 0; i < WordPhonetic.ENTRIES.length; i++) {
                WORD_PHONETICS.put(WordPhonetic.ENTRIES[i].word
                        .toLowerCase(), WordPhonetic.ENTRIES[i].phonetic);
            }
        }

        return WORD_PHONETICS.get(word.toLowerCase());
    }

    public static SoundSource soundForLanguage(String word, String language) {
        // Any language other than English or Chinese returns null, so callers must handle a
        // missing source; "Ice Cream" in English maps to sound/voice/en/ice_cream.ogg.
        if (language.equals(Locale.ENGLISH.getLanguage())) {
            String normalizedWord = normalizeWord(word);
            String wordPath = String.format(EN_VOICE_PATH,
                    normalizedWord);
            return new AssetSound(wordPath);
        } else if (language.equals(Locale.CHINESE.getLanguage())) {
            String wordPath = String.format(ZH_VOICE_PATH,
                    encodeUnicodeChars(word));
            return new AssetSound(wordPath);
        }

        return null;

    }

    // Replaces full-width commas with '_' and writes matching characters as '#' plus their code.
    public static String encodeUnicodeChars(String string) {
        // The full-width comma is replaced before classification, so it never reaches the encoding
        // step.
        string = string.replace("，", "_");

        StringBuilder builder = new StringBuilder();

        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Works on UTF-16 units, so a character outside the basic plane is two units, each
            // tested and encoded on its own; an accepted unit with code 12345 is written as
            // "#12345".
            if (CharClassifier.isOtherLetter(chars[i])) {
                builder.append("#"+ String.valueOf((int) chars[i]));
            } else {
                builder.append(chars[i]);
            }
        }

        return builder.toString();
    }

	public static Bitmap imageFor(String word) {
		return null;
	}
}
