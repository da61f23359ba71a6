/*
 * Builds the popup's four touchable drums and hands timing to DrumSequencer. init wraps each named
 * Spine entity and configures its slot, strike animation, idle animations and sound. markReady
 * then enables the world and starts the sequence, whose last task calls reload.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.christmas.drum.entity.DrumSequencer;
import com.obmebex.lms.zhstory.popup.christmas.drum.entity.TouchDrumEntity;

public class PopupChristmasDrumWorld extends BasePopupWorld {

    /**
     * This value must equal the length of the names array in init and must cover every index in
     * DrumSequencer.drumOrder, which reaches 3.
     */
    public static final int NUM_CLICK_ENTITIES = 4;
    public TouchDrumEntity[] touchDrums = new TouchDrumEntity[NUM_CLICK_ENTITIES];

    public PopupChristmasDrumWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.finish();
            }
        }, 0.5f);

    }

    @Override
    public void init() {
        super.init();

        playSharedAudio("single_drum");
        playSharedAudio("single_drum_1");

        // Array order fixes each drum's index in touchDrums: 0 cymbal, 1 drum_big, 2 drum_l_a, 3
        // drum_r_b. The setup below and DrumSequencer.drumOrder both rely on these indices.
        String[] names = new String[] {
                "cymbal", "drum_big", "drum_l_a", "drum_r_b"
        };

        for (int i = 0; i < NUM_CLICK_ENTITIES; i++) {
            SpineAnimationEntity spine = (SpineAnimationEntity) getEntity2(names[i]);
            touchDrums[i] = new TouchDrumEntity(spine, i);
        }

        // Drums 0 and 1 get a single idle animation each, so randomIdleAnimation has only one to
        // pick; drums 2 and 3 get two.
        touchDrums[0].setBoundingBoxName("bb_cymbal");
        touchDrums[0].setClickAnimation("cymbal_click_1");
        touchDrums[0].addIdleAnimation(new String("cymbal_1"));
        touchDrums[0].setTouchSouchEffect("single_drum_1");

        touchDrums[1].setBoundingBoxName("bb_drum");
        touchDrums[1].setClickAnimation("click_4");
        touchDrums[1].addIdleAnimation(new String("drum_big_4"));
        touchDrums[1].setTouchSouchEffect("single_drum");

        touchDrums[2].setBoundingBoxName("bb_drum_l_a");
        touchDrums[2].setClickAnimation("click_2");
        touchDrums[2].addIdleAnimation(new String("drum_l_a_idle1"));
        touchDrums[2].addIdleAnimation(new String("drum_l_a_idle2"));
        touchDrums[2].setTouchSouchEffect("single_drum");

        touchDrums[3].setBoundingBoxName("bb_drum_r_b");
        touchDrums[3].setClickAnimation("click_3");
        touchDrums[3].addIdleAnimation(new String("drum_r_b_idle1"));
        touchDrums[3].addIdleAnimation(new String("drum_r_b_idle2"));
        touchDrums[3].setTouchSouchEffect("single_drum");

    }

    @Override
    public void markReady() {
        // The world is enabled first; after that the sequencer gates each drum through
        // setCanClick.
        enable();

        // 动起来
        new DrumSequencer().playSequence();
    }

}
