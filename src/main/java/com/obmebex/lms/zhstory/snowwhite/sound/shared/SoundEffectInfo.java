/*
 * Holds a fixed table of audio settings for the snowwhite scenes, one entry per pairing of a scene
 * with a music track or sound effect. The table is a static array built when the class is
 * initialized, and nothing here reads it. Within the table, rows are grouped by scene. Each group
 * opens with its single "music" row, whose sixth value is "background" in every case, and is
 * followed by any "sound" rows. The groups are not in numeric scene order: scene22 follows scene6,
 * scene25 follows scene11, and scene23 follows scene15. Every scene from scene1 through scene26
 * has at least a music row.
 */
package com.obmebex.lms.zhstory.snowwhite.sound.shared;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * Declares no methods of its own, so KeepMarker can have no abstract methods for it to implement.
 * The class shares its simple name with the element type in the framework.text package, which is
 * why every reference to that type is fully qualified: importing it would clash with this class's
 * own name.
 */
public class SoundEffectInfo implements KeepMarker {
	
    /**
     * A public, static, non-final array, so any code can read it, replace it or overwrite its
     * slots. Each constructor call passes seven strings in the same positions: scene key, entry
     * name, "music" or "sound", "local", a decimal level written as text, a second name, and an
     * empty string. Music levels are fixed per track across scenes (bg_1 is always "1.0", bg_2 and
     * bg_4 "0.8", bg_3 and bg_5 "0.5"), so changing one track's level means editing every row that
     * names it. Sound levels mostly stay the same for a given name as well; "success" is "0.3"
     * everywhere except scene12, where it is "0.5". The second and sixth names often match, but
     * not always. For example, "board_showup" pairs with "bread_showup" in scene8 and with "wear"
     * in scenes 9, 12 and 15. An entry name alone therefore does not pick out one row; the scene
     * key and entry name together do, since no scene repeats an entry name.
     */
    public static com.obmebex.lms.zhstory.framework.text.SoundEffectInfo[] data = new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo[]{
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene1", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene1", "board_showup", "sound", "local", "0.6", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene1", "shuashua", "sound", "local", "1.0", "shuashua", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene1", "board_disappear", "sound", "local", "0.5", "board_disappear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "baby_drink", "sound", "local", "0.5", "baby_drink", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "board_showup", "sound", "local", "0.5", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "click", "sound", "local", "0.4", "click", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene2", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene3", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene3", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene3", "board_showup", "sound", "local", "0.5", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene4", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene4", "btf_tool", "sound", "local", "0.5", "btf_tool", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene4", "bottle_close", "sound", "local", "0.5", "bottle_close", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene4", "appear_1", "sound", "local", "0.5", "appear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene5", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene5", "enter_sound", "sound", "local", "0.5", "enter_sound", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene5", "footsteps_1", "sound", "local", "0.5", "footsteps", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "board_showup", "sound", "local", "0.5", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "btf_tool", "sound", "local", "0.5", "btf_tool", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "water", "sound", "local", "0.5", "water", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "bubbling", "sound", "local", "0.5", "bubbling", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene6", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene22", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene22", "running", "sound", "local", "0.5", "running", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene7", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "enter_sound", "sound", "local", "0.5", "enter_sound", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "btf_tool", "sound", "local", "0.5", "machine_disappear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "table_appear", "sound", "local", "0.5", "table_appear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "board_showup", "sound", "local", "0.5", "bread_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene8", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene9", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene9", "board_showup", "sound", "local", "0.5", "wear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene9", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene9", "click", "sound", "local", "0.4", "click", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene9", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene10", "bg_1", "music", "local", "1.0", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene10", "knock", "sound", "local", "0.5", "knock", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene10", "door_open", "sound", "local", "0.5", "door_open", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene11", "bg_2", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene11", "charactor_rolling", "sound", "local", "0.5", "charactor_rolling", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene11", "square_jump", "sound", "local", "0.5", "square_jump", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene11", "cut", "sound", "local", "0.5", "cut", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene25", "bg_5", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene25", "final", "sound", "local", "0.5", "final", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene12", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene12", "board_showup", "sound", "local", "0.5", "wear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene12", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene12", "click", "sound", "local", "0.4", "click", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene12", "success", "sound", "local", "0.5", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene13", "bg_4", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene13", "knock", "sound", "local", "0.5", "knock", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene13", "door_open", "sound", "local", "0.5", "door_open", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "board_showup", "sound", "local", "0.5", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "btf_tool", "sound", "local", "0.5", "bottle_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "water", "sound", "local", "0.5", "water", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "bubbling", "sound", "local", "0.5", "bubbling", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "click", "sound", "local", "0.4", "click", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene14", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene15", "bg_4", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene15", "board_showup", "sound", "local", "0.5", "wear", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene15", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene15", "click", "sound", "local", "0.4", "click", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene15", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene23", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene23", "mixing", "sound", "local", "0.5", "mixing", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene23", "add_material", "sound", "local", "0.5", "add_material", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene16", "bg_4", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene16", "knock", "sound", "local", "0.5", "knock", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene16", "door_open", "sound", "local", "0.5", "door_open", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene17", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene18", "bg_4", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene19", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene19", "board_showup", "sound", "local", "0.5", "board_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene19", "btf_tool", "sound", "local", "0.5", "bottle_showup", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene19", "touch", "sound", "local", "0.4", "touch", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene19", "success", "sound", "local", "0.3", "success", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene20", "bg_4", "music", "local", "0.8", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene20", "enter_sound", "sound", "local", "0.5", "enter_sound", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene20", "glass_break", "sound", "local", "0.3", "glass_break", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene21", "bg_3", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene24", "bg_5", "music", "local", "0.5", "background", ""),
            new com.obmebex.lms.zhstory.framework.text.SoundEffectInfo("snowwhite.scene26", "bg_4", "music", "local", "0.8", "background", ""),
	};
	
}
