/*
 * Holds fixed pairs of one Chinese character and its tone-marked pinyin in a public static array.
 */
package app.voice;

/**
 * Chinese characters with their tone-marked pinyin, read by WordSounds.getCharacterPinyin.
 */
public class CharacterPhonetic {

    /**
     * Looked up by scanning; a character missing here has no entry.
     */
    public static final CharacterPhonetic[] ENTRIES = {
            new CharacterPhonetic("一", "yī"),
            new CharacterPhonetic("二", "èr"),
            new CharacterPhonetic("三", "sān"),
            new CharacterPhonetic("大", "dà"),
            new CharacterPhonetic("小", "xiǎo"),
            new CharacterPhonetic("中", "zhōng"),
    };

    public final String character;
    public final String pinyin;

    public CharacterPhonetic(String character, String pinyin) {
        this.character = character;
        this.pinyin = pinyin;
    }
}
