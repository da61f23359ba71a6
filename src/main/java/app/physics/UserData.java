/*
 * Holds one entity and one listener, both fixed after construction since there are no setters.
 * Either may be null; nothing here checks.
 */
package app.physics;

import com.obmebex.gdx.entity.Entity;

/**
 * What a body carries for the game: the entity it moves and who hears when that entity leaves
 * the world's bounds.
 */
public class UserData {

    private Entity entity;

    private OutOfBoundsListener outOfBoundsListener;

    public UserData(Entity entity, OutOfBoundsListener outOfBoundsListener) {
        this.entity = entity;
        this.outOfBoundsListener = outOfBoundsListener;
    }

    public Entity getEntity() {
        return entity;
    }

    public OutOfBoundsListener getOutOfBoundsListener() {
        return outOfBoundsListener;
    }
}
