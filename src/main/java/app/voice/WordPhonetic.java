/*
 * Holds fixed pairs of an English word and its IPA transcription in a public static array.
 */
package app.voice;

/**
 * English words with their phonetic transcription, read by WordSounds.getWordPhonetic.
 */
public class WordPhonetic {

    /**
     * Lower-case words only; a lookup that compares exactly will miss capitalised forms.
     */
    public static final WordPhonetic[] ENTRIES = {
            new WordPhonetic("apple", "ˈæpəl"),
            new WordPhonetic("cat", "kæt"),
            new WordPhonetic("dog", "dɒɡ"),
    };

    public final String word;
    public final String phonetic;

    public WordPhonetic(String word, String phonetic) {
        this.word = word;
        this.phonetic = phonetic;
    }
}
