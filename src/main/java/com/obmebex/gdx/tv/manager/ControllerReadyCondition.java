/*
 * Adapts a TraceBaseTVIM to Condition. It holds exactly while the controller's isTraceInProgress
 * returns true, and the result is read again on each value call rather than cached.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;

final public class ControllerReadyCondition implements Condition {
        private final TraceBaseTVIM controller;

        public ControllerReadyCondition(TraceBaseTVIM controller2) {
            this.controller = controller2;
        }

        @Override
        final public boolean value() {
            return controller.isTraceInProgress();
        }
    }
