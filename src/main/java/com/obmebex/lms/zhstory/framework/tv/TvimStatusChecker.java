/*
 * True only for a non-null entity whose tvim_status parameter equals STATUS_ACTIVE.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

public class TvimStatusChecker {
    //是否是激活的实体
    public static boolean isTvimActive(Entity e) {
        if (e == null) {
            return false;
        }
        if (!e.hasParam(TvimStatus.STATUS_KEY)) {
            return false;
        }

        // The parameter must be an Integer, or the cast throws; equals compares values, so any
        // Integer 1 matches.
        return ((Integer) e.getParam(TvimStatus.STATUS_KEY)).equals(TvimStatus.STATUS_ACTIVE);
    }
}
