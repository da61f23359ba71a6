/*
 * Contract for actions that update or read a given source entity.
 */
package com.obmebex.gdx.entity.action;

import com.obmebex.gdx.entity.Entity;

public interface EntityAction {

    void apply(Entity source);

}
