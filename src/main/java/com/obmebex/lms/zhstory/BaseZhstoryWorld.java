/*
 * Abstract base world for the story screens, built on RadWorld with the app's BaseZhstoryAsset and
 * BaseZhstoryGame. It adds a pause button and back-key handling that open a pause dialog or go
 * back from the home game. It also offers many audio helpers that look up a name as a loaded voice
 * first, then as a sound, or load shared story voices by path. init disables the world, queues the
 * shared sounds, resets two section timers, runs the base init, rebuilds the pause button and
 * clears the list of tracked voices, in that order.
 */
package com.obmebex.lms.zhstory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.obmebex.gdx.action.audio.AudioGroup;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.rad.RadAsset;
import com.obmebex.lib.gdx.core.rad.RadWorld;
import com.obmebex.lib.gdx.core.ui.transition.UiTransitionGame;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.ui.dialog.pause.UiDialogPauseGame;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;

import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.audio.MusicSequence;
import app.audio.RandomPlaylist;
import app.audio.AudioListener;
import app.plugin.ServiceLocator;
import app.touch.game.PointerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * onPointer has an empty body, so pointer events reach this world and are ignored.
 */
public abstract class BaseZhstoryWorld extends RadWorld implements PointerListener {
    public static final int DEFAULT_VIEWPORT_TYPE = 2;
    public static final int Z_ORDER_TRANSITION = 100;
    /**
     * Starting value for both voiceVolumeLevel and sfxVolumeLevel. Nothing here limits these
     * fields to a range.
     */
    private static final float defaultVoiceVolume = 5;
    private static final float defaultSfxVolume = 5;
    protected BaseZhstoryAsset asset;
    protected BaseZhstoryGame<?, ?> game;
    public float voiceVolumeLevel = defaultVoiceVolume;
    public float sfxVolumeLevel = defaultSfxVolume;
    /**
     * Filled by addVoice, scanned by stopFinishedVoices and emptied at the end of each init.
     */
    private List<ManagedMusic> playingVoices = new ArrayList<ManagedMusic>();
    protected ButtonEntity pauseButton;
    public Long startTime;
    private static final float maxPlayTime = 800;
    private static final float fadeRatio = .5f;

    /**
     * handleBack does nothing while this is false.
     */
    public boolean pauseAllowed = true;
    public boolean wasPlaying;
    public float currentVolume;

    public BaseZhstoryWorld(JadeAsset asset) {
        this(asset, DEFAULT_VIEWPORT_TYPE);
    }

    public BaseZhstoryWorld(JadeAsset asset, int viewportType) {
        // The asset must be both a RadAsset and a BaseZhstoryAsset, and its game must be a
        // BaseZhstoryGame. Otherwise these casts throw ClassCastException.
        super(((RadAsset) asset), DisplayConfig.designWidth, DisplayConfig.designHeight, viewportType);

        this.asset = (BaseZhstoryAsset) asset;
        this.game = (BaseZhstoryGame) asset.getGame();
    }

    /**
     * Resolves a name to an instruction track, a localized track ("i_" / "v_" prefix) or a default voice.
     */
    private AudioTrack resolveAsset(String value) {
        // The "[instruction]" marker is tested before the prefixes, and every occurrence of it is
        // removed. For example, "[instruction]i_x" loads the instruction audio "i_x", not a
        // localized track. A null name throws NullPointerException here.
        if (value.contains("[instruction]")) {
            value = value.replace("[instruction]", "");
            return asset.loadInstructionAudio(value);
        } else if (value.startsWith("i_") || value.startsWith("v_")) {
            return asset.loadLocalizedAsset(value);
        }

        return asset.getVoiceFromDefaults(value);
    }

    /**
     * Given a list of names, creates a sequence of the resolved tracks.
     */
    private AudioTrack createSequence(String... args) {
        // Tracks keep the order of the arguments. No arguments gives an empty MusicSequence.
        List<AudioTrack> list = new ArrayList<AudioTrack>();

        for (int i = 0; i < args.length; i++) {
            list.add(resolveAsset(args[i]));
        }

        return new MusicSequence(list);
    }

    @Override
    public void reload() {
        // The world is disabled before the base reload runs.
        disable();
        super.reload();
    }

