/*
 * Implementers return their versioned form of type T; extends KeepMarker.
 */
package com.obmebex.gdx.proguard;

/**
 * 该interface专为支持跨api版本升级而设计。
 */

public interface JsonVersionable<T> extends KeepMarker {
	public T toVersioned();
}
