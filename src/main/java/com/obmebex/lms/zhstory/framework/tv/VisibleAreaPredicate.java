/*
 * Filter that keeps entities whose center lies in a given rectangle; Rectangle.contains counts
 * points on the edges as inside.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

public final class VisibleAreaPredicate implements ComposableTest {

    private final Rectangle area;

    public VisibleAreaPredicate(Rectangle area) {
        this.area = area;
    }

    @Override
    public final boolean test(Object entity) {
        return area.contains(((Entity)entity).getCenter());
    }
}
