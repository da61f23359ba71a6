package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.entity.Entity;

/**
 * Condition that delegates its value, for one entity, to a static accessor on TraceTVIM.
 */
final public class EntityCondition implements Condition {
        private final Entity entity;

        public EntityCondition(Entity entity) {
            this.entity = entity;
        }

        @Override
        final public boolean value() {
            // Holds once the traced entity is disabled or no longer in its scene.
            return !entity.isEnabled() || entity.getScene() == null || !entity.isInScene();
        }
    }
