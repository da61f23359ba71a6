/*
 * Tween callback that re-enables the tapped word's label when its wobble tween fires, reading the
 * label through the owning WordClickListener.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class WordShowCallback implements TweenCallback {
    final WordClickListener parent;

    WordShowCallback(WordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        parent.label.setEnabled(true);
    }
}
