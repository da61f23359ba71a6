package com.obmebex.gdx.action.audio;

import app.action2.SequenceAction;

/**
 * 语音元件组
 */
public class AudioGroup extends SequenceAction<AudioGroup> {

}
