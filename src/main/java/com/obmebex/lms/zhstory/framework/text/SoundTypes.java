/*
 * String constants naming sound kinds and the shared sound directory; the class has no state or
 * logic.
 */
package com.obmebex.lms.zhstory.framework.text;

/**
 * 声音类型 ： 空间类型
 * 音乐 music
 * 背景音效 background
 * 交互音效 sound
 */
public class SoundTypes {


	/**
	 * A relative path with no leading or trailing slash.
	 */
	public static final String sharedSoundDir = "sound/shared";
    public static final String musicType = "music";
	public static final String soundType = "sound";
    public static final String localType = "local";
    public static final String backgroundType = "background";
    public static final String clickType = "click";
    public static final String settleType = "settle";
    public static final String correctType = "correct";
    public static final String incorrectType = "incorrect";
    public static final String specialType = "special";


}
