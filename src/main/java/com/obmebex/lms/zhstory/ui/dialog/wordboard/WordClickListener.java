/*
 * Tap handler for one word: it plays the word's audio, found from the key, and wobbles the label,
 * which stays disabled until WordShowCallback turns it back on at the wobble's end.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.popup.start.board.PopupStartBoardGame;

import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import f.g.b.i0.orbit.WobbleTween;
import app.touch.game.gesture.TapDetector;

class WordClickListener extends TapDetector<Entity> {
    final UiDialogWordboardWorld world;
    final String key;
    final TextEntity label;

    WordClickListener(UiDialogWordboardWorld world, String key, TextEntity textEntity) {
        this.world = world;
        this.key = key;
        this.label = textEntity;
    }

    @Override
    public void onTap(Entity entity) {
        // The path is the game path plus /popup/start/board/, the key and .mp3; key fruit1 gives
        // .../popup/start/board/fruit1.mp3, the track played off TV.
        ManagedMusic wordMusic = world.getAsset().loadMusic(world.getAsset().getGamePath() + "/popup/start/board/" + key + ".mp3");
        ManagedMusic wordMusicTV = wordMusic;
        if (GameSetup.launchType == LaunchType.TV) {
            // The text before the first digit run names the fallback: fruit1 splits to fruit,
            // giving zhstory/tv/voice/fruit; the primary id joins the start board game's name with
            // dots as underscores, the key and _tv.
            String[] candidates = {"zhstory/tv/voice/" + key.split("[0-9]+")[0]};
            wordMusicTV = world.getAsset().getVoiceByCandidates(PopupStartBoardGame.getInstance().getGameName().replace(".", "_") + "_" + key + "_tv", candidates);
        }
        world.playMusicSequence(new AudioTrack[]{
                wordMusicTV
        });
        label.setEnabled(false);
        f.g.b.i0.orbit.BaseTween wobble = new WobbleTween(1, 10f).setDuration(.3f);
        wobble.setTarget(label);
        aurelienribon.tweenengine.BaseTween<?> tween = wobble.createTween();
        tween.setCallback(new WordShowCallback(this));
        // The wobble runs on the world's action manager, not its tween manager.
        tween.start(world.getActionManager());
    }
}
