/*
 * Runs the given Runnable once when the action finishes; a null runnable does nothing.
 */
package app.action.wrap;

import app.action.ActionManager;
import app.action.BaseAction;

public class RunnableAction extends BaseAction<RunnableAction> {

    /**
     * 动作
     */
    protected Runnable runnable;

    public RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFinish(ActionManager am) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }

}
