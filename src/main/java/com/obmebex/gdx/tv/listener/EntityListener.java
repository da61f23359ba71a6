/*
 * Callbacks for an entity gaining focus and for an entity losing focus.
 */
package com.obmebex.gdx.tv.listener;

import com.obmebex.gdx.entity.Entity;

public interface EntityListener {

    /**
     * 被聚焦Entity
     */
    public void onEntityFocus(Entity entity);

    /**
     * Entity失去聚焦
     */
    public void onEntityBlur(Entity entity);
}
