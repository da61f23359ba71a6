/*
 * Moves an entity to the world position of a Spine bone. apply fills a default key list of
 * ENTITY_POSITION once, stores it, then calls applyKey for each key. Each applyKey call reads the
 * bone's world coordinates afresh.
 */
package com.obmebex.gdx.entity.action;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.obmebex.gdx.entity.Entity;

public class SpineAction implements EntityAction {

    public static final int ENTITY_X = 203;
    public static final int ENTITY_Y = 204;
    public static final int ENTITY_POSITION = 205;

    protected Bone target;

    protected int[] keys;

    public SpineAction(Bone target) {
        this.target = target;
    }

    public Bone getTarget() {
        return target;
    }

    public int[] getKeys() {
        return keys;
    }

    public void setKeys(int... keys) {
        this.keys = keys;
    }

    public SpineAction withKeys(int... keys) {
        this.keys = keys;
        return this;
    }

    @Override
    public void apply(Entity source) {
        // The default list persists in keys after first use, until keys is set again.
        if (keys == null || keys.length == 0) {
            keys = new int[] { ENTITY_POSITION };
        }

        for (int key : keys) {
            applyKey(source, key);
        }
    }

    public void applyKey (Entity source, int key){
        // World coordinates come from the skeleton's last world-transform update, so the skeleton
        // must be updated before apply for the entity to follow the current pose.
        Vector2 srcPos = new Vector2(target.getWorldX(), target.getWorldY());

        if (key == ENTITY_X) {
            source.setDepth(srcPos.x);
        } else if (key == ENTITY_Y) {
            // ENTITY_Y places the entity's vertical center, not its y, at the bone's world y.
            source.setCenterY(srcPos.y);
        } else if (key == ENTITY_POSITION) {
            source.setDepth(srcPos.x);
            source.setCenterY(srcPos.y);
        }
    }
}
