/*
 * Static table of per-actor settings for the nezha story: each InfoItem names a scene, then an
 * actor, followed by seven string fields left empty where unset. Readers look rows up by scene and
 * actor; the table holds no logic.
 */
package com.obmebex.lms.zhstory.nezha.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

public class GameInfoActor implements KeepMarker {

    /**
     * 29 rows over scenes 1 to 10, with scene3a in place of a plain scene3. Scene3a lists six
     * actors, four of them with empty coordinate fields, and scene8 lists one. The fifth field
     * holds values such as 0.8, 0.6 and 0.5; the seventh is "1.0" on some rows; the eighth is
     * "root" only on the dad rows of scene2 and scene5.
     */
    public static InfoItem[] data = new InfoItem[] {
            new InfoItem("nezha.scene1", "mom", "904.0", "242.0", "", "", "1.0", "", ""),
            new InfoItem("nezha.scene1", "dad", "327.0", "417.0", "", "", "", "", ""),
            new InfoItem("nezha.scene1", "nezha", "684.0", "493.0", "", "", "1.0", "", ""),

            new InfoItem("nezha.scene2", "taiyi", "236.0", "387.0", "", "", "1.0", "", ""),
            new InfoItem("nezha.scene2", "dad", "1003.0", "400.0", "", "", "1.0", "root", ""),
            new InfoItem("nezha.scene2", "nezha", "734.0", "516.0", "", "", "", "", ""),

            new InfoItem("nezha.scene3a", "nezha", "1061.0", "279.0", "0.8", "" , "", "", ""),
            new InfoItem("nezha.scene3a", "yecha", "", "", "0.8", "" , "", "", ""),
            new InfoItem("nezha.scene3a", "boy", "", "", "", "" , "", "", ""),
            new InfoItem("nezha.scene3a", "girl", "", "", "", "" , "", "", ""),
            new InfoItem("nezha.scene3a", "boy_stand", "", "", "0.6", "" , "1.0", "", ""),
            new InfoItem("nezha.scene3a", "girl_stand", "", "", "0.6", "" , "", "", ""),


            new InfoItem("nezha.scene4", "nezha", "840.0", "425.0", "", "", "", "", ""),
            new InfoItem("nezha.scene4", "1stz", "", "", "", "", "1.0", "", ""),
            new InfoItem("nezha.scene4", "yecha", "", "", "0.5", "", "", "", ""),

            new InfoItem("nezha.scene5", "dragon_king", "254.0", "407.0", "0.8", "", "1.0", "", ""),
            new InfoItem("nezha.scene5", "dad", "890.0", "504.0", "0.8", "", "", "root", ""),
            new InfoItem("nezha.scene5", "nezha", "", "", "0.8", "", "", "", ""),


            new InfoItem("nezha.scene6", "nezha", "602.0", "266.0", "0.8", "", "", "", ""),
            new InfoItem("nezha.scene6", "taiyi", "237.0", "282.0", "0.8", "", "", "", ""),

            new InfoItem("nezha.scene7", "nezha", "871.0", "429.0", "", "", "", "", ""),
            new InfoItem("nezha.scene7", "taiyi", "356.0", "339.0", "", "", "1.0", "", ""),


            new InfoItem("nezha.scene8", "nezha", "367.0", "371.0", "", "", "", "", ""),


            new InfoItem("nezha.scene9", "nezha", "838.0", "426.0", "", "", "", "", ""),
            new InfoItem("nezha.scene9", "dragon_king", "471.0", "444.0", "", "", "", "", ""),

            new InfoItem("nezha.scene10", "nezha", "653.0", "478.0", "", "", "", "", ""),
            new InfoItem("nezha.scene10", "dad", "971.0", "402.0", "", "", "1.0", "", ""),
            new InfoItem("nezha.scene10", "boy", "431.0", "493.0", "", "", "", "", ""),
            new InfoItem("nezha.scene10", "girl", "212.0", "516.0", "", "", "", "", ""),

    };

}
