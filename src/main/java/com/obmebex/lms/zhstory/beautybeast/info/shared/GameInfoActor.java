/*
 * Holds a static table of actor entries for the beautybeast story, grouped by scene. It has no
 * logic of its own, so whatever reads data must pick out the rows it needs by their first string.
 * Every row is an InfoItem of nine strings: a scene key of the form beautybeast.sceneN, an actor
 * name, two decimal values, an optional decimal in the fifth slot, blanks in the sixth and
 * seventh, root or a blank in the eighth, and a final blank. Rows run in ascending scene order,
 * and scenes 3 and 6 have no rows.
 */
package com.obmebex.lms.zhstory.beautybeast.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

/**
 * actor数据
 */
public class GameInfoActor implements KeepMarker {

    /**
     * The field is public and static but not final, so this single array is shared by every reader
     * and can be reassigned or edited in place from any class. A name recurs across scenes, and
     * belle appears in most of them, but no name appears twice within one scene, so a scene key
     * plus an actor name picks out exactly one row. For example, beautybeast.scene7 with beast
     * gives 1155.0 and 220.0, with 0.7 in the fifth slot. Numbers are stored as text, and blank
     * values do not depend on root: in scene10 both values are blank for belle, which is marked
     * root, and also for beast, which is not.
     */
    public static InfoItem[] data = {

            // 第一幕
            new InfoItem("beautybeast.scene1", "belle", "890.0", "357.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene1", "dad", "444.0", "384.0", "", "", "", "", ""),

            // 第二幕
            new InfoItem("beautybeast.scene2", "dad_horse", "857.0", "256.0", "", "", "", "", ""),

            // 第四幕
            new InfoItem("beautybeast.scene4", "dad", "382.0", "422.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene4", "beast", "907.0", "284.0", "", "", "", "", ""),

            // 第五幕
            new InfoItem("beautybeast.scene5", "belle_horse", "502.0", "257.0", "", "", "", "", ""),

            // 第七幕
            new InfoItem("beautybeast.scene7", "belle", "800.0", "228.0", "0.8", "", "", "", ""),
            new InfoItem("beautybeast.scene7", "dad", "455.0", "230.0", "0.8", "", "", "", ""),
            new InfoItem("beautybeast.scene7", "beast", "1155.0", "220.0", "0.7", "", "", "", ""),

            // 第八幕
            new InfoItem("beautybeast.scene8", "belle", "450.0", "458.0", "", "", "", "root", ""),
            new InfoItem("beautybeast.scene8", "candle", "867.0", "50.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene8", "piano", "750.0", "455.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene8", "clock", "789.0", "186.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene8", "shelf", "1059.0", "335.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene8", "mirror", "244.0", "413.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene8", "chair", "100.0", "550.0", "", "", "", "", ""),

            // 第九幕
            new InfoItem("beautybeast.scene9", "beast", "862.0", "350.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene9", "belle", "", "", "", "", "", "root", ""),


            // 第10幕
            new InfoItem("beautybeast.scene10", "belle", "", "", "0.8", "", "", "root", ""),
            new InfoItem("beautybeast.scene10", "beast", "", "", "0.8", "", "", "", ""),

            // 第11幕
            new InfoItem("beautybeast.scene11", "beast", "300.0", "300.0", "", "", "", "root", ""),
            new InfoItem("beautybeast.scene11", "clock", "", "", "0.8", "", "", "", ""),
            new InfoItem("beautybeast.scene11", "belle", "750.0", "450.0", "", "", "", "", ""),


            // 第12幕
            new InfoItem("beautybeast.scene12", "belle", "", "", "1.55", "", "", "root", ""),
            new InfoItem("beautybeast.scene12", "belle_s12", "150.0", "600.0", "1.55", "", "", "root", ""),
            new InfoItem("beautybeast.scene12", "arm", "", "", "1.55", "", "", "root", ""),
            new InfoItem("beautybeast.scene12", "beast", "900.0", "500.0", "1.5", "", "", "", ""),


            // 第13幕
            new InfoItem("beautybeast.scene13", "belle", "900.0", "500.0", "1.2", "", "", "", ""),
            new InfoItem("beautybeast.scene13", "dad", "350.0", "530.0", "", "", "", "", ""),

            // 第14幕
            new InfoItem("beautybeast.scene14", "belle", "490.0", "425.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "prince", "680.0", "370.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene14", "beast", "", "", "", "", "", "root", ""),
            new InfoItem("beautybeast.scene14", "clock", "", "", "", "", "", "root", ""),
            new InfoItem("beautybeast.scene14", "candle", "", "", "", "", "", "root", ""),

            // 第15幕
            new InfoItem("beautybeast.scene15", "belle", "620.0", "409.0", "0.9", "", "", "root", ""),
            new InfoItem("beautybeast.scene15", "prince", "790.0", "405.0", "", "", "", "", ""),
            new InfoItem("beautybeast.scene15", "dad", "400.0", "400.0", "", "", "", "", "")

    };
}
