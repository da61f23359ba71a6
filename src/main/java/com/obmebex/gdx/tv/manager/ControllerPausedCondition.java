/*
 * Adapts a TraceBaseTVIM to the Condition interface. The condition holds exactly while the wrapped
 * controller's isActive returns true, and that is read again on every value call.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;

final public class ControllerPausedCondition implements Condition {
        private final TraceBaseTVIM controller;

        public ControllerPausedCondition(TraceBaseTVIM controller2) {
            this.controller = controller2;
        }

        @Override
        final public boolean value() {
            return controller.isActive();
        }
    }
