package com.obmebex.gdx.proguard;

/**
 * 该Interface所标识的类，方法，会被keep住。
 */

public interface ReflectionKeep {

}
