/*
 * Counts leaf entities in the current game's world by walking its container tree, either to log
 * the total or to compare it with a limit. Both entry points reach the world through the launcher
 * singleton.
 */
package app.profile;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;

public class EntityProfile {
    final static String TAG = "EntityProfile";

    public static void logEntityCount() {
        int entityCount = countEntities(GameLauncher.getInstance().getCurrentGame().getWorld().getContent());
        Gdx.app.log(TAG, "number of entities:" + entityCount);
    }

    /**
     * Counts the leaf entities of the container, recursing into nested containers.
     */
    public static int countEntities(ContainerEntity container) {
        int entityCount = 0;
        for (Entity child : container.getChildren()) {
            // A container adds only its leaves, not itself: a root holding one entity and a
            // container of two counts 3.
            if (child instanceof ContainerEntity) {
                entityCount += countEntities((ContainerEntity) child);
            } else {
                entityCount++;
            }
        }

        return entityCount;
    }

    public static boolean hasMoreEntitiesThan(long fixedAmount) {
        // The comparison is strict, so a count equal to fixedAmount returns false.
        return countEntities(GameLauncher.getInstance().getCurrentGame().getWorld().getContent()) > fixedAmount;
    }
}
