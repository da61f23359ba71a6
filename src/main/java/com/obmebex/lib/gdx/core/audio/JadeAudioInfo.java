/*
 * Holds one audio table row, volume as a float and the rest as text.
 */
package com.obmebex.lib.gdx.core.audio;

import com.obmebex.gdx.proguard.KeepMarker;

public class JadeAudioInfo implements KeepMarker {

    public String GameType;
    public String GameEvent;
    public String AudioName;
    public String AudioType;
    public float AudioVolume;
    public String Note;

    public JadeAudioInfo(String gameType, String gameEvent, String audioName, String audioType, String audioVolume, String note) {
        this.GameType = gameType;
        this.GameEvent = gameEvent;
        this.AudioName = audioName;
        this.AudioType = audioType;
        // Volume text must parse as a float, e.g. 0.8 gives 0.8f; empty or non-numeric text throws
        // NumberFormatException and null throws NullPointerException.
        this.AudioVolume = Float.parseFloat(audioVolume);
        this.Note = note;
    }


}
