/*
 * Focus variant of TVInputIndicator, built from a Spine asset and adding no behaviour.
 */
package com.obmebex.gdx.tv;

import com.obmebex.gdx.animation.SpineAnimationAsset;

/**
 * Tv操作获焦指示图标
 */
public class TVFocusIndicator extends TVInputIndicator {

	public TVFocusIndicator(SpineAnimationAsset asset) {
		super(asset);
	}

}
