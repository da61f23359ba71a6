/*
 * Holds one static table of sound-effect rows for the nezha story, exposed through the public
 * static data field. Rows are grouped by their first column, a scene or popup key. Each group
 * repeats shared assets such as click_1 and success instead of pointing at another scene's rows,
 * so a scene's sounds can be changed in its own rows alone. Fifty rows cover thirteen keys:
 * nezha.scene1 through nezha.scene11 plus two popup keys. scene3a sits between scene2 and scene4,
 * and scene10 has a single row.
 */
package com.obmebex.lms.zhstory.nezha.sound.shared;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * The class has no behaviour of its own and implements KeepMarker. Its simple name equals the
 * framework row type it stores, so every use of that type in the array must be fully qualified;
 * otherwise Java would resolve SoundEffectInfo to this class.
 */
public class SoundEffectInfo implements KeepMarker {

    /**
     * The columns are, by position: key, asset name, a kind of either music or sound, the constant
     * local, a decimal string between 0.1 and 1.0, a second name, and a trailing empty string. The
     * kind is music for the background rows and for sea, thunder, smash_to_pieces and eof. The
     * second name usually matches the asset but can differ: sword_slash_s1 uses sword_slash,
     * scene4's appear_1 uses appear_belt, and both popups map success to settle. One asset can
     * carry different numbers under different keys, for example splash at 0.1 in scene3a and 0.5
     * in scene8.
     */
    public static com.obmebex.lms.zhstory.framework.text.SoundEffectInfo[] data = new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo[] {
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene1",         "bg",         "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene1",         "click_1",          "sound", "local",  "0.8",          "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene1",         "success",          "sound", "local",  "0.4",         "success",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene1",       "appear_2",          "sound", "local",  "0.4",         "appear",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene1",         "sword_slash_s1",          "sound", "local",  "0.3",         "sword_slash",          ""),


            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene2",         "bg_2",       "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene2",         "click_1",          "sound", "local",  "0.8",          "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene2",         "success",          "sound", "local",  "0.4",         "success",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene2",       "appear_1",          "sound", "local",  "0.4",             "appear",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "bg",       "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "sea",       "music", "local",  "0.6",         "sea",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "splash",       "sound", "local",  "0.1",         "splash",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "smash_hit",          "sound", "local",  "0.5",            "smash",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "click_1",          "sound", "local",  "0.8",          "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene3a",         "success",          "sound", "local",  "0.4",         "success",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "bg_2",       "music", "local",  "0.5",          "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "thunder",       "music", "local",  "0.5",          "thunder",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "fight_1",       "sound", "local",  "0.8",          "fight_1",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "fight_2",       "sound", "local",  "0.8",          "fight_2",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "fight_3",       "sound", "local",  "0.8",          "fight_3",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "drop_down",         "sound", "local",  "1.0",          "drop_down",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "appear",         "sound", "local",  "0.4",         "appear",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "appear_1",         "sound", "local",  "0.3",         "appear_belt",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "click_1",         "sound", "local",  "0.8",         "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene4",         "success",         "sound", "local",  "0.4",         "success",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene5",         "bg",         "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene5",      "thunder",         "music", "local",  "0.5",            "thunder",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene5",  "sword_slash",          "sound", "local",  "0.3",         "sword_slash",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene6",     "bg_2",         "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene6",  "click_1",              "sound", "local",  "0.8",         "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene6",     "success",              "sound", "local",  "0.4",         "success",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene6",   "appear_1",             "sound", "local",  "0.4",         "appear_1",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene6",   "appear_2",               "sound", "local",  "0.4",         "appear_2",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene7",     "bg",         "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene7",     "success",         "sound", "local",  "0.4",         "success",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene7",    "appear_2",         "sound", "local",  "0.4",         "appear",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene8",     "bg_2",       "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene8",     "sea",       "music", "local",  "0.5",         "sea",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene8",     "splash",       "sound", "local",  "0.5",         "splash",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene9",      "bg",       "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene9",      "smash_to_pieces",       "music", "local",  "0.5",         "smash_to_pieces",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene9",      "sword_slash_s1",       "sound", "local",  "0.3",         "sword_slash",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene9",      "appear_2",       "sound", "local",  "0.4",         "appear",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene10",      "bg_2",       "music", "local",  "0.5",         "background",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene11",     "bg_3",         "music", "local",  "0.5",         "background",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.scene11",     "eof",         "music", "local",  "0.5",         "eof",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.popup.assemble",      "click_1",         "sound", "local",  "0.8",         "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.popup.assemble",     "success",         "sound", "local",  "0.4",         "settle",          ""),

            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.popup.diy",      "click_1",         "sound", "local",  "0.8",         "click",          ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("nezha.popup.diy",     "success",         "sound", "local",  "0.4",         "settle",          ""),
    };
}
