/*
 * Declares font family names, a default size and bundled TTF font descriptors, each pairing a
 * family name with an asset path.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.text.FontInfo;

public class FontConfig {

    public static final String fontFamilyArial = "Arial";
    public static final String fontFamilyVerdana = "Verdana";
    public static final String fontFamilyTimesNewRoman = "Time New Roman";
    public static final String fontFamilyCursive = "Cursive";

    public static final int defaultFontSize = 32;

    /**
     * Every FontInfo here passes the Arial family name whatever file it loads, so only the path
     * tells these fonts apart.
     */
    public static final FontInfo centuryGothicFont = new FontInfo(fontFamilyArial,
            "shared/font/century_gothic.ttf");

    public static final FontInfo sourceSansProFont = new FontInfo(fontFamilyArial,
            "shared/font/source_sans_pro_regular.ttf");

    public static final FontInfo arialFont = new FontInfo(fontFamilyArial,
            "shared/font/arial.ttf");

    public static final FontInfo sourceHanSansRegularFont = new FontInfo(fontFamilyArial,
            "shared/font/source_han_sans_regular.ttf");

    public static final FontInfo sourceHanSansLightFont = new FontInfo(fontFamilyArial,
            "shared/font/source_han_sans_light.ttf");

    public static final FontInfo sourceHanSansBoldFont = new FontInfo(fontFamilyArial,
            "shared/font/source_han_sans_bold.ttf");

    /**
     * Both defaults alias existing instances rather than creating new ones, so they are the very
     * same objects as their targets.
     */
    public static final FontInfo defaultFont = centuryGothicFont;

    public static final FontInfo defaultChineseFont = sourceHanSansRegularFont;

}
