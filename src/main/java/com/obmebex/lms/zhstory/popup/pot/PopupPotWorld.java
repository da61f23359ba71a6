/*
 * Runs the pot popup: several rounds of four word bottles, then a closing pot animation and exit.
 * init resets roundCount, reads the target word and word type from the game arguments, loads
 * optional item info, fetches the Spine entities and builds the pool of wrong words. markReady
 * waits 0.5 s, then plays the pot's start animation, whose loop listener shows the first bottles.
 * dropBottlesIn moves the bottles away and calls nextRound, which either shows new bottles or,
 * after TOTAL_GAMES rounds, idles the pot and pours. The pour ends in closePot, whose animation
 * end calls reload, and reload exits the game 0.5 s later.
 */
package com.obmebex.lms.zhstory.popup.pot;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.popup.PopupPositions;
import com.obmebex.lms.zhstory.popup.pot.entity.PopupPotBottleEntity;

import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupPotWorld extends BasePopupWorld {

    /**
     * Rebuilt by createBottles each round and animated in by filterMarketData; dropBottlesIn walks
     * the same list.
     */
    public List<PopupPotBottleEntity> bottles = new ArrayList<PopupPotBottleEntity>();
    public String targetWord;
    public String wordType;

    /**
     * The pool of wrong words. With item info it becomes a fixed-size Arrays.asList view;
     * createBottles removes words only from its own ArrayList copy, so this list is never changed
     * there.
     */
    public List<String> choices = new ArrayList<>();
    public int roundCount;
    public SpineAnimationEntity potAnimation;

    public SpineAnimationEntity medicineAnimation;
    public SpineAnimationEntity bottleAnimation;
    public SpriteEntity targetSprite;
    public static final int NUM_BOTTLES = 4;
    public static final int TOTAL_GAMES = 3;
    public JadeItemInfo itemInfo;
    public boolean hasItemInfo;

    public PopupPotWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void init() {
        super.init();
        playSharedAudio("machine_drop");
        playSharedAudio("cart");
        playSharedAudio("bottle_drop");
        playSharedAudio("bottle_pickup");
        playSharedAudio("machine");

        roundCount = 0;
        // Order matters: parseArguments sets targetWord and wordType, and loadItemInfo sets
        // hasItemInfo, before loadChoices reads them. Both need at least one game argument.
        parseArguments();
        loadItemInfo();
        initAnimations();
        loadChoices();
    }

    @Override
    public void markReady() {
        enableInput();
        runAfter(new Runnable() {
            @Override
            public void run() {
                playPotStart();
            }
        }, 0.5f);
    }
    @Override
    public void reload(){
        // Input goes off at once, so nothing can be played during the 0.5 s before exit.
        disableInput();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }
    private void showTargetSprite() {

        if(itemInfo != null && itemInfo.Attributes[1].equals(targetWord)) {
            TextureRegion sprite = asset.loadTextureRegion(asset.getGameFolder() + "/" + TextUtil.encodeHashes(targetWord) + ".png");
            targetSprite = new SpriteEntity(sprite);
            Vector2 pos = new Vector2(PopupPositions.popupPositions.get(game.getGameName()));
            targetSprite.setCenter(pos.x+getOffsetX(), pos.y+getOffsetY());
            addEntity((Entity) targetSprite);
            targetSprite.setVisibility(1);

            //special case for text fitting
            if(targetWord.equals("火精灵")){
                targetSprite.setScale(0.8f);
            }
        }
    }

    private void loadItemInfo() {
        JadeItem item = new JadeItem(game);
        // Without a matching item, itemInfo stays null and hasItemInfo stays false, so word images
        // and choices come from the shared word folder.
        if(item.hasItem(game.getArguments()[0])) {
            itemInfo = item.getItem(game.getArguments()[0]);
            hasItemInfo = true;
        }
    }

    private void initAnimations() {
        // The casts need pot_a, red_medicine and bottle to be Spine entries, as AssetInfo declares
        // them.
        potAnimation = (SpineAnimationEntity) getEntity2("pot_a");

        medicineAnimation = (SpineAnimationEntity) getEntity2("red_medicine");
        medicineAnimation.setVisibility(1);
        medicineAnimation.setScale(0.35f);
        medicineAnimation.setPosition(getOffsetX() + 620, getOffsetY() + 350);

        bottleAnimation = (SpineAnimationEntity) getEntity2("bottle");
        bottleAnimation.setVisibility(1);
    }

    private void nextRound(){
        // roundCount starts at 0 and rises once per dropBottlesIn. Values 1 and 2 show new
        // bottles, on TV with "one_more_time" and then "last_time", but only when the launcher's
        // popup list is non-empty. Value 3 reaches TOTAL_GAMES and pours, so three rounds are
        // played.
        roundCount ++;

        if(roundCount >= TOTAL_GAMES){
            playPotIdle();
        }else {
            if (GameSetup.launchType == LaunchType.TV) {
                if (roundCount == 2) {
                    if (!GameLauncher.getInstance().getPopupGames().isEmpty()) {
                        ((BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld()).playDialogue(asset.getVoice("last_time"));
                    }
                } else {

                    if (!GameLauncher.getInstance().getPopupGames().isEmpty()) {
                        ((BaseStoryWorld) GameLauncher.getInstance().getCurrentGame().getWorld()).playDialogue(asset.getVoice("one_more_time"));
                    }
                }
            }
            showBottles();
        }
    }

    private void playPotIdle() {
        potAnimation.setAnimation("idle2", true);
        // The pot plays at half frame rate for 0.8 s before pouring; closePot sets the rate back
        // to 1.
        potAnimation.setFrameRate(0.5f);
        potAnimation.play();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                pourIntoPot();
            }
        }, 0.8f);
    }

    public void dropBottlesIn(){
        Timeline t = Timeline.createParallel();
        // add bottles to timeline
        for(int i=0;i<bottles.size();i++){
            // Every bottle tweens to minus its own height in 0.2 s. nextRound runs once, when the
            // whole parallel timeline ends.
            t.push(Tween.to(bottles.get(i),201,0.2f).target(-bottles.get(i).getHeight()));
        }

        t.start(getBaseController());
        t.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                nextRound();
            }
        });
    }

    private void playPotStart() {

        potAnimation.setAnimation("start", false);
        potAnimation.play();
        // When the one-shot start animation reports its loop, the pot switches to looping idle1
        // and the first round of bottles appears.
        potAnimation.setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                potAnimation.setAnimation("idle1", true);
                potAnimation.play();
                showBottles();
            }
        });
    }

    private void moveTargetToPot(){
        targetSprite.setVisibility(0);

        // The current scale is kept so the sprite can grow from 0 back to it over 0.5 s; for
        // example, a scale of 0.8 grows from 0 to 0.8.
        float tempScale=targetSprite.getScale();
        targetSprite.setScale(0f);

        Tween tempTween=Tween.to(targetSprite,303,0.5f).target(tempScale);
        tempTween.start(getBaseController());
        tempTween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                closePot();
            }
        });

    }

    private void playPotionAnimation(){

        // Plays the potion animation once; its end leads to closePot, as the target sprite's grow
        // tween does.
        medicineAnimation.setVisibility(0);
        medicineAnimation.setAnimation("potion", false);
        medicineAnimation.play();
        medicineAnimation.setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                closePot();
            }
        });
    }

    private void showBottles(){
        // The bottles must exist before filterMarketData positions and tweens them.
        createBottles();
        filterMarketData(bottles);

    }
    private void closePot(){
        // Stops the idle loop and restores frame rate 1 after playPotIdle's 0.5. It then plays
        // closedfield once, and that animation's end calls reload.
        potAnimation.stop();
        potAnimation.playAnimationEntry("idle1", false);
        potAnimation.setFrameRate(1f);
        potAnimation.setAnimation("closedfield", false);
        potAnimation.play();

        potAnimation.setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                reload();
            }
        });

    }

    private void pourIntoPot() {
        // If a target sprite was set, it is grown into place; otherwise the potion animation
        // plays. Both paths end in closePot.
        if (targetSprite != null) {
            moveTargetToPot();
        }
        else {
            playPotionAnimation();
        }
    }

    /**
     * 抽取文件参数
     */
    private void parseArguments() {
        targetWord = game.getArguments()[0];
        if (game.getArguments().length < 2) {
            // Without a second argument the type is the word's length: "快" gives "1" and "火精灵"
            // gives "3". loadChoices reads a file only for "1" or "2".
            wordType = String.valueOf(targetWord.length());
        } else {
            wordType = game.getArguments()[1];
        }
    }

    /**
     * 输入词语确定可选药水瓶
     */
    private void loadChoices() {

        if(hasItemInfo) {
            // Item info supplies the pool directly. The early return skips removing targetWord,
            // which createBottles removes from its copy instead.
            choices = Arrays.asList(itemInfo.Attributes[0].split(","));
            return;
        }
        String str = new String();

        if (wordType.equals("1")) {
            str = asset.loadString(asset.wordPath + "/white/choices.txt");
        } else if (wordType.equals("2")) {
            str = asset.loadString(asset.wordPath + "/white/choices_two_words.txt");
        }

        // Each platform line is split on commas and every word is added; List.remove then drops
        // only the first occurrence of targetWord.
        String[] lines = str.trim().split(System.getProperty("line.separator"));
        for (int i = 0; i < lines.length; i++) {

            String[] line = lines[i].trim().split(",");

            for (int j = 0; j < line.length; j++) {
                choices.add(line[j]);
            }
        }
        // 移除正确词汇
        choices.remove(targetWord);
    }

    /**
     * 药水瓶子实体变量
     */
    private void createBottles() {

        bottles.clear();

        // 随机决定放在哪个位置
        int correct_index = Rand.nextInt(NUM_BOTTLES);

        // 选项
        List<String> choices = new ArrayList<String>(PopupPotWorld.this.choices);
        // A fresh ArrayList, so drawing words never changes the field. It needs at least
        // NUM_BOTTLES - 1 words besides targetWord.
        choices.remove(targetWord);

        for (int i = 0; i < NUM_BOTTLES; ++i) {

            // 选项
            String word;
            if (i == correct_index) {
                word = targetWord;
            }
            else {
                word = choices.get(Rand.nextInt(choices.size()));
                // 移除
                choices.remove(word);
            }

            // Item-info word images live in the game folder with a "word_" prefix; others come
            // from wordPath's white folder.
            String path = hasItemInfo ? asset.getGameFolder() + "/word_" : asset.wordPath + "/white/";

            // Sprites
            String name = "bottle"+(i+1);
            // The tag is {word, bottle number 1 to 4 as text}; for example, the third bottle
            // carries "3".
            String correct_index_name = String.valueOf(i+1);
            // The bottle frame bottle1 to bottle4 comes from the game's static atlas, and the word
            // image is loaded as a separate texture.
            TextureRegion bottle = asset.findAtlasRegion(asset.getGameFolder()+"/static.txt", name);
            TextureRegion texture = asset.loadTextureRegion(path+TextUtil.encodeHashes(word)+".png");

            // 创建药水瓶
            PopupPotBottleEntity bottleEntity = new PopupPotBottleEntity(new SpriteEntity(bottle),texture);
            bottleEntity.setCenter(findEntity("bottle",i).getCenter());
            bottleEntity.setTagObject(new String[]{word, correct_index_name});

            bottles.add(bottleEntity);
        }


    }

    private void filterMarketData(List<PopupPotBottleEntity> dataLists) {
        // Input stays off until the timeline callback, which runs after the last bottle has
        // landed.
        disableInput();

        Timeline t = Timeline.createParallel();
        // add bottles to timeline
        for(int i=0;i<dataLists.size();i++){
            PopupPotBottleEntity bottle = dataLists.get(i);
            // Each bottle gets a random stagger, and the drop sound is scheduled with the same
            // delay so it matches the fall.
            final float waitTime = Rand.nextFloat(0.4f);

            final float randomY = Rand.nextFloat(50,150);
            // Subtracting half the bottle's size puts its centre on the i-th bottle_alternative
            // point plus the world offset.
            final float targetY =
                    findEntity("bottle_alternative",i).getY() + getOffsetY() - bottle.getHeight()/2;
            final float targetX =
                    findEntity("bottle_alternative",i).getX() + getOffsetX() - bottle.getWidth()/2;


           schedule(new Timer.Task() {
                @Override
                public void run() {
                    playVoiceWithVolume("bottle_drop", 1);
                }
            }, waitTime);

            // Each bottle starts at y -200 in its final column, so only its y value is tweened.
            bottle.setY(-200.0f);
            
            bottle.setX(targetX);
            // The bottle falls in 0.2 s, moves by randomY in 0.1 s and settles back in 0.1 s. With
            // waitTime 0.1, targetY 300 and randomY 100, it reaches 300 at 0.3 s, 200 at 0.4 s and
            // 300 again at 0.5 s.
            t.push(Tween.to(bottle,201, 0.2f).target(targetY).delay(waitTime));
            t.push(Tween.to(bottle,201, 0.1f).target(targetY-randomY).delay(waitTime + .2f));
            t.push(Tween.to(bottle,201, 0.1f).target(targetY).delay(waitTime + .2f + .1f));
        }

        t.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                enableInput();
            }
        });

        t.start(getBaseController());

    }
}
