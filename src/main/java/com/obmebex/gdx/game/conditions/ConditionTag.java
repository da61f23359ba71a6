/*
 * Empty marker interface with no members; the entity mover implements it.
 */
package com.obmebex.gdx.game.conditions;

public interface ConditionTag {

}
