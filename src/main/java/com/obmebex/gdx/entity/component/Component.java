package com.obmebex.gdx.entity.component;

/**
 * Component标记
 */
public interface Component {

    // Marker
}
