/*
 * Gathers module identifier strings as compile-time constants, which Java inlines into any class
 * that uses them, so changing a value needs those classes rebuilt.
 */
package com.obmebex.lib.gdx.core;

public class ModuleNames {

    /**
     * Each value is the constant's name minus the module prefix, in lower case, e.g.
     * moduleZhcourse is zhcourse; keeping that pattern for new entries lets a value be read
     * straight off its constant name.
     */
    public static final String moduleCore = "core";
    public static final String moduleAudio = "audio";
    public static final String moduleBook = "book";
    public static final String moduleVideo = "video";
    public static final String moduleAcademy = "academy";
    public static final String moduleAssessment = "assessment";

    public static final String moduleEnglish = "english";
    public static final String moduleMath = "math";

    public static final String moduleZhcourse = "zhcourse";

    public static final String moduleZhstory = "zhstory";
    public static final String moduleWrite = "write";
    public static final String moduleZhzombie = "zhzombie";
    public static final String  moduleMatown = "matown";

    public static final String moduleZhpinyin = "zhpinyin";
    public static final String moduleEnpirate = "enpirate";

    public static final String moduleCcjump = "ccjump";
    public static final String moduleCcmountain = "ccmountain";
    public static final String moduleZhrhythm = "zhrhythm";

    public static final String moduleCcninja = "ccninja";
    public static final String moduleCcdraw = "ccdraw";

    public static final String moduleAienglish = "aienglish";
    public static final String moduleAichinese = "aichinese";
    public static final String moduleAicoding = "aicoding";


}
