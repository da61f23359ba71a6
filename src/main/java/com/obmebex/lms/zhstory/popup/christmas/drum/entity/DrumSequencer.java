/*
 * Scripts the popup's timed prompts. At each scheduled time it resets every drum to an idle,
 * unclickable state, then makes one drum clickable and plays its strike animation. Two seconds
 * after the last prompt it stops all drums and calls the world's reload. The world is read from
 * the game singleton during construction, so it must exist before a sequencer is created.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum.entity;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.lms.zhstory.popup.christmas.drum.PopupChristmasDrumGame;
import com.obmebex.lms.zhstory.popup.christmas.drum.PopupChristmasDrumWorld;

import java.util.ArrayList;
import java.util.List;

public class DrumSequencer {

    /**
     * These are parallel arrays of equal length: prompt i fires hitDelays[i] seconds after
     * playSequence and targets drumOrder[i]. As a result, drum 2 is prompted twice, at 6 s and at
     * 10 s.
     */
    public static final float[] hitDelays = new float[] { 2.0f, 4.0f, 6.0f, 8f , 10.0f};
    public static final int[] drumOrder = new int[] { 0, 1, 2, 3, 2 };
    

    public List<Float> delays = new ArrayList<Float>();
    public List<Integer> drumIds = new ArrayList<Integer>();

    private PopupChristmasDrumWorld world = PopupChristmasDrumGame.getInstance().getWorld();

    public DrumSequencer() {
        for (int i = 0; i < hitDelays.length; i++) {
            delays.add(hitDelays[i]);
        }

        for (int i = 0; i < drumOrder.length; i++) {
            drumIds.add(drumOrder[i]);
        }
    }

    public void playSequence() {

        for (int i = 0; i < delays.size(); i++) {

            // The loop variable changes, so the anonymous task cannot capture it; its current
            // value is copied into a final local instead.
            final int index = i;

            world.runAfter(new Timer.Task() {
                @Override
                public void run() {

                    TouchDrumEntity drum;

                    // Clears the previous prompt so that a drum left clickable from an earlier hit
                    // is locked again before the next drum opens.
                    for (int i = 0; i < world.touchDrums.length; i++) {

                        world.touchDrums[i].setCanClick(false);
                        world.touchDrums[i].pause();
                        world.touchDrums[i].stop();
                        world.touchDrums[i].setAnimation(world.touchDrums[i].randomIdleAnimation(), false);
                    }

                    drum = world.touchDrums[drumIds.get(index)];
                    drum.setCanClick(true);

                    final String clickAnimation = drum.getClickAnimation();
                    final TouchDrumEntity entity = drum;

                    drum.setAnimation(clickAnimation, false);
                    drum.play();
                    // When the strike ends, the listener sets the strike animation once more and
                    // then removes itself, so it runs only once per prompt.
                    drum.setCompleteListener(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity animationEntity) {
                            entity.setAnimation(clickAnimation, false);

                            entity.setCompleteListener((AnimationCompleteListener) null);
                        }
                    });
                }
            }, delays.get(index));
        }

        // This task is scheduled from the same moment as the prompts, at 10 + 2 = 12 s. It locks
        // and stops every drum before reload ends the popup.
        world.runAfter(new Timer.Task() {
            @Override
            public void run() {
                for (int i = 0; i < world.touchDrums.length; i++) {

                    world.touchDrums[i].setCanClick(false);
                    world.touchDrums[i].pause();
                    world.touchDrums[i].stop();
                }
                world.reload();

            }
        }, delays.get(delays.size() - 1) + 2.0f);
    }

}
