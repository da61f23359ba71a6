/*
 * Lets the tween engine drive an AbstractAudio. VOLUME is a real interpolated value, while PLAY
 * and STOP are trigger codes for which setValues just calls play or stop.
 */
package app.tween.accessor;

import app.audio.AbstractAudio;
import aurelienribon.tweenengine.TweenAccessor;

public class SoundTweenAccessor implements TweenAccessor<AbstractAudio> {

    /**
     * 立即播放.
     */
    public final static int PLAY = 1;

    /**
     * 立即停止.
     */
    public final static int STOP = 2;

    /**
     * 音量.
     */
    public final static int VOLUME = 3;

    @Override
    public int getValues(AbstractAudio target, int tweenType, float[] returnValues) {
        int combinedAttrsCnt;
        switch (tweenType) {
            case VOLUME:
                combinedAttrsCnt = 1;
                returnValues[0] = target.getVolume();
                break;
            // The trigger codes report zero values, so nothing is interpolated for them. Any code
            // not matched here reports -1.
            case PLAY:
            case STOP:
                combinedAttrsCnt = 0;
                break;
            default:
                combinedAttrsCnt = -1;
        }

        return combinedAttrsCnt;
    }

    @Override
    public void setValues(AbstractAudio target, int tweenType, float[] newValues) {
        // An unknown code falls through the switch and leaves the audio untouched.
        switch (tweenType) {
            case PLAY:
                target.play();
                break;
            case STOP:
                target.stop();
                break;
            case VOLUME:
                target.setVolume(newValues[0]);
                break;
        }
    }

}
