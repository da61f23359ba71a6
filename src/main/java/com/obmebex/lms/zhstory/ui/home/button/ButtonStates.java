/*
 * Spine animation names that UiHomeEntity prefers when an icon's skeleton has them; upIdleState
 * and upIdleAltState hold the same name.
 */
package com.obmebex.lms.zhstory.ui.home.button;

public class ButtonStates {

    public static String downloadState = "download";
    public static String lockState = "lock";
    public static String upIdleState = "up_idle";
    public static String downState = "down";
    public static String downClickState = "down_click";
    public static String upState = "up";
    public static String upIdleAltState = "up_idle";

}
