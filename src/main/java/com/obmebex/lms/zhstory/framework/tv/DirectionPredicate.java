/*
 * Filter for FocusNavigator that keeps entities on one side of an origin along one axis, judged by
 * center coordinates with no tolerance on the other axis.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

public final class DirectionPredicate implements ComposableTest {
    private final int direction;
    private final Entity origin;

    public DirectionPredicate(int direction, Entity origin) {
        this.direction = direction;
        this.origin = origin;
    }

    @Override
    public final boolean test(Object o) {
        Entity target = (Entity)o;
        // 方向码：101/102 为水平方向，103/104 为竖直方向
        switch (direction) {
            case 101:
                return target.getCenterX() < origin.getCenterX();
            case 102:
                return target.getCenterX() > origin.getCenterX();
            case 103:
                return target.getCenterY() < origin.getCenterY();
            case 104:
                return target.getCenterY() > origin.getCenterY();
            default:
                return false;
        }
    }
}
