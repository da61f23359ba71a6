/*
 * Checks how WordSounds names voice files and splits pinyin. An English word is lower-cased, with
 * '-' turned into '_'. A Chinese word becomes '#' plus each character's decimal code, joined by
 * '_', with the comma dropped. An unsupported language gives null.
 */
package app.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.sound.AssetSound;

import org.junit.Test;

/**
 * Each word has its voice file by language (English names plain, Chinese characters by code), and
 * a syllable's pinyin is split, tone as a digit, into its initial and its final.
 */
public class WordSoundsTest {

    @Test
    public void wordsAndSyllablesNameTheirVoiceFiles() {
        assertEquals("sound/voice/en/ice_cream.ogg", ((AssetSound) WordSounds.soundForLanguage("Ice-Cream", "en")).getPath());
        assertEquals("sound/voice/zh/#20320_#22909.ogg", ((AssetSound) WordSounds.soundForLanguage("你，好", "zh")).getPath());
        assertNull(WordSounds.soundForLanguage("bonjour", "fr"));

        String pinyin = WordSounds.stripTone(WordSounds.getCharacterPinyin("中"));
        // stripTone keeps the tone as a trailing digit: "中" gives "zhong1", split into initial
        // "zh" and final "ong1".
        assertEquals("zhong1", pinyin);
        assertEquals("zh", WordSounds.getInitial(pinyin));
        assertEquals("ong1", WordSounds.getFinal(pinyin));
        assertEquals("x", WordSounds.getInitial(WordSounds.stripTone(WordSounds.getCharacterPinyin("小"))));
        // "二" starts with no initial consonant, so getInitial returns null.
        assertNull(WordSounds.getInitial(WordSounds.stripTone(WordSounds.getCharacterPinyin("二"))));
    }
}
