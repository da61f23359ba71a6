/*
 * Describes a wait by the fully qualified class name of a Condition, and turns it into a
 * WaitUntilAction. Each createAction builds a new instance of that class by reflection through its
 * no-argument constructor. Any failure is reported at debug level and null is returned.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionManager;
import app.action2.WaitUntilAction;

/**
 * 等待Action
 */
public class WaitActionInfo extends ActionInfo<WaitActionInfo> {

    public String className;

    public WaitActionInfo() {
        this.type = ActionType.typeWait;
    }

    @Override
    public Action createAction(ActionManager actionManager) {
        try {
            // Throws, and so yields null, when the class is missing, has no accessible no-argument
            // constructor or is not a Condition.
            Condition condition = (Condition) Class.forName(this.className).newInstance();
            return new WaitUntilAction(condition);
        } catch (Exception e) {
            // 未创建
            ExceptionHandler.reportThrowableDebug(e);
        }

        return null;
    }

    public WaitActionInfo(String className) {
        // Chains to the no-argument constructor so type is set to typeWait.
        this();
        this.className = className;
    }

}
