/*
 * Starts the given stage against the manager's world when the action finishes, and stays running
 * while the stage runs; a null stage makes both steps do nothing.
 */
package app.action.game;

import com.obmebex.gdx.jade.JadeStage;

import app.action.ActionManager;
import app.action.BaseAction;

public class WorldAction extends BaseAction<WorldAction> {

    private JadeStage world;

    public WorldAction(JadeStage world) {
        this.world = world;
    }

    @Override
    public void onFinish(ActionManager am) {
        if (this.world != null) {
            this.world.start(am.getWorld(), null);
        }
    }

    public JadeStage getWorld() {
        return this.world;
    }

    @Override
    public boolean isRunning() {
        return this.world != null && this.world.isRunning();
    }

}
