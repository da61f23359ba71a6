/*
 * Holds a static table of tween steps that animate named items of the beautybeast story, grouped
 * by scene. It has no logic, so reading and running the rows is left to whatever uses data. Each
 * row is an InfoItem of twelve strings: a scene key, a group such as tween1, a target name, a kind
 * (Translation or Alpha), a decimal in the fifth slot, start and end values, the ease name
 * Linear.INOUT, an optional decimal in the ninth slot, and three blanks. Translation values are
 * two numbers separated by a semicolon, mostly prefixed with r and signed, while Alpha values are
 * plain 0 or 1. Scenes 6, 11 and 15 have no rows.
 */
package com.obmebex.lms.zhstory.beautybeast.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

/**
 * tween数据
 */
public class GameInfoTween implements KeepMarker {

    /**
     * The field is public and static but not final, so this single array is shared and any class
     * can reassign or change it. One target can have several rows in the same group. In scene10
     * tween2, for example, wolf1 has a Translation from r0;0 to r+400;-300 with 1.5, plus an Alpha
     * from 1 to 0 with 1.0 and 0.5 in the ninth slot. A lookup by scene, group and target must
     * therefore accept more than one match. Groups in a scene can mirror each other: in scene2,
     * tween1 runs the wolves from r-800;0 to r0;0 and tween2 runs that pair in reverse. One scene8
     * row ends at 879;458, which has no r prefix.
     */
    public static InfoItem[] data = {

            // 第一幕
            new InfoItem("beautybeast.scene1", "tween1", "dad", "Translation", "2.0", "r-800;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene1", "tween1", "horse", "Translation", "2.0", "r-800;0", "r0;0", "Linear.INOUT", "", "", "", ""),

            // 第二幕
            new InfoItem("beautybeast.scene2", "tween1", "wolf_1", "Translation", "2.0", "r-800;0", "r0;0", "Linear.INOUT", "0.1", "", "", ""),
            new InfoItem("beautybeast.scene2", "tween1", "wolf_2", "Translation", "2.0", "r-800;0", "r0;0", "Linear.INOUT", "0.2", "", "", ""),
            new InfoItem("beautybeast.scene2", "tween1", "wolf_3", "Translation", "2.0", "r-800;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene2", "tween2", "wolf_1", "Translation", "4.0", "r0;0", "r-800;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene2", "tween2", "wolf_2", "Translation", "4.0", "r0;0", "r-800;0", "Linear.INOUT", "0.1", "", "", ""),
            new InfoItem("beautybeast.scene2", "tween2", "wolf_3", "Translation", "4.0", "r0;0", "r-800;0", "Linear.INOUT", "0.2", "", "", ""),

            // 第3幕
            new InfoItem("beautybeast.scene3", "tween1", "dad", "Translation", "1.5", "r-700;0", "r0;0", "Linear.INOUT", "", "", "", ""),


            // 第四幕
            new InfoItem("beautybeast.scene4", "tween1", "dad", "Translation", "2.5", "r-800;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene4", "tween1", "horse", "Translation", "2.5", "r-800;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene4", "tween2", "beast", "Translation", "2.5", "r+700;0", "r0;0", "Linear.INOUT", "1.5", "", "", ""),
            new InfoItem("beautybeast.scene4", "tween3", "horse", "Translation", "2.0", "r0;0", "r+1500;0", "Linear.INOUT", "1.5", "", "", ""),

            // 第5幕
            new InfoItem("beautybeast.scene5", "tween1", "horse", "Translation", "2.0", "r-900;0", "r0;0", "Linear.INOUT", "", "", "", ""),

            // 第7幕
            new InfoItem("beautybeast.scene7", "tween1", "beast", "Translation", "2.0", "r+800;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene7", "tween2", "belle", "Translation", "1.0", "r0;0", "r-300;0", "Linear.INOUT", "", "", "", ""),

            // 第8幕
            new InfoItem("beautybeast.scene8", "tween1", "belle", "Translation", "4.0", "r-700;+50", "879;458", "Linear.INOUT", "", "", "", ""),

            // 第9幕
            new InfoItem("beautybeast.scene9", "tween1", "belle", "Translation", "3.0", "r-800;0", "r+300;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene9", "tween2", "beast", "Translation", "1.5", "r+1000;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene9", "tween3", "belle", "Translation", "1.0", "r0;0", "r-500;0", "Linear.INOUT", "", "", "", ""),

            // 第10幕
            new InfoItem("beautybeast.scene10", "tween1", "beast", "Translation", "1.0", "r+800;0", "r+200;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween1", "belle", "Translation", "1.0", "r0;0", "r+800;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween1", "wolf1", "Translation", "1.0", "r0;0", "r+300;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween1", "wolf2", "Translation", "1.0", "r0;0", "r+300;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween1", "wolf3", "Translation", "1.0", "r0;0", "r+300;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf1", "Translation", "1.5", "r0;0", "r+400;-300", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf1", "Alpha", "1.0", "1", "0", "Linear.INOUT", "0.5", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf2", "Translation", "1.5", "r0;0", "r+400;-300", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf2", "Alpha", "1.0", "1", "0", "Linear.INOUT", "0.5", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf3", "Translation", "1.5", "r0;0", "r+400;-300", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween2", "wolf3", "Alpha", "1.0", "1", "0", "Linear.INOUT", "0.5", "", "", ""),
            new InfoItem("beautybeast.scene10", "tween3", "belle", "Translation", "2.0", "r0;0", "r-650;+100", "Linear.INOUT", "", "", "", ""),

            // 第12幕
            new InfoItem("beautybeast.scene12", "tween1", "mirror", "Alpha", "0.6", "0", "1", "Linear.INOUT", "", "", "", ""),

            // 第13幕
            new InfoItem("beautybeast.scene13", "tween1", "belle", "Translation", "2.0", "r0;0", "r+800;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene13", "tween2", "belle", "Translation", "2.0", "r0;0", "r-800;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene13", "tween3", "mirror", "Alpha", "0.6", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene13", "tween4", "belle", "Translation", "1.0", "r0;0", "r-250;0", "Linear.INOUT", "", "", "", ""),

            // 第14幕
            new InfoItem("beautybeast.scene14", "tween1", "belle", "Translation", "2.0", "r+1000;0", "r0;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "prince", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "boy", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "mom", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "a_uncle", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "b_uncle", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween2", "belle", "Alpha", "1.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "beast", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "belle", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "clock", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "cup", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "teapot", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "tween3", "candle", "Alpha", "1.5", "1", "0", "Linear.INOUT", "", "", "", ""),
    };
}
