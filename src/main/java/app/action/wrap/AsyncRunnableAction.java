/*
 * Runs a Task when the action finishes and stays running for as long as the task reports running,
 * so the work can finish later. It declares an empty asset list.
 */
package app.action.wrap;

import com.obmebex.gdx.jade.JadeAssetInfo;

import app.action.ActionManager;
import app.action.BaseAction;
import app.task.Task;

public class AsyncRunnableAction extends BaseAction<AsyncRunnableAction> {

    static final String NAME = "AsyncRunnableAction";

    protected Task task;

    public AsyncRunnableAction(Task task) {
        this.task = task;
    }

    @Override
    public void onFinish(ActionManager am) {
        if (this.task != null) {
            this.task.run();
        }
    }

    @Override
    public boolean isRunning() {
        return this.task != null && this.task.isRunning();
    }

    @Override
    public JadeAssetInfo[] getAssets() {
        return new JadeAssetInfo[]{};
    }

}
