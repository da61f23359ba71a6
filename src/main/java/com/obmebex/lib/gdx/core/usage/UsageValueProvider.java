/*
 * Supplies a usage amount as a float.
 */
package com.obmebex.lib.gdx.core.usage;

public interface UsageValueProvider {
	/**
	 * 使用量
	 */
	public float getUsageValue();
}
