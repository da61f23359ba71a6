/*
 * Tests whether an audio track is playing or stopped, depending on the mode chosen at
 * construction. The combinators delegate to the Conditions helpers.
 */
package com.obmebex.gdx.condition;

import app.audio.AudioTrack;

public class PlayerCondition implements Condition {

    public static final int MODE_STOPPED = 0;
    public static final int MODE_PLAYING = 1;

    private AudioTrack player;
    /**
     * The one-argument constructor keeps this default, so that form checks for stopped.
     */
    private int mode = MODE_STOPPED;

    public PlayerCondition(AudioTrack player) {
        this.player = player;
    }

    public PlayerCondition(AudioTrack player, int mode) {
        this.player = player;
        this.mode = mode;
    }

    @Override
    public boolean value() {
        // Any mode other than MODE_PLAYING, say 7, takes the stopped check below.
        if (mode == MODE_PLAYING) {
            return player != null && player.isPlaying();
        }

        // A null player counts as stopped.
        return player == null || !player.isPlaying();
    }

    @Override
    public Condition and(Condition condition) {
        return Conditions.and(this, condition);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition or(Condition condition) {
        return Conditions.or(this, condition);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }
}
