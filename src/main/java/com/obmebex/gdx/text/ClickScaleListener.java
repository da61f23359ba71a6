/*
 * Click listener that, after each completed click, squeezes the label's scale to 0.9 and back, and
 * only then runs ClickCallbackRunnable, so the tap callback fires about 0.2 seconds after the
 * click.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickScaleListener extends ClickListener {
    final ScalableLabel label;
    final ScalableLabel.OnTapListener tapListener;

    ClickScaleListener(ScalableLabel label, ScalableLabel.OnTapListener tapListener) {
        this.label = label;
        this.tapListener = tapListener;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // Each half of the squeeze lasts this many seconds. Quick repeated clicks queue separate
        // sequences, and each sequence ends in its own callback.
        final float segment = 0.1f;
        label.addAction(
                Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f, segment),
                        Actions.scaleTo(1f, 1f, segment),
                        Actions.run(new ClickCallbackRunnable(this))
                )
        );
    }
}