    @Override
    public void init() {
        disable();

        playSharedAudio("shared_click");
        playSharedAudio("shared_arrow_jump");
        playSharedAudio("shared_start");
        playSharedAudio("shared_end");

        // Only these two timers are reset, because they are the only ones addSectionTime updates.
        sectionOneTime = 0f;
        sectionTwoTime = 0f;
        super.init();
        // The pause button is created again on every init, after the base init has run.
        createPauseButton();

        // Voices tracked during the previous run are forgotten here, so stopFinishedVoices no
        // longer sees them.
        playingVoices.clear();
    }

    @Override
    public void init2() {
        // The overlay layer, which holds the pause button, is reset before the base init2 runs.
        getOverlayLayer().reset();
        super.init2();
    }

    private void createPauseButton() {

        TextureRegion back = asset.loadTextureRegion(asset.imagePath + "/pause.png");

        pauseButton = new ButtonEntity(back);
        pauseButton.setOrigin(15, 15);
        // Touch area is a circle at the button's centre with a radius of half its width. For
        // example, a 60-wide button reacts within 30 units of its centre.
        pauseButton.setTouchOverride(new Circle(pauseButton.getCenterX(), pauseButton.getCenterY(),
                pauseButton.getWidth() * .5f));
        pauseButton.setPressScale(0.8f, 0.2f);

        getOverlayLayer().addEntity(pauseButton);
        pauseButton.addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
                super.onRelease(entity, pointer, x, y);
                // A pause happens only if the release point is still on the button, so dragging
                // off the button before letting go cancels it.
                if (entity.containsPoint(x, y)) {
                    onPauseClicked();
                }
            }
        });

        // On TV the button is hidden and disabled. The back key still reaches handleBack through
        // resetGame.
        if (GameSetup.launchType == LaunchType.TV) {
            pauseButton.setEnabled(false);
            pauseButton.setVisible(false);
        }
    }

    private void onPauseClicked() {
        // The transition is set first, then the click plays, then all games stop.
        createDebugLayout();

        playSharedClip("shared_click");

        GameLauncher.getInstance().stopAllGames();

        // The popup list is checked so that a second press does not open the pause dialog twice.
        if (!GameLauncher.getInstance().getPopupGames().contains(UiDialogPauseGame.getInstance())) {
            UiDialogPauseGame.getInstance().show();
        }

    }

    /**
     * The back key (JadeWorld registers it to call resetGame).
     */
    @Override
    public void resetGame() {
        handleBack();
    }

    public void handleBack() {

        // Nothing happens until the world has started and pausing is allowed. On the home game,
        // back goes to the launcher's previous game; on any other game it opens the pause dialog.
        if (isStarted() && pauseAllowed) {

            if (game != UiHomeGame.getInstance()) {
                onPauseClicked();
            } else {
                GameLauncher.getInstance().goBack();
            }
        }
    }

    @Override
    public void onPointer(int index, float x, float y) {

    }

    /**
     * Sets the transition effect ("cloud" or "cover") and registers the transition game.
     */
    public void createDebugLayout() {

        UiTransitionGame uiTransitionGame = UiTransitionGame.getInstance();

        // A disabled game gets the "cloud" transition; otherwise it gets "cover".
        if (isGameDisabled()) {
            uiTransitionGame.setArguments(new String[] {"cloud"});

        } else {
            uiTransitionGame.setArguments(new String[] {"cover"});
        }

        ServiceLocator.gameState.setTransitionGame(uiTransitionGame);

    }

    /**
     * @param clip Shared clip name
     */
    public void playAudioEffect(String clip) {
        // Behaves the same as playSharedAudio: both pass the name straight to playTrack.
        playTrack(clip);
    }

    /**
     * @param clip Shared clip name
     */
    public void playSharedAudio(String clip) {
        playTrack(clip);
    }

    /**
     * Plays a clip at full volume.
     *
     * @param clip Clip name
     */
    public void playSharedClip(String clip) {
        playClipWithVolume(clip, 1f);
    }

    /**
     * Plays a loaded voice, if there is one.
     *
     * @param clip Voice name
     */
    public void playVoiceClip(String clip) {

        // A name with no loaded voice is ignored without error.
        ManagedMusic voice = findVoice(clip);
        if (voice != null) {
            voice.play();
        }

    }

    public void playVoiceCallback(String clip, AudioListener listener) {

    }

    /**
     * Plays a shared voice of the current story.
     *
     * @param clip Shared voice name
     */
    public void playSoundClip(String clip) {
        playMusicSequence(new AudioTrack[] {loadSharedVoice(clip)});
    }

    /**
     * Plays the given shared voices as one playlist.
     */
    public void playSequence(String... args) {
        // Every shared voice is collected into one RandomPlaylist, which is passed as the only
        // track.
        RandomPlaylist playlist = new RandomPlaylist();
        for (String string : args) {
            playlist.addComponent(loadSharedVoice(string));
        }
        playMusicSequence(new AudioTrack[] {playlist});
    }

    /**
     * Plays a voice, or a sound if no voice has that name.
     */
    public void playAudioClip(String clip) {
        // A voice takes priority over a sound with the same name. If neither exists, nothing
        // plays.
        if (findVoice(clip) != null) {
            findVoice(clip).play();
            return;
        }
        ManagedSound sound = findSound(clip);
        if (sound != null) {
            sound.play();
        }
    }

    public void playVoiceThen(String clip, Runnable callback) {
        // Loads the clip from the shared-voice path, as loadSharedVoice does, instead of looking
        // up an already loaded voice.
        playMusicSequenceThen(loadSharedVoice(clip), callback);
    }

    public void stopVoiceClip(String clip) {
        ManagedMusic voice = findVoice(clip);
        if (voice != null) {
            voice.stop();
        }
    }

    public void stopAudioClip(String clip) {
        // Uses the same voice-then-sound lookup as playAudioClip.
        if (findVoice(clip) != null) {
            findVoice(clip).stop();
            return;
        }
        ManagedSound sound = findSound(clip);
        if (sound != null) {
            sound.stop();
        }
    }

    public List<Entity> logBuildInfo() {
        return getAllEntities();
    }

    public float fetchMarketData() {
        // Total added through addSectionTime(true, ...) since the last init.
        return sectionOneTime;
    }

    public float updateTouchDebug() {
        // Total added through addSectionTime(false, ...) since the last init.
        return sectionTwoTime;
    }

    private void playClips(String[] clips, AudioListener listener) {

    }

    public void updateFps() {
        // Plays one playlist built from three instruction tracks.
        playMusicSequence(new AudioTrack[] {
                new RandomPlaylist(asset.loadInstructionAudio("g1_3_w1"), asset.loadInstructionAudio("g1_3_w2"),
                        asset.loadInstructionAudio("g1_3_w3")), });
    }

    public void updateMemory() {
        playMusicSequence(new AudioTrack[] {
                new RandomPlaylist(asset.loadInstructionAudio("g1_2_r1"), asset.loadInstructionAudio("g1_2_r2"),
                        asset.loadInstructionAudio("g1_2_r3")), });
    }

    @Override
    public BaseZhstoryAsset getAsset() {
        return asset;
    }

    /**
     * Alternate to {@link #getVoice(String)}
     */
    public ManagedMusic findVoice(String asset) {
        // The parameter hides the asset field, so the field is reached through this.
        return this.asset.getVoice(asset);
    }

    public void updateUserInfo() {

    }

    public void addVoice(ManagedMusic voice) {
        playingVoices.add(voice);
    }

    public void stopFinishedVoices() {
        // Only voices that are both cached and still playing are stopped. The list is not pruned,
        // so stopped voices remain in it until the next init.
        for (ManagedMusic voice : playingVoices) {
            if (voice.isCached()) {
                if (voice.isPlaying()) {
                    voice.stop();
                }
            }
        }
    }

    public ManagedMusic getVoice(String asset) {
        return findVoice(asset);
    }

    /**
     * Loads a shared voice of the current story; on TV an already loaded voice of that name is used first.
     */

    protected ManagedMusic loadSharedVoice(String asset) {
        // On TV, a voice already loaded under this name is returned before any path is built.
        if (GameSetup.launchType == LaunchType.TV) {

            ManagedMusic tvAsset = this.asset.getVoice(asset);
            if (tvAsset != null) {
                return tvAsset;
            }
        }

        // The path is package/story/voice/shared/name.mp3. For example, package "p", story "s" and
        // name "a" give "p/s/voice/shared/a.mp3".
        return this.asset.loadMusic(game.getGamePackage() + "/" + StoryNavigator.getInstance().getStoryId()
                + "/voice/shared/" + asset + ".mp3");
    }

    @Deprecated
    public ManagedMusic loadSharedVoiceLegacy(String asset) {
        try {
            String gamePackage = getGame().getGamePackage();
            String storyId = StoryNavigator.getInstance().getStoryId();

            // Uses the older folder layout .../shared/_voice/name.mp3. Any NullPointerException
            // while building the path or loading is printed, and the method returns null.
            return getAsset().loadMusic(gamePackage + "/" + storyId + "/shared/_voice/" + asset + ".mp3");
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public BaseZhstoryGame<?, ?> getGame() {
        return game;
    }

    public void playSounds(String... clips) {
        playClips(clips, null);
    }

    /**
     * Plays the tracks one after another.
     */
    public void playSounds(AudioTrack... tracks) {
        // The tracks are handed to playMusicSequence in argument order.
        playMusicSequence(tracks);
    }

    /**
     * A sound of this game by name; null if there is none.
     */
    public ManagedSound findSound(String name) {
        return asset.getSound(name);
    }

    protected boolean isAudioAllowed(String packageName) {
        // Returns true for every package name.
        return true;
    }

    @Override
    public void resume() {
        super.resume();
        // Runs only when another game with a world is current. If that world's music group is
        // still running, it is added back to that world's base audio.
        if (GameLauncher.getInstance().getCurrentGame() != null
                && GameLauncher.getInstance().getCurrentGame() != game
                && GameLauncher.getInstance().getCurrentGame().getWorld() != null) {
            AudioGroup audioGroup = GameLauncher.getInstance().getCurrentGame().getWorld().findMusicAction();

            if (audioGroup != null && audioGroup.isRunning()) {
                audioGroup.addTo(GameLauncher.getInstance().getCurrentGame().getWorld().getBaseAudio());
            }
        }
    }

    private float sectionOneTime;
    private float sectionTwoTime;
    private float sectionThreeTime;
    private float sectionFourTime;

    public void addSectionTimeDefault(boolean x) {
        // Adds 1.0 to the first timer when x is true, or to the second timer otherwise.
        this.addSectionTime(x, 1.0f);
    }

    public void addSectionTime(boolean x, float value) {
        // For example, addSectionTime(true, 2.5) called twice leaves sectionOneTime at 5.0 and
        // sectionTwoTime unchanged.
        if (x) {
            sectionOneTime += value;
        } else {
            sectionTwoTime += value;
        }
    }

    public void playVoiceWithVolume(String name, float volumeLevel) {
        if (findVoice(name) != null) {
            // The volume is set on the voice object before it plays, so it stays set for later
            // plays of that voice.
            findVoice(name).setVolume(volumeLevel);
            findVoice(name).play();
            return;
        }
        ManagedSound sound = findSound(name);
        if (sound != null) {
            sound.setVolume(volumeLevel);
            sound.play();
        }
    }

    public void playVoiceLooped(String name, AudioListener listener, boolean loops, float volume) {

        ManagedMusic voice = findVoice(name);
        if (voice != null) {
            voice.setVolume(1.0f);
            voice.setLooping(loops);
            voice.addCompletionListener(listener);
            voice.play();
        }
    }

    public void playVoiceWith(ManagedMusic asset, AudioListener listener, boolean loop, float volume) {
        // A null track is ignored. Otherwise volume, listener and looping are applied before play.
        if (asset != null) {
            asset.setVolume(volume);
            asset.addCompletionListener(listener);
            asset.setLooping(loop);
            asset.play();
        }
    }

    public void playClipWithVolume(String name, float volumeLevel) {
        // Same lookup order and volume handling as playVoiceWithVolume.
        if (findVoice(name) != null) {
            findVoice(name).setVolume(volumeLevel);
            findVoice(name).play();
            return;
        }

        ManagedSound sound = findSound(name);
        if (sound != null) {
            sound.setVolume(volumeLevel);
            sound.play();
        }
    }
}
