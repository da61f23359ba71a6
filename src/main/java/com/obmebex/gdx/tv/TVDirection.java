/*
 * Holds the direction codes 101 to 104, the HOLD_STATE marker and four entity name strings. It
 * converts directions to and from angles in degrees and libGDX D-pad key codes. TVInputHandler
 * turns key codes into these directions and stores HOLD_STATE while the confirm key is held.
 */
package com.obmebex.gdx.tv;

import com.badlogic.gdx.Input;

/**
 * TV方向枚举类型
 */
public class TVDirection {

    public static final int HOLD_STATE = 100;

    public static final int DIRECTION_LEFT = 101;

    public static final int DIRECTION_RIGHT = 102;

    public static final int DIRECTION_UP = 103;

    public static final int DIRECTION_DOWN = 104;

    public static final String DEFAULT_ENTITY = "tv_default_entity";

    public static final String UI_ENTITY = "tv_ui_entity";

    public static final String SELECT_INDICATOR_ENTITY = "tv_select_indicator_entity";

    public static final String FOCUS_INDICATOR_ENTITY = "tv_focus_indicator_entity";


    /**
     * 方向换成角度
     */
    public static float directionToAngle(int direction) {
        // Right and any unknown value both fall through to 0 degrees. Up is -90 and down is 90.
        float angle = 0;
        switch (direction) {
            case DIRECTION_LEFT:
                angle = 180;
                break;
            case DIRECTION_UP:
                angle = -90;
                break;
            case DIRECTION_DOWN:
                angle = 90;
                break;
            default:
                break;
        }

        return angle;
    }

    /**
     * 角度转方向
     */
    public static int angleToDirection(float angle) {
        // Splits the circle into 90-degree sectors centred on 0, 90, 180 and 270. For example, 100
        // falls in [45,135) and gives DOWN, and 300 gives UP.
        if (angle >= 315 || angle < 45) {
            return DIRECTION_RIGHT;
        } else if (angle >= 45 && angle < 135) {
            return DIRECTION_DOWN;
        } else if (angle >= 135 && angle < 225) {
            return DIRECTION_LEFT;
        } else {
            return DIRECTION_UP;
        }
    }

    /**
     * 方向转成 keyCode
     */
    public static int directionToKeyCode(int key) {
        switch (key) {
            case DIRECTION_LEFT:
                return Input.Keys.DPAD_LEFT;
            case DIRECTION_RIGHT:
                return Input.Keys.DPAD_RIGHT;
            case DIRECTION_UP:
                return Input.Keys.DPAD_UP;
            case DIRECTION_DOWN:
                return Input.Keys.DPAD_DOWN;
            default:
                return -1;
        }
    }

    /**
     * Inverse of directionToKeyCode. Any non-D-pad code gives -1, which isDirectionKeyPressed
     * tests for.
     */
    public static int keyCodeToDirection(int key) {
        switch (key) {
            case Input.Keys.DPAD_LEFT:
                return DIRECTION_LEFT;
            case Input.Keys.DPAD_RIGHT:
                return DIRECTION_RIGHT;
            case Input.Keys.DPAD_UP:
                return DIRECTION_UP;
            case Input.Keys.DPAD_DOWN:
                return DIRECTION_DOWN;
            default:
                return -1;
        }
    }
}
