/*
 * Condition that holds once the wrapped TVSelectManager reports isInputActive, which that class
 * answers with isDisposed; its select loop waits on this to cancel its timer.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;

final public class InputActiveCondition implements Condition {
        private final TVSelectManager manager;

        public InputActiveCondition(TVSelectManager manager2) {
            this.manager = manager2;
        }

        @Override
        final public boolean value() {
            return manager.isInputActive();
        }
    }
