/*
 * Runs the music box popup. init resets the counter, starts the flute animation, empties the first
 * box's note attachments and builds four draggable MusicNoteEntity objects from texture regions,
 * each centred on a position entity. markReady enables input and starts the notes drifting. Each
 * note raises placedCount as it settles, and the fourth calls reload, which disables input and
 * finishes the game half a second later.
 */
package com.obmebex.lms.zhstory.popup.christmas.musicbox;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.christmas.musicbox.entity.MusicNoteEntity;

public class PopupChristmasMusicboxWorld extends BasePopupWorld {

    public static final int NUM_BOXES = 4;

    public final static int STATE_OPEN = 1;
    public final static int STATE_CLOSE = 2;

    public SpineAnimationEntity fluteAnimation;
    public SpineAnimationEntity[] boxAnimations = new SpineAnimationEntity[NUM_BOXES];

    public MusicNoteEntity[] musicNotes = new MusicNoteEntity[NUM_BOXES];

    /**
     * Reset in init and raised by each note when it settles.
     */
    public int placedCount;

    public PopupChristmasMusicboxWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Nothing is rebuilt here: input is turned off and the popup finishes after 0.5 s.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game.finish();
            }
        }, 0.5F);
    }

    @Override
    public void init() {
        super.init();

        playSharedAudio("correct");
        playSharedAudio("incorrect");
        playSharedAudio("put");
        playSharedAudio("tap");

        placedCount = 0;

        fluteAnimation = (SpineAnimationEntity) getEntity2("flute");
        fluteAnimation.playAnimation("flute_idle1", false);

        for (int i = 0; i < NUM_BOXES; i++) {
            // (char) (97 + i) yields 'a' to 'd', so note i uses region m_note_a through m_note_d
            // from static.txt.
            TextureRegion r = asset.getTextureRegion(asset.getGameFolder() + "/static.txt", "m_note_" + (char) (97 + i));
            SpriteEntity e = new SpriteEntity(r);
            e.setCenter(findEntity("music_note_position", i).getCenter());
            musicNotes[i] = new MusicNoteEntity(e);
            musicNotes[i].setTouchPaddingAll(30.0F);

            if (i == 0) {
                musicNotes[i].setScale(1.33F);
                musicNotes[i].setRotation(10.5F);
            }

            musicNotes[i].setVisibility(1);
        }

        boxAnimations[0] = (SpineAnimationEntity) getEntity2("box1");
        // Empties the four note attachments on the first box animation, then tags it 2.
        boxAnimations[0].setAttachment("m_note_a", null);
        boxAnimations[0].setAttachment("m_note_b", null);
        boxAnimations[0].setAttachment("m_note_c", null);
        boxAnimations[0].setAttachment("m_note_d", null);
        boxAnimations[0].setTag(2);

    }

    @Override
    public void markReady() {
        enable();
        // The notes, hidden while the box builds, show once it is ready and drift until picked.
        for (MusicNoteEntity note : musicNotes) {
            note.setVisibility(0);
            note.wander();
        }
    }
}
