/*
 * Holds five file-system paths as mutable statics, all null until assigned.
 */
package com.obmebex.lib.gdx.core;

public class PathConfig {

    public static String assetPath;
    public static String cachePath;
    public static String savePath;
    public static String tempPath;
    public static String logPath;

}
