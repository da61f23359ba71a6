/*
 * On each click that ClickListener recognises, runs a pulse on the owner label: 0.1 s down to 90%
 * scale, 0.1 s back to full scale, then a PulseRunnable that hands the owner to the callback.
 */
package ui.outline;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

class PulseClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
        final OutlinedLabel owner;

        PulseClickListener(OutlinedLabel owner, OutlinedLabel.ClickCallback _callback) {
            this.owner = owner;
            this.callback = _callback;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            owner.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.9F, 0.9F, 0.1F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0F, 1.0F, 0.1F),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new PulseRunnable(this))));
        }
        /**
         * May be null; PulseRunnable checks it before calling.
         */
        final OutlinedLabel.ClickCallback callback;

}
