/*
 * Filters candidate entities by asking the FocusNavigator whether each lies in a fixed direction
 * from a fixed reference entity; TestOps supplies the and, or and negate combinations.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

public final class RangeEntityFilter implements ComposableTest {

    private final FocusNavigator world;
    private final int direction;
    /**
     * The reference entity, distinct from the candidate passed to test.
     */
    private final Entity entity;

    public RangeEntityFilter(FocusNavigator world, int direction, Entity entity) {
        this.world = world;
        this.direction = direction;
        this.entity = entity;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Object entity) {
        // The candidate is cast to Entity, so other types throw ClassCastException.
        return world.isInDirection(this.direction, this.entity, (Entity) entity);
    }

    @Override
    public ComposableTest or(ComposableTest other) {
        return TestOps.or(this, other);
    }

    @Override
    public ComposableTest negate() {
        return TestOps.negate(this);
    }
}
