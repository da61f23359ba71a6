/*
 * Memberless marker interface that only extends ReflectionKeep.
 */
package com.obmebex.gdx.proguard;

public interface ReflectionMethod extends ReflectionKeep {

}
