/*
 * Runs the machine popup's bottle rounds. init parses the answer from the game arguments and
 * builds nine pair-valued bottles, in which the answer fills one pair plus a ninth bottle. It also
 * builds a three-by-four grid of round choices with the answer in one random column per round,
 * then places everything and shifts all entities left. markReady starts the machine animation,
 * whose completion calls dropBottles to bounce in the current round's four choices. nextRound
 * clears them and either drops again or, once round reaches NUM_ROUNDS, plays the closing
 * animation and exits. The asset's choices list is shared with PopupMachineAsset and
 * filterMarketData changes it.
 */
package com.obmebex.lms.zhstory.popup.machine;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.popup.machine.entity.PopupMachineBottleEntity;

import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupMachineWorld extends BasePopupWorld {

    public static final String TAG = "PopupMachineWorld";

    public static final String DEFAULT_ANSWER = "christmas5";
    public static final String DEFAULT_NUM_WORDS = "2";

    /**
     * NUM_BOTTLES / 2 gives 4 pairs plus one extra bottle; choiceBottles is sized 9 to match, and
     * bottles holds NUM_ROUNDS * NUM_CHOICE_ENTITIES = 12.
     */
    public static final int NUM_BOTTLES = 9;
    public static final int NUM_ROUNDS = 3;
    public static final int NUM_CHOICE_ENTITIES = 4;

    public SpineAnimationEntity machineEntity;
    /**
     * Filled by createBottles with the nine bottles whose values come from bottleValues, one per
     * findEntity("bottle", i) position; only this array is passed to addEntities.
     */
    public PopupMachineBottleEntity[] choiceBottles = new PopupMachineBottleEntity[9];
    /**
     * Filled by createChoiceBottles as the flattened choice grid at index round * 4 + column, so
     * round 2 column 1 is entry 9; dropBottles and nextRound animate these twelve.
     */
    public PopupMachineBottleEntity[] bottles = new PopupMachineBottleEntity[12];
    public TextureRegion smokeTexture;

    /**
     * Rows are rounds and columns the four slots; each row holds the answer once and three other
     * words.
     */
    public String[][] choiceGrid = new String[NUM_ROUNDS][NUM_CHOICE_ENTITIES];

    public String answer;
    public int wordCount;
    /**
     * Value shared by the answer pair, the ninth bottle and every answer cell of the choice grid;
     * the other choice-grid bottles get -1.
     */
    public int answerPosition;
    /**
     * Set only by loadChoices when the answer's item list is used; it switches text and smoke
     * images from the shared word folder to hashed files in the game folder.
     */
    public boolean useWordImages;

    /**
     * Parallel lists indexed by bottle: bottleValues comes from initBottleValues and bottleWords
     * from pickMarketData, and both are nine long after init.
     */
    public List<Integer> bottleValues = new ArrayList<Integer>();
    public List<String> bottleWords = new ArrayList<String>();

    /**
     * init sets this to 0, and dropBottles (round range) and nextRound (end test) read it, but
     * nothing in this class advances it.
     */
    public int round;

    public JadeItem item;

    public PopupMachineWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Fills choiceGrid from the asset's list after removing the first occurrence of the answer
     * from that shared list. Each round puts the answer at a random column and fills the other
     * three columns, in order, from the start of a freshly shuffled list. With index 2 a row reads
     * choices[0], choices[1], answer, choices[2]. The list needs at least three words besides the
     * answer, or get throws IndexOutOfBoundsException.
     */
    private void filterMarketData(List<String> choices) {
        choices.remove(answer);

        for (int i = 0, len = NUM_ROUNDS; i < len; ++i) {
            int index = Rand.nextInt(NUM_CHOICE_ENTITIES);
            ListUtils.shuffle(choices);

            // pos advances only on non-answer columns, so passing the answer column does not skip
            // a word.
            for (int j = 0, pos = 0; j < NUM_CHOICE_ENTITIES; ++j) {

                if (j == index) {
                    choiceGrid[i][j] = answer;
                } else {
                    choiceGrid[i][j] = choices.get(pos);
                    pos++;
                }
            }
        }
    }

    /**
     * Assigns one word per bottle following bottleValues. The pair whose value equals
     * answerPosition gets the answer; each other pair gets a word taken out of a private copy, so
     * no entry of the copy is used twice and the shared list is untouched. With answerPosition 3,
     * the values 1,1,2,2,3,3,4,4,3 give the words x,x,y,y,answer,answer,z,z,answer. This needs at
     * least three words besides the answer.
     */
    private void pickMarketData(List<String> choices) {
        List<String> tempChoices = new ArrayList<String>(choices);

        tempChoices.remove(answer);

        // Steps through the four pairs; i * 2 reads the first value of each pair.
        for (int i = 0, len = NUM_BOTTLES / 2; i < len; ++i) {

            if (bottleValues.get(i * 2) == answerPosition) {
                bottleWords.add(answer);
                bottleWords.add(answer);
            } else {
                int index = Rand.nextInt(tempChoices.size());
                bottleWords.add(tempChoices.get(index));
                bottleWords.add(tempChoices.get(index));
                tempChoices.remove(index);
            }

        }

        // Ninth bottle, whose value is answerPosition, so the answer appears on three bottles.
        bottleWords.add(answer);
    }

    /**
     * Reads the candidate word list and decides the image source. When a choices file was read and
     * the answer has no item or an empty first attribute, the words come from the file, with
     * comma-separated entries on each line. Otherwise they come from the item's first attribute,
     * and useWordImages is set. wordCount 1 or 2 picks the file; any other count leaves content
     * null and forces the item branch.
     */
    private List<String> loadChoices() {
        List<String> ret = new ArrayList<String>();
        String content = null;

        if (wordCount == 1) {
            content = asset.readText(asset.wordPath + "/white/choices.txt");
        } else if (wordCount == 2) {
            content = asset.readText(asset.wordPath + "/white/choices_two_words.txt");
        }

        if (GameConfig.DEBUG) {
           Gdx.app.log(TAG, "choice content: " + content);
        }

        JadeItemInfo itemInfo = null;
        if (item.hasItem(answer)) {
            itemInfo = item.getItem(answer);
        }
        if (content != null && (itemInfo == null || itemInfo.Attributes[0].equals(""))) {
            // Trimming the whole content first drops trailing blank lines; each line is then
            // trimmed again before the comma split.
            String[] choices = content.trim().split(System.getProperty("line.separator"));

            for (int i = 0, len = choices.length; i < len; ++i) {
                String[] allString = choices[i].trim().split(",");

                for (int j = 0, l = allString.length; j < l; ++j) {
                    ret.add(allString[j]);
                }
            }

            if (GameConfig.DEBUG) {
                com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();

                for (String c : ret) {
                    builder.append(c).append(" ");
                }
               Gdx.app.log(TAG, "character choices: " + builder.toString());
            }

            return ret;
        }
       else {
            String[] choices = itemInfo.Attributes[0].split(",");
            for (String c : choices) {
                ret.add(c);
            }
            useWordImages = true;
            return ret;
        }
    }

    /**
     * Puts the answer's image into the machine's Smoke_1 attachment: a hashed png from the game
     * folder when useWordImages is set, else the atlas region named by the answer, so loadChoices
     * must run first.
     */
    private void setupMachine() {
        machineEntity = (SpineAnimationEntity) getEntity("machine");
        machineEntity.setFlipped(false);

        if (useWordImages) {
            smokeTexture = asset.loadTextureRegion(asset.getGameFolder() + "/" + TextUtil.encodeHashes(answer) + ".png");
        } else {
            smokeTexture = asset.getAtlasRegion(asset.getGameFolder() + "/static.txt", answer);
        }

        machineEntity.setAttachmentRegion("Smoke_1", "Smoke_1", smokeTexture);
    }

    /**
     * Builds the twelve choice-grid bottles, all inactive until dropBottles shows a round. Each
     * gets a random atlas bottle skin and a text image chosen by useWordImages; answer cells carry
     * answerPosition and start disabled, and the rest carry -1.
     */
    private void createChoiceBottles() {

        for (int i = 0, len = NUM_ROUNDS; i < len; ++i) {

            for (int j = 0; j < NUM_CHOICE_ENTITIES; ++j) {
                int bottleValue = (choiceGrid[i][j].equals(answer)) ? answerPosition : -1;
                int bottleType = Rand.nextInt(4) + 1;

                TextureRegion bottleTexture = asset.getAtlasRegion(asset.getGameFolder() + "/static.txt", "bottle" + bottleType);
                TextureRegion textTexture = null;

                if (useWordImages) {
                    textTexture = asset.loadTextureRegion(asset.getGameFolder() + "/word_" + TextUtil.encodeHashes(choiceGrid[i][j]) + ".png");
                } else {
                    textTexture = asset.loadTextureRegion(asset.wordPath + "/white/" + choiceGrid[i][j] + ".png");
                }

                bottles[i * NUM_CHOICE_ENTITIES + j] = new PopupMachineBottleEntity(new SpriteEntity(bottleTexture), bottleValue, textTexture);
                // The position depends only on the column, so the same four slots are reused in
                // every round.
                bottles[i * NUM_CHOICE_ENTITIES + j].setCenter(findEntity("bottle_alternative", j).getCenter());
                bottles[i * NUM_CHOICE_ENTITIES + j].setActive(false);

                if (choiceGrid[i][j].equals(answer)) {
                    bottles[i * NUM_CHOICE_ENTITIES + j].setEnabled(false);
                }
            }
        }
    }

    /**
     * Builds the nine value bottles from bottleValues and bottleWords at the findEntity("bottle",
     * i) positions, inactive, then registers them with the world; pickMarketData must have filled
     * bottleWords first or get(i) fails.
     */
    private void createBottles() {

        for (int i = 0, len = NUM_BOTTLES; i < len; ++i) {
            int bottleValue = bottleValues.get(i);
            int bottleType = Rand.nextInt(4) + 1;

            TextureRegion bottleTexture = asset.getAtlasRegion(asset.getGameFolder() + "/static.txt", "bottle" + bottleType);
            TextureRegion textTexture = null;

            if (useWordImages) {
                textTexture = asset.loadTextureRegion(asset.getGameFolder() + "/word_" + TextUtil.encodeHashes(bottleWords.get(i)) + ".png");
            } else {
                textTexture = asset.loadTextureRegion(asset.wordPath + "/white/" + bottleWords.get(i) + ".png");
            }

            choiceBottles[i] = new PopupMachineBottleEntity(new SpriteEntity(bottleTexture), bottleValue, textTexture);
            choiceBottles[i].setCenter(findEntity("bottle", i).getCenter());
            choiceBottles[i].setActive(false);
        }
        addEntities(choiceBottles);
    }


    @Override
    public void reload() {
        disableInput();

        schedule(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    /**
     * A second argument, if present, sets the word count; otherwise it is the answer's length, so
     * 蜡烛 alone gives 2 and ("sun", "1") gives 1. A non-numeric second argument makes parseInt
     * throw NumberFormatException.
     */
    private void parseAnswer() { // game argument: 正确答案

        answer = game.getArguments()[0];

        if (game.getArguments().length > 1) {
            wordCount = Integer.parseInt(game.getArguments()[1]);
        } else {
            wordCount = answer.length();
        }
    }


    /**
     * Builds the values 1,1,2,2,3,3,4,4 and then appends answerPosition as the ninth, so
     * answerPosition's value occurs three times. The list is not cleared here and must start
     * empty, which holds for a fresh world.
     */
    private void initBottleValues() {
        answerPosition = Rand.nextInt(NUM_BOTTLES / 2) + 1;

        for (int i = 0, len = NUM_BOTTLES / 2; i < len; ++i) {
            bottleValues.add(i + 1);
            bottleValues.add(i + 1);
        }

        bottleValues.add(answerPosition);
    }


    @Override
    public void init() {
        super.init();

        playSharedAudio("machine_drop");
        playSharedAudio("cart");
        playSharedAudio("bottle_drop");
        playSharedAudio("bottle_pickup");
        playSharedAudio("machine");

        round = 0;

        // A fresh JadeItem bound to this game; loadChoices looks the answer up in it.
        item = new JadeItem(game);

        parseAnswer();
        initBottleValues();

        loadChoices();
        pickMarketData(((PopupMachineAsset)asset).choices);
        filterMarketData(((PopupMachineAsset)asset).choices);

        setupMachine();
        createBottles();
        createChoiceBottles();

        // Shifts every registered entity 220 units left after creation, including the nine value
        // bottles added by createBottles; the cast needs getEntities to return a HashMap, or it
        // throws ClassCastException.
        for (Entity e : ((java.util.HashMap<String, Entity>) getEntities()).values()) {
            e.setX(e.getX() - 220f);
        }
    }


    /**
     * Shows the current round's four choice bottles and bounces all twelve in from y -200. Input
     * and TV selection stay locked until the whole parallel timeline completes; then every choice
     * bottle is enabled and input returns. Each bottle has its own random delay, with its drop
     * sound at that delay. After the delay it reaches finalPositionY in 0.2 s, moves randHeight
     * away in 0.1 s and comes back in 0.1 s.
     */
    public void dropBottles() {
        disableInput();

        if (GameSetup.launchType == LaunchType.TV) {
            ((TVSelectManager)getManager(TVSelectionControl.class)).disable();
        }

        Timeline timeline = Timeline.createParallel();

        for (int i = 0, len = bottles.length; i < len; ++i) {

            // Bottles of the current round (4r to 4r + 3) are shown, the others hidden.
            if (i <= round * NUM_CHOICE_ENTITIES + 3 && i >= round * NUM_CHOICE_ENTITIES) {
                bottles[i].setActive(true);
            } else {
                bottles[i].setActive(false);
            }

            float delay = Rand.nextFloat(0.4f);
            float randHeight = Rand.nextFloat(50f, 150f);
            // The landing y comes from bottle_alternative_a plus getOffsetY(), minus half the
            // bottle's height, so the bottles share one landing line.
            float finalPositionY = getEntity("bottle_alternative_a").getY() + getOffsetY() - bottles[i].getHeight() / 2;
            bottles[i].setY(-200f);

            schedule(new Timer.Task() {
                @Override
                public void run() {
                    playVoiceWithVolume("bottle_drop", 1.0f);
                }
            }, delay);

            timeline.push(Tween.to(bottles[i], 201, 0.2f).target(finalPositionY).delay(delay));
            timeline.push(Tween.to(bottles[i], 201, 0.1f).target(finalPositionY - randHeight).delay(delay + 0.2f));
            timeline.push(Tween.to(bottles[i], 201, 0.1f).target(finalPositionY).delay(delay + 0.2f + 0.1f));
        }

        // The parallel timeline completes after its slowest bottle, so this runs only once every
        // bounce has finished.
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

                for (PopupMachineBottleEntity bottle : bottles) {
                    bottle.setEnabled(true);
                }

                enableInput();

                if (GameSetup.launchType == LaunchType.TV) {
                    ((TVSelectManager)getManager(TVSelectionControl.class)).enable();
                }
            }
        });

        timeline.start(getTweenManager());
    }


    /**
     * Clears the three soap attachments and plays closedfield once; its completion calls reload,
     * which exits the popup.
     */
    public void finishMachine() {
        machineEntity.setAttachment("soap", null);
        machineEntity.setAttachment("soap2", null);
        machineEntity.setAttachment("soap3", null);
        machineEntity.setAnimation("closedfield", false);
        machineEntity.play();
        machineEntity.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animation) {
                reload();
            }
        });
    }

    /**
     * Moves all twelve choice bottles to minus their height in 0.1 s after one shared random
     * delay. Then either the machine finishes, once round has reached NUM_ROUNDS, or the next
     * round drops half a second later; on TV a spoken prompt plays first through the current
     * game's story world.
     */
    public void nextRound() {
        float delay = Rand.nextFloat(0.4f);
        Timeline timeline = Timeline.createParallel();

        for (int i = 0, len = bottles.length; i < len; ++i) {
            timeline.push(Tween.to(bottles[i], 201, 0.1f).target(-bottles[i].getHeight()).delay(delay));
        }

        timeline.start(getTweenManager());

        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {

                if (round >= NUM_ROUNDS) {
                    finishMachine();
                } else {
                    if (GameSetup.launchType == LaunchType.TV) {

                        // Round 2 is the last one before NUM_ROUNDS, so it gets the last_time
                        // prompt and earlier rounds get one_more_time; either plays only while the
                        // popup list is non-empty.
                        if (round == 2) {
                            if (!GameLauncher.getInstance().getPopupGames().isEmpty()) {
                                ((BaseStoryWorld)GameLauncher.getInstance().getCurrentGame().getWorld()).playDialogue(asset.getVoice("last_time"));
                            }
                        } else {
                            if (!GameLauncher.getInstance().getPopupGames().isEmpty()) {
                                ((BaseStoryWorld)GameLauncher.getInstance().getCurrentGame().getWorld()).playDialogue(asset.getVoice("one_more_time"));
                            }
                        }
                    }

                    schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            dropBottles();
                            enableInput();
                        }
                    }, 0.5f);
                }
            }
        });
    }

    /**
     * Plays the cart sound now and machine_drop after 0.8 s while the start animation plays once;
     * its completion triggers the first dropBottles.
     */
    public void startMachine() {
        playVoiceWithVolume("cart", 1.0f);

        schedule(new Timer.Task() {
            public void run() {
                playVoiceWithVolume("machine_drop", 1.0f);
            }
        }, 0.8f);

        machineEntity.setAnimation("start", false);
        machineEntity.play();
        machineEntity.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animation) {
                dropBottles();
            }
        });
    }

    /**
     * Input is enabled before the machine starts, but dropBottles disables it again until the
     * bottles land.
     */
    @Override
    public void markReady() {
        enableInput();
        startMachine();
    }

}
