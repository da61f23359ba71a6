/*
 * Holds the data describing one game: its class name, its asset descriptions and the layer that
 * hosts its content, exposed through plain getters and setters that store and return values
 * without checks.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.gdx.widget.Layer;

public class JadeGameData implements KeepMarker {

	public String gameClassName;

	protected JadeAssetInfo[] assetInfo;

	protected Layer contentPanel;

	public void setGameClassName(String gameClassName) {
		this.gameClassName = gameClassName;
	}
	public Layer getContentPanel() {
		return contentPanel;
	}

	public String getGameClassName() {
		return gameClassName;
	}

	public JadeAssetInfo[] getAssetInfo() {
		return assetInfo;
	}

	public void setAssetInfo(JadeAssetInfo[] assetInfo) {
		this.assetInfo = assetInfo;
	}

	public void setContentPanel(Layer contentPanel) {
		this.contentPanel = contentPanel;
	}
}
