/*
 * Supplies its audio rows as one array. The interface fixes nothing about where the rows come from
 * or whether each call builds a new array.
 */
package com.obmebex.lib.gdx.core.audio;

/**
 * A source of audio table rows (game type, event, audio name, type, volume, note) that
 * JadeAudioRegistry.addInfos merges into its lookup maps.
 */
public interface JadeAudioSource {

    JadeAudioInfo[] getInfos();
}
