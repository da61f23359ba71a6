/*
 * Runs a 4×4 word-grid popup. init reads two target characters from the game arguments, hides them
 * as pairs of adjacent cells among random filler words, and builds one word sprite and one
 * press-state character entity per cell; markReady then enables input and plays the spine intro.
 * checkWin inspects each placed pair through its characters' settle values and, once none is left,
 * disables input and starts the win sequence. That sequence flashes the grid in repeated rounds
 * through GridFlashTask and CellFillTask, scatters the cells, then plays the slide and closing
 * animations before finishing the game.
 */
package com.obmebex.lms.zhstory.popup.scratch;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.popup.scratch.entity.PopupScratchCharacterEntity;

import f.g.b.a.timer.Timer2;
import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PopupScratchWorld extends BasePopupWorld {
    /**
     * Set by init when the first game argument names a JadeItem; the target characters then come
     * from splitting that argument, and target images load from the game folder with a word_
     * prefix.
     */
    public boolean customWords;
    public Vector2 tmpVectorA = new Vector2();
    public Vector2 tmpVectorB = new Vector2();

    public final static int Z_ORDER_BACKGROUND = 1;
    public final static int Z_ORDER_CHARACTER = 2;

    /**
     * Index offsets to a neighbour in the 4-column grid, e.g. cell 6 plus POINTER_DOWN is cell 10
     * and plus POINTER_DIAGONAL is cell 11.
     */
    public final static int POINTER_LEFT = -1;
    public final static int POINTER_RIGHT = 1;
    public final static int POINTER_UP = -4;
    public final static int POINTER_DOWN = 4;
    public final static int POINTER_ANTI_DIAGONAL = -5;
    public final static int POINTER_DIAGONAL = 5;

    /**
     * Direction codes returned by getAvailableDirections, which pickPositions maps to strides 1,
     * COLUMN and COLUMN + 1.
     */
    public final static int FLAG_RIGHT = 1;
    public final static int FLAG_DOWN = 2;
    public final static int FLAG_DIAGONAL = 3;
    /**
     * Spine slot names whose attachments setupSpine clears before the game starts.
     */
    public final static String[] ANIMATION_SLOTS = {
            "c_a",
            "c_b",
            "d_a",
            "h_a",
            "m_a",
            "m_b",
            "m_c",
            "m_d",
            "s_a",
            "t_a",
            "t_b",
            "t_c",
            "t_d",
            "t_e",
            "x_a",
            "y_a"
    };
    public final static int NUM_TOTAL_CHOICES = 16;
    public final static int NUM_CHARACTERS = 2;
    public final static int COLUMN = 4;
    public final static int NUM_COUNT = 3;
    /**
     * Win flash rounds repeated so far. CellFillTask raises it after each round and GridResetTask
     * sets it back to 0, so starting from 0 one win runs six rounds in total.
     */
    int flashCount;

    private JadeItemInfo itemInfo;
    /**
     * Handle of the delayed hint clip scheduled by checkWin.
     */
    public Timer2 popupTimer;

    private TextureRegion gridIdleRegion;
    private TextureRegion gridPressRegion;
    private TextureRegion gridRightRegion;

    public SpriteEntity[] cells = new SpriteEntity[NUM_TOTAL_CHOICES];
    public PopupScratchCharacterEntity[] characters = new PopupScratchCharacterEntity[NUM_TOTAL_CHOICES];
    /**
     * Per-cell role: 0 for filler, otherwise the 1-based position of the target character the cell
     * shows, as written by markCell.
     */
    public int[] cellStates = new int[NUM_TOTAL_CHOICES];

    /**
     * Cells not yet used by a placement; pickPositions draws start cells only from here.
     */
    public List<Integer> freeCells = new ArrayList<Integer>();
    public List<String> choices = new ArrayList<String>();

    public String[] targetWords = new String[NUM_CHARACTERS];
    public List<Integer> selectedIndices = new ArrayList<Integer>();
    /**
     * One entry per placement: x holds the first cell and y the stride to the second (1 for right,
     * 4 for down), which checkWin reads back as integers.
     */
    public Vector2[] positions = new Vector2[NUM_COUNT];
    public List<Integer> correctIndices = new ArrayList<Integer>();
    /** Centre of the cell a drag starts from, and the points the drag passes through. */
    public Vector2 anchorPoint = new Vector2();
    public com.obmebex.lib.gdx.core.trace.TraceDrawEntity scratchPath = new com.obmebex.lib.gdx.core.trace.TraceDrawEntity();

    public SpineAnimationEntity gameSpine;
    public SpriteEntity paperSprite;
    /**
     * Guards playWinSlide so the 3 s timer in scatterCells starts it only once per init.
     */
    private boolean slidePlayed;

    public PopupScratchWorld(JadeAsset asset) {
        super(asset);
    }

    private void drawOverlay(Batch g) {

    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (!won) {
            drawOverlay(batch);
        }
    }

    /**
     * Set 0.5 s after onEnter; from then on draw skips the overlay.
     */
    public boolean won;

    /**
     * Clears every listed slot attachment and the magic_paper attachment on the game_3 spine. It
     * then builds the paper sprite from the first target word's image, centred on the paper
     * entity.
     */
    private void setupSpine() {
        gameSpine = (SpineAnimationEntity) getEntity("game_3");

        for (int i=0; i<ANIMATION_SLOTS.length; i++) {
            gameSpine.setAttachment(ANIMATION_SLOTS[i], null);
        }
        gameSpine.setAttachment("magic_paper", null);

        String targetWord;
        // In custom mode the paper uses the whole first argument as its image name, not a single
        // split character.
        if (customWords) {
            String[] temp = game.getArgs();
            targetWord = temp[0];
        } else {
            targetWord = targetWords[0];
        }
        TextureRegion region = asset.loadRegion (asset.getGameFolder () + "/" + TextUtil.encodeHashes (targetWord) + ".png");

        paperSprite = new SpriteEntity(region);
        paperSprite.setCenter(getEntity("paper").getCenter());
        addEntity(paperSprite);
        // Stays at visibility 1 until showPaper switches it to 0 during the slide.
        paperSprite.setVisibility(1);
    }

    /**
     * Schedules the appear voice 0.5 s out and starts the spine from scale 2.3 and alpha 0,
     * running tween types 303 and 400 in parallel to 1 over 0.2 s. When they end, the start state
     * plays, and its completion switches every cell and character to visibility 0.
     */
    private void startIntro() {

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                playVoiceWithVolume("game_appear", 1.0F);
            }
        }, 0.5F);

        gameSpine.playAnimationEntry("start", false);

        gameSpine.setScale(2.3F);
        gameSpine.setAlpha(0);
        Timeline timeline = Timeline.createParallel();
        timeline
                .push(Tween.to(gameSpine, 303, 0.2F)
                        .ease(Linear.INOUT)
                        .target(1F));
        timeline
                .push(Tween.to(gameSpine, 400, 0.2F)
                        .ease(Linear.INOUT)
                        .target(1F));
        timeline.start(getTweenManager());

        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                gameSpine.playState("start", false);
                gameSpine.play();

                // SHOW MAGIC FIELD AFTER COMPLETE
                gameSpine.setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity animationEntity) {
                        for (int i=0; i<cells.length; i++) {
                            cells[i].setVisibility(0);
                            characters[i].setVisibility(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Restores every character to its normal region before the first flash, then waits 0.3 s
     * before playing the flash voice and starting round one.
     */
    private void onWinStart() {
        // 先重置characters全局正确状态
        resetCharacters();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                playVoiceWithVolume("game_win_flash", 1.0F);
                flashGrid();
            }
        }, 0.3F);
    }

    /**
     * 闪烁灯好的格子
     */
    final void flashGrid() {
        // Loaded on each round and shared by all sixteen flash tasks of that round.
        TextureRegion region = asset.loadRegionFrom(asset.getGameFolder () + "/static.txt", "grid_light");

        // Each row gets its own shuffled column order, and task k fires at 0.1·k s. The four rows
        // therefore light in parallel, one cell per row every 0.1 s, and every cell lights once
        // per round; e.g. order {2,0,3,1} in row 1 lights cells 6, 4, 7, 5.
        for (int i=0; i<4; i++) {
            int[] indexes = shuffledIndices(4, 4); // 第i行但不顺序的4个格子，保证4行的格子都点亮了闪过次
            for (int k=0; k<indexes.length; k++) {
                GridFlashTask t = new GridFlashTask(this, i, indexes, k, region);
                runAfter(t, 0.1F * k);
            }
        }
    }

    /**
     * 将全局所有character都置为正确状态，用于获胜闪格子
     */
    private void resetCharacters() {
        // Removes any press or settle look left on the characters so the flash runs over the
        // normal regions.
        for (int i=0; i<characters.length; i++) {
            characters[i].setRegion(characters[i].getNormalRegion());
        }
    }

    /**
     * 获胜动画
     */
    private void playWinSlide() {
        // Set first so the scatter timer's check skips any later call.
        slidePlayed = true;

        // Returns every cell and character to visibility 1, the value createCells gave them before
        // the intro switched them to 0.
        for (int i=0; i<cells.length; i++) {
            cells[i].setVisibility(1);
            characters[i].setVisibility(1);
        }

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                // DO SLIDE FIELD
                playVoiceWithVolume("game_win_slide", 1.0F);
                gameSpine.playState("word_change", false);
                gameSpine.play();

                // Chains the closing steps through complete listeners. When word_change ends,
                // closedfield plays; when that ends, tween type 201 moves the spine toward its y
                // minus 1200 over 0.2 s, and then game.finish runs.
                gameSpine.setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity animationEntity) {
                        // GAME DISAPPEAR
                        playVoiceWithVolume("game_disappear", 1.0F);
                        gameSpine.playState("closedfield", false);
                        gameSpine.play();

                        gameSpine.setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity animationEntity) {
                                // MOVE GAME Y
                                Tween
                                        .to(gameSpine, 201, 0.2F)
                                        .target(gameSpine.getY() - 1200F)
                                        .start(getTweenManager())
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int i, BaseTween<?> baseTween) {
                                                game.finish();
                                            }
                                        });
                                // Clears the listener so later spine completions do not restart
                                // the move.
                                gameSpine.setCompleteListener(null);
                            }
                        });
                    }
                });

                // The listener stays set, so every spine event fired from here on calls showPaper,
                // not just one from word_change.
                gameSpine.setEventListener(new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity animationEntity, String s, String s1) {
                        showPaper();
                    }
                });
            }
        }, 0.5F);
    }

    /**
     * 格子滑开
     */
    final void scatterCells() {
        // Cells start their tweens in a shuffled order, each with its own random delay, running
        // tween types 100, 303 and 400 toward 720, 2 and 0 over 1.2 s.
        final int[] indexes = shuffledIndices(cells.length, cells.length);
        for (int i=0; i<cells.length; i++) {
            final float delay = Rand.nextFloat(3);

            SpriteEntity cell = cells[indexes[i]];
            Timeline timeline = Timeline.createParallel();
            timeline.push(Tween.to(cell, 100, 1.2F).target(720F).ease(Linear.INOUT).delay(delay));
            timeline.push(Tween.to(cell, 303, 1.2F).target(2F).ease(Linear.INOUT).delay(delay));
            timeline.push(Tween.to(cell, 400, 1.2F).target(0F).ease(Linear.INOUT).delay(delay));
            timeline.start(getTweenManager());

            timeline.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                }
            });
        }

        // The slide starts 3 s after scheduling whether or not every cell tween has ended;
        // slidePlayed keeps it to one run.
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                if (!slidePlayed) {
                    playWinSlide();
                }
            }
        }, 3F);
    }

    private void showPaper() {
        paperSprite.setVisibility(0);

        // Z-order 10 lifts the paper above the cell sprites at Z_ORDER_CHARACTER. The paper then
        // starts from scale 3 and runs tween types 303 and 400 to 1 over 0.2 s.
        paperSprite.setZOrder(10);

        updateUserInfo();

        paperSprite.setScale(3.0F);
        Timeline timeline = Timeline.createParallel();
        timeline
                .push(Tween.to(paperSprite, 303, 0.2F)
                        .target(1F));
        timeline
                .push(Tween.to(paperSprite, 400, 0.2F)
                        .target(1F));
        timeline.start(getTweenManager());
    }


    /**
     * Press, idle and right regions shared by every character entity that createCells builds.
     */
    private void loadGridRegions() {
        gridIdleRegion = asset.loadRegionFrom(asset.getGameFolder () + "/static.txt", "grid_idle");
        gridPressRegion = asset.loadRegionFrom(asset.getGameFolder () + "/static.txt", "grid_press");
        gridRightRegion = asset.loadRegionFrom(asset.getGameFolder () + "/static.txt", "grid_right");
    }

    /**
     * Assign target words either from custom (single arg) mode, or
     * from separate game arguments (multiple words)
     */
    private void loadTargetWords() {
        if (customWords) {
            String[] temp = game.getArgs();
            // Splitting on the empty string yields single characters. The empty check drops any
            // empty piece, and the index cap keeps only the first NUM_CHARACTERS, e.g. argument
            // ABC gives targets A and B.
            String[] targets = temp[0].split("");
            int index = 0;
            for (String s : targets) {
                if (index < NUM_CHARACTERS && !s.equals("")) {
                    targetWords[index++] = s;
                }
            }
        } else {
            // Otherwise each target comes from its own argument, so fewer than NUM_CHARACTERS
            // arguments throws ArrayIndexOutOfBoundsException.
            for (int i=0; i<NUM_CHARACTERS; i++) {
                targetWords[i] = game.getArgs()[i];
            }
        }
    }

    /**
     * 创建全部格子
     */
    private void createCells() {
        // Generate words to cells
        for (int i=0; i<cells.length; i++) {
            TextureRegion region;

            // In custom mode, target cells load from the game folder with a word_ prefix; filler
            // cells always load from the white word folder, and so do target cells outside custom
            // mode.
            int val = cellStates[i];
            String imageDir;
            if (customWords && val != 0) {
                imageDir = asset.getGameFolder () + "/word_";
            } else {
                imageDir = asset.wordPath + "/white/";
            }

            // target or random
            if (val != 0) {
                // cellStates 1 or 2 selects targetWords[0] or [1], so each placement reads the
                // target in order along its stride.
                region = asset.loadRegion(imageDir + TextUtil.encodeHashes(targetWords[val - 1]) + ".png");
            } else {
                // Fillers pick from choices at random, with repeats allowed; loadChoices removed
                // one occurrence of each target from choices beforehand.
                int index = Rand.nextInt(choices.size());
                region = asset.loadRegion(imageDir + choices.get(index) + ".png");
            }

            SpriteEntity dummy = new SpriteEntity(region);
            // Cell i sits on layout entity gird_p(i+1), so layout entities are numbered from 1.
            dummy.setCenter(getEntity("gird_p" + (i + 1)).getCenter());
            cells[i] = dummy;
            addEntity(dummy);

            // The character entity shares the cell's centre and stores its index and role; z-order
            // 1 keeps it under the word sprite at Z_ORDER_CHARACTER.
            PopupScratchCharacterEntity e = new PopupScratchCharacterEntity(gridPressRegion, gridIdleRegion, i, val, gridRightRegion);
            e.setCenter(getEntity("gird_p" + (i + 1)).getCenter());
            characters[i] = e;
            dummy.setZOrder(Z_ORDER_CHARACTER);
            e.setZOrder(1);

            e.setVisibility(1);
            cells[i].setVisibility(1);
        }
    }

    private void loadChoices() {
        // Fill in random word choices
        String chars = asset.loadString (asset.wordPath + "/white/choices.txt").trim();
        // Rows are split on the platform line separator and then on commas; every piece of a
        // trimmed row becomes one choice.
        String[] allRows = chars.split (System.getProperty ("line.separator"));
        for (int i=0; i<allRows.length; i++) {
            String[] words = allRows[i].trim().split(",");
            for (int c = 0; c < words.length; c++) {
                choices.add(words[c]);
            }
        }

        // Remove all selected target words
        for (int i=0; i<targetWords.length; i++) {
            // List.remove(Object) drops only the first matching entry, so a target listed twice in
            // the file still appears once.
            choices.remove(targetWords[i]);
        }
    }

    /**
     * Heavy lifting for figuring out where the words go
     */
    private void pickPositions() {
        // Rebuilds the free list as all 16 cells, then places NUM_COUNT pairs one after another,
        // so later pairs only see cells that earlier pairs left free.
        freeCells.clear();
        for (int i = 0; i < NUM_TOTAL_CHOICES; i ++) {
            freeCells.add(new Integer(i));
        }

        for (int i = 0; i < NUM_COUNT; i ++) {
            boolean success = false;
            // Retries with a fresh random start cell whenever the picked one has no free neighbour
            // to the right or below; e.g. cell 15 has neither, since 19 is off the grid and 16
            // lies in another row.
            while (!success) {
                int index = Rand.nextInt(freeCells.size());
                int picked = freeCells.get (index);

                List<Integer> availableNeighbors = new ArrayList<Integer>();
                availableNeighbors = getAvailableDirections(picked);

                for (int m=0; m<availableNeighbors.size(); m++) {
                    System.out.println(availableNeighbors.get(m));
                }

                if (availableNeighbors.size() == 0) {
                    continue;
                }
                int chosenDirection = availableNeighbors.get(Rand.nextInt(availableNeighbors.size()));

                // Example: start 5 going down marks cells 5 and 9 with states 1 and 2 and stores
                // (5, 4) in positions[i].
                if (chosenDirection == FLAG_DOWN) {
                    markCell (picked, COLUMN);
                    positions[i].x = picked;
                    positions[i].y = COLUMN;
                    success = true;
                } else if (chosenDirection == FLAG_RIGHT) {
                    markCell (picked, 1);
                    positions[i].x = picked;
                    positions[i].y = 1;
                    success = true;
                } else if (chosenDirection == FLAG_DIAGONAL) {
                    markCell (picked, COLUMN + 1);
                    positions[i].x = picked;
                    positions[i].y = COLUMN + 1;
                    success = true;
                }
            }
        }
    }

    @Override
    public void init() {
        super.init();

        playSharedAudio("correct");
        playSharedAudio("game_appear");
        playSharedAudio("game_disappear");
        playSharedAudio("game_click");
        playSharedAudio("game_win_flash");
        playSharedAudio("game_win_slide");

        won = false;
        slidePlayed = false;

        // Reset cell states
        for (int i=0; i<cellStates.length; i++) {
            cellStates[i] = 0;
        }

        // Reset position vectors
        for (int i=0; i<positions.length; i++) {
            // pickPositions writes x and y into these vectors, so they must exist before it runs.
            positions[i] = new Vector2();
        }

        JadeItem jadeItem = new JadeItem(game);
        // A first argument that names a JadeItem switches the game to custom words.
        if (jadeItem.hasItem(game.getArgs()[0])) {
            itemInfo = jadeItem.getItem(game.getArgs()[0]);
            customWords = true;
        }

        // Order matters. Targets must exist before loadChoices removes them and before setupSpine
        // and createCells load their images, and pickPositions must fill cellStates before
        // createCells reads it.
        loadTargetWords();
        loadGridRegions();
        pickPositions();
        loadChoices();

        setupSpine();

        createCells();
        // On TV launches, a ScratchTvManager drives selection over the character entities.
        if (GameSetup.launchType == LaunchType.TV) {
            BaseTVIM im = new ScratchTvManager(this, this);
            im.addEntities(characters);
            this.registerManager(TVSelectionControl.class, im);
        }
    }

    /**
     * A placement counts while neither of its two cells reports settle value 2, and victory needs
     * that count to reach zero, so every placement needs at least one such cell. For example,
     * three placements with one still untouched give a count of 1, which schedules the hint.
     */
    public void checkWin() {
        // counts the words none of whose cells is settled yet (FLAG_SETTLE, 2)
        int loopsCompleted = 0;
        for (int i=0; i<positions.length; i++) {

            int firstIndex = (int)positions[i].x;
            int orientation = (int)positions[i].y;

            boolean matched = true;
            for (int k=0; k<2; k++) {
                // Cell k of the placement is first + stride·k, e.g. (2, 4) checks cells 2 and 6.
                int index = firstIndex + orientation * (k);
                int status = characters[index].getSettle();
                if (status == 2) {
                    matched = false;
                }
            }

            if (matched) {
                loopsCompleted++;
            }
        }

        if (loopsCompleted == 1) {
            // Schedules the story's hint clip 8 s later; in the snowwhite story, any game other
            // than snowwhite.scene4 uses the snowwhite2 clip instead.
            popupTimer = runAfter(new Runnable() {
                @Override
                public void run() {
                    String playSlug = "popup_scratch_" + StoryNavigator.getInstance().getStoryKey();
                    if (!GameLauncher.getInstance().getCurrentGame().getGameName().equals("snowwhite.scene4") &&
                            StoryNavigator.getInstance().getStoryId().equals("snowwhite")) {
                        playSlug = "popup_scratch_snowwhite2";
                    }
                    if (playSlug != null) {
                        playSharedClip(playSlug);
                    }
                }
            }, 8.0F);
        }
        // Victory once every word has its cells settled.
        boolean victory = loopsCompleted <= 0;


        if (victory) {
            onEnter();
        }
    }

    /**
     * Enables input and starts the intro together.
     */
    @Override
    public void markReady() {
        enable();
        startIntro();
    }

    /**
     * Disables input at once, then after 0.5 s sets won and starts the flash rounds.
     */
    public void onEnter() {
        disable();

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                won = true;
                onWinStart();
            }
        }, 0.5F);
    }

    /**
     * @param length  total size
     * @param entries returned size
     * @return entries-sized array of non-repeating integers taken from [0,length)
     */
    private int[] shuffledIndices(int length, int entries) {
        // Draws entries distinct values from [0, length) by picking a random slot among the length
        // - i values still present and shifting later values left over it. For example, with
        // length 4, picking slot 1 first yields 1 and leaves {0,2,3,-1}. entries must not exceed
        // length, or Random.nextInt gets a non-positive bound and throws.
        int[] source = new int[length];
        int[] result = new int[entries];

        for (int i = 0; i < length; i++) {
            source[i] = i;
        }

        for (int i = 0; i < entries; i++) {
            int ranIndex = new Random().nextInt(length - i);
            result[i] = source[ranIndex];
            for (int j = ranIndex; j < length - 1; j++) {
                source[j] = source[j + 1];
                ranIndex = j + 1;
            }
            // After a shift, ranIndex is length - 1, so the vacated tail slot is marked -1; with
            // no shift, the picked last slot itself is marked.
            source[ranIndex] = -1;
        }
        return result;
    }

    /**
     * Gives the pair's cells states 1 and 2 at cellIndex and cellIndex + offset and takes both out
     * of freeCells. new Integer makes remove match by value rather than by position.
     */
    private void markCell(int cellIndex, int offset) {
        for (int i=0; i<2; i++) {
            int index = cellIndex + i * offset;
            cellStates[index] = i + 1;
            freeCells.remove(new Integer(index));
        }
    }

    /**
     * @param cellIndex same as char position
     */
    private List<Integer> getAvailableDirections(int cellIndex) {
        // Only FLAG_DOWN and FLAG_RIGHT are ever added, and each check looks one cell away.
        List<Integer> availableDir = new ArrayList<Integer>();
        int row = cellIndex / 4;
        int column = cellIndex % 4;

        // check down
        boolean downOk = true;
        // Down fails when cell + 4 is past cell 15 or already holds a target; e.g. cell 13 checks
        // 17 and fails.
        for (int i = 0; i < 1; i++) {
            int indexToCheck = cellIndex + 4 * (i + 1);
            int row2 = indexToCheck / 4;
            int column2 = indexToCheck % 4;
            if (column != column2) {
                downOk = false;
            } else if (indexToCheck >= NUM_TOTAL_CHOICES) {
                downOk = false;
            }
            if (indexToCheck < NUM_TOTAL_CHOICES && cellStates[indexToCheck] > 0) {
                downOk = false;
            }
        }
        if (downOk) {
            availableDir.add(new Integer(FLAG_DOWN));
        }

        // check right
        boolean rightOk = true;
        for (int i = 0; i < 1; i++) {
            int indexToCheck = cellIndex + 1 * (i + 1);
            int row2 = indexToCheck / 4;
            int column2 = indexToCheck % 4;
            // Right fails when cell + 1 wraps to the next row (e.g. 7 to 8) or is already taken.
            // The bound check covers cell 15, whose neighbour 16 lies outside cellStates.
            if (row != row2) {
                rightOk = false;
            }
            if (indexToCheck < NUM_TOTAL_CHOICES && cellStates[indexToCheck] > 0) {
                rightOk = false;
            }
        }
        if (rightOk) {
            availableDir.add(new Integer(FLAG_RIGHT));
        }

        return availableDir;
    }

}
