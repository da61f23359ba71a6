/*
 * A libGDX Animation over TextureRegion frames that adds list-based constructors and a default
 * frame duration of 0.06 seconds. That default equals
 * FrameAnimationDrawable.DEFAULT_FRAME_DURATION, so a new sequence reports a frame rate of 1.
 * getFrames and getRegions both return the key-frame array.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class FrameSequence extends Animation<TextureRegion> {

    public FrameSequence(float frameDuration, TextureRegion[] textureRegions) {
        super(frameDuration, textureRegions);
    }

    public FrameSequence(List<? extends TextureRegion> textureRegions) {
        // Copies the list into a new array; the region objects themselves are shared with the
        // list.
        this(textureRegions.toArray(new TextureRegion[0]));
    }

    public FrameSequence(float frameDuration, List<? extends TextureRegion> textureRegions) {
        this(frameDuration, textureRegions.toArray(new TextureRegion[0]));
    }

    public FrameSequence(TextureRegion[] textureRegions) {
        // Same value as DEFAULT_FRAME_DURATION, so this sequence plays at rate 1.
        this(0.06f, textureRegions);
    }

    public TextureRegion[] getFrames() {
        return getKeyFrames();
    }

    public TextureRegion[] getRegions() {
        return getKeyFrames();
    }
}
