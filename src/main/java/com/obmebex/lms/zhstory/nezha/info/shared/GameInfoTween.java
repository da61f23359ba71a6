/*
 * Static table of tween settings for the nezha story, one InfoItem per animated property. Each row
 * gives scene, tween id, target entity, property (Translation, Scale, Rotation or Alpha),
 * duration, start value, end value and an easing name written like the tween engine's easing
 * classes, followed by four more fields.
 */
package com.obmebex.lms.zhstory.nezha.info.shared;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.framework.info.InfoItem;

public class GameInfoTween implements KeepMarker {

    /**
     * 19 rows across scene2, scene3a, scene5 and scene7. Rows can share an id, grouping several
     * properties or entities: scene2's tween3 moves, scales and rotates one prop over the same 4.0
     * s, and scene3a pairs girl and boy rows under tween2 to tween5. Translation values are two
     * numbers split by a semicolon, some prefixed with "r". Only the scene3a tween2 rows fill the
     * ninth field, with "1.0".
     */
    public static InfoItem[] data = new InfoItem[] {

            new InfoItem("nezha.scene2", "tween1", "prop_qiankunquan", "Translation", "5.0", "r-300;0", "r300;0", "Linear.INOUT", "", "", "", ""),

            new InfoItem("nezha.scene2", "tween2_1", "prop_qiankunquan", "Translation", "2.5", "r0;0", "r0;-300", "Quad.OUT", "", "", "", ""),
            new InfoItem("nezha.scene2", "tween2_2", "prop_qiankunquan", "Translation", "2.5", "r0;0", "r0;300", "Quad.IN", "", "", "", ""),
            new InfoItem("nezha.scene2", "tween3", "prop_qiankunquan", "Translation", "4.0", "r0;0", "r-600;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene2", "tween3", "prop_qiankunquan", "Scale", "4.0", "r0", "r0.5", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene2", "tween3", "prop_qiankunquan", "Rotation", "4.0", "0", "r1000", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene2", "tween4", "prop_qiankunquan", "Alpha", "1.0", "1", "r-0.8", "Linear.INOUT", "", "", "", ""),


            new InfoItem("nezha.scene3a", "tween1", "nezha", "Translation", "4.0", "r600;0", "r0;0", "Linear.INOUT", "", "", "", ""),

            new InfoItem("nezha.scene3a", "tween2", "girl", "Alpha", "0.5", "1", "0", "Linear.INOUT", "1.0", "", "", ""),
            new InfoItem("nezha.scene3a", "tween2", "boy", "Alpha", "0.5", "1", "0", "Linear.INOUT", "1.0", "", "", ""),
            new InfoItem("nezha.scene3a", "tween3", "girl_stand", "Alpha", "0.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene3a", "tween3", "boy_stand", "Alpha", "0.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene3a", "tween4", "girl_stand", "Translation", "3.0", "r0;0", "r900;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene3a", "tween4", "boy_stand", "Translation", "3.0", "r0;0", "r900;0", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene3a", "tween5", "girl", "Alpha", "0.02", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene3a", "tween5", "boy", "Alpha", "0.02", "0", "1", "Linear.INOUT", "", "", "", ""),


            new InfoItem("nezha.scene5", "tween1", "dragon_king", "Translation", "4.0", "r-600;0", "r0;0", "Linear.INOUT", "", "", "", ""),

            new InfoItem("nezha.scene7", "tween1", "fenghuolun", "Scale", "0.5", "0", "1", "Linear.INOUT", "", "", "", ""),
            new InfoItem("nezha.scene7", "tween2", "fenghuolun", "Alpha", "0.01", "1", "0", "Linear.INOUT", "", "", "", ""),


    };

}
