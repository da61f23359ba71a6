/*
 * Main scene of a Jade game, tying a game, its asset and its item data to a name-indexed set of
 * entities and a StageRunner. After init2, loadEntities turns the asset's JadeAssetInfo list into
 * entities. refreshEntities and restoreEntities rerun the same list to replace or re-sync them,
 * and the entities map is what findEntity, getEntityList and the lookup methods read. Stage calls
 * such as runStages, waitSeconds and advance are forwarded to the runner. A positive alpha dims
 * the scene with a black layer in draw, the back key goes back through the game state, and dispose
 * releases bitmap fonts.
 */
package com.obmebex.gdx.jade;

import aurelienribon.tweenengine.Tween;

import app.action.Action;
import app.action2.SequenceAction;
import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.touch.game.key.BackKeyAdapter;
import app.plugin.ServiceLocator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.assets.GameAssetManager;
import com.obmebex.gdx.animation.FrameAnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.stages.StageControl;
import com.obmebex.gdx.game.stages.StageRunner;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.ReflectionKeep;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.gdx.core.FontConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 游戏的主场景。
 */
public class JadeWorld<G extends JadeGame, A extends JadeAsset> extends GameWorld implements StageControl, ReflectionKeep {

    /**
     * 默认快照名
     */
    public static final String DEFAULT_SNAPSHOT_NAME = "default";

    /**
     * INFINITY表示无穷大
     */
    public static final int INFINITY = -1;

    /**
     * 显示性质：x
     */
    public static final int X = 200;

    /**
     * 显示性质：y
     */
    public static final int Y = 201;

    /**
     * 显示性质：xy
     */
    public static final int XY = 202;

    /**
     * 显示性质：centerX
     */
    public static final int CENTER_X = 203;

    /**
     * 显示性质：centerY
     */
    public static final int CENTER_Y = 204;

    /**
     * 显示性质：centerXY
     */
    public static final int CENTER_XY = 205;

    /**
     * 显示性质：rotation
     */
    public static final int ROTATION = 100;

    /**
     * 显示性质：alpha
     */
    public static final int ALPHA = 400;

    /**
     * 显示性质：SCALE_X
     */
    public static final int SCALE_X = 300;

    /**
     * 显示性质：SCALE_Y
     */
    public static final int SCALE_Y = 301;

    /**
     * 显示性质：SCALE_XY
     */
    public static final int SCALE_XY = 302;

    /**
     * 显示性质：SCALE
     */
    public static final int SCALE = 303;

    /**
     * 加载：先清空场景内容，再创建并加入所有entity
     */
    public static final int ACTION_LOAD = 0;

    /**
     * 刷新：用新创建的entity替换同名的旧entity
     */
    public static final int ACTION_REFRESH = 1;

    /**
     * 恢复：把新创建的entity的显示属性复制到同名的旧entity上
     */
    public static final int ACTION_RESTORE = 2;

    /**
     * Tween type that fadeTo hands to Tween.to when it animates the alpha FloatObject.
     */
    public static final int VALUE = 2001;

    /**
     * The POSITION_ codes reuse 200 to 205, the same numbers as X to CENTER_XY, so the two sets
     * are equal as int values.
     */
    public static final int POSITION_X = 200;

    public static final int POSITION_Y = 201;

    public static final int POSITION_XY = 202;

    public static final int POSITION_CENTER_X = 203;

    public static final int POSITION_CENTER_Y = 204;

    public static final int POSITION_CENTER_XY = 205;

    /**
     * 场景的背景。如果alpha大于0则会产生相应的背景
     */
    protected FloatObject alpha = new FloatObject(0);

    /**
     * 游戏
     */
    protected G game;

    /**
     * 资源
     */
    protected A asset;

    /**
     * 游戏的item数据
     */
    protected JadeItem items;

    /**
     * 场景中按名字索引的entity。
     */
    private HashMap<String, Entity> entities;

    /**
     * 场景运行器，用于运行场景中的各个环节
     */
    private StageRunner controller;

    /**
     * @param width 游戏尺寸
     * @param height 游戏尺寸
     * @param depth 游戏深度
     */
    public JadeWorld(G game, int width, int height, int depth) {
        // super runs first; the asset and item data are then read once from the game and kept, so
        // this world does not see a later replacement of them on the game.
        super(width, height, depth);
        this.game = game;
        this.asset = (A) game.getAsset();
        this.items = game.getItem();
        this.entities = new HashMap<String, Entity>();
        this.controller = new StageRunner(this);
    }

    /**
     * @param width 游戏尺寸
     * @param height 游戏尺寸
     */
    public JadeWorld(G game, int width, int height) {
        this(game, width, height, 0);
    }

    public JadeWorld(G game) {
        // Sizes the world to the design resolution from DisplayConfig, with depth 0.
        this(game, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    public JadeWorld(A asset) {
        // asset.getGame() must give a non-null game, since the chained constructor goes on to read
        // its asset and item data.
        this((G) asset.getGame());
    }

    /**
     * @param width 游戏尺寸
     * @param height 游戏尺寸
     */
    public JadeWorld(A asset, int width, int height) {
        this((G) asset.getGame(), width, height);
    }

    /**
     * @param width 游戏尺寸
     * @param height 游戏尺寸
     * @param depth 游戏深度
     */
    public JadeWorld(A asset, int width, int height, int depth) {
        this((G) asset.getGame(), width, height, depth);
    }

    /**
     * 注册返回键监听，触发时调用resetGame
     */
    private void queueResetGame() {
        // The listener stays for the world's lifetime; pressing back calls resetGame, which a
        // subclass can override.
        addListener(new BackKeyAdapter() {
            @Override
            public void onBackPressed() {
                resetGame();
            }
        });
    }

    @Override
    public void init2() {
        super.init2();
        loadEntities();
        queueResetGame();
    }

    /**
     * 返回上一个界面。
     */
    public void resetGame() {
        ServiceLocator.gameState.goBack();
    }

    @Override
    public void disposeContent() {
        super.disposeContent();
        // Clearing the name index keeps getEntity2 and findEntity from returning entities after
        // content is disposed; ACTION_LOAD relies on this through disposeContent.
        entities.clear();
    }

    public void refreshEntities() {
        applyAssetInfos(asset.getAssetInfos(), ACTION_REFRESH);
    }

    public void restoreEntities() {
        // Only names already indexed are updated; entities created for other names are dropped.
        applyAssetInfos(asset.getAssetInfos(), ACTION_RESTORE);
    }

    @Override
    public A getAsset() {
        return this.asset;
    }

    public void addEntities(Entity[] entities) {
        // Shuffles the given entities among their own positions, matching them by centre point.
        alignEntities(entities, 1, 1);
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        // Runs after super.dispose, still inside this method's lock on the world.
        releaseAssets();
    }

    public void fadeTo(float seconds, float alpha) {
        Tween.to(this.alpha, VALUE, alpha).target(seconds).start(getTweenManager());
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T getEntity2(String entityName) {
        // Unchecked: a missing name gives null, and a stored entity of another type fails with
        // ClassCastException where the caller assigns it.
        return (T) entities.get(entityName);
    }

    @Override
    public G getGame() {
        return game;
    }

    /**
     * @param name 音频名称
     * @return 获取的音频
     */
    public ManagedSound getRegion(String name) {
        return this.asset.getSound(name);
    }

    public void setAlpha(float alpha) {
        this.alpha.value = alpha;
    }

    public void addAnimation(String name) {
        // The default voice named name becomes a one-track sequence for playMusicSequence.
        playMusicSequence(new AudioTrack[]{this.asset.getVoiceFromDefaults(name)});
    }

    @Override
    public void advance() {
        controller.advance();
    }

    @Override
    public void updateCamera() {
        super.updateCamera();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JadeStage> T getStage() {
        return (T) controller.getStage();
    }

     /**
     * 释放所有的Asset资源
     */
    protected void releaseAssets() {
        GameLauncher gameState = ServiceLocator.gameState;
        // Does nothing when there is no launcher, or when it has no asset manager.
        if (gameState != null && gameState.getAssetManager() != null) {
            GameAssetManager assetManager = ServiceLocator.gameState.getAssetManager();

            // Disposal goes over a copy of the entries, so the loop never iterates the live font
            // map while fonts are being disposed.
            Set<Map.Entry<?, ?>> entries = new HashSet<Map.Entry<?, ?>>(assetManager.getBitmapFonts().entrySet());
            for (Map.Entry<?, ?> entry : entries) {
                assetManager.disposeBitmapFont((String) entry.getKey());
            }
        }
    }

    /**
     * 释放除默认字体外的所有文字资源
     */
    protected void releaseTexts() {
        GameLauncher gameState = ServiceLocator.gameState;
        if (gameState != null && gameState.getAssetManager() != null) {
            GameAssetManager assetManager = ServiceLocator.gameState.getAssetManager();

            for (Object item : assetManager.getAll(FreeTypeFont.class)) {
                FreeTypeFont font = (FreeTypeFont) item;
                FontInfo fontInfo = font.getFontInfo();
                // A font is kept when its name matches either default font; every other
                // FreeTypeFont is removed by name.
                if (!fontInfo.getName().equals(FontConfig.defaultChineseFont.getName()) && !fontInfo.getName().equals(FontConfig.defaultFont.getName())) {
                    assetManager.remove(fontInfo.getName());
                }
            }
        }
    }

    public float getAlpha() {
        return alpha.value;
    }

    public HashMap<String, Entity> getEntities() {
        return entities;
    }

    public JadeItem getItemData() {
        return items;
    }

    public boolean isGameReady() {
        return this.game != null && this.game.isReady();
    }

    public void loadEntities() {
        // Uses ACTION_LOAD, which clears content and the name index before adding, so a second
        // call rebuilds the scene instead of stacking duplicates.
        applyAssetInfos(asset.getAssetInfos(), ACTION_LOAD);
    }

    /**
     * 当前执行的handle
     */
    @Override
    public SequenceAction getCurrentHandle() {
        // getCurrentHandle, runStages, startStages, runAfter, waitSeconds, waitUntil and advance
        // all forward to the one StageRunner, so they share its state.
        return controller.getCurrentHandle();
    }

    @Override
    public SequenceAction runStages(JadeStage... stages) {
        return controller.runStages(stages);
    }

    @Override
    public SequenceAction startStages(List<JadeStage> stages) {
        return controller.startStages(stages);
    }

    public ManagedMusic getFrameAt(float frame) {
        return asset.getGapSound(frame);
    }

    /**
     * 将场景中所有entity恢复到名为styles的快照
     */
    public void setAllStyle(String styles) {
        for (Entity entity : this.getAllEntities()) {
            entity.restoreSnapshot(styles);
        }
    }

    /**
     * 为场景中所有entity保存名为style的快照
     */
    public void setAllTint(String style) {
        for (Entity entity : this.getAllEntities()) {
            entity.saveSnapshot(style);
        }
    }

    @Override
    public void runAfter(Action action) {
        controller.runAfter(action);
    }

    @Override
    public void waitSeconds(float seconds) {
        controller.waitSeconds(seconds);
    }

    @Override
    public void waitUntil(Condition condition) {
        controller.waitUntil(condition);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityList<T> getEntityList(String key, int start) {
        EntityList<T> result = new EntityList<T>();

        // Collects a contiguous run. For key "btn" and start 0 with btn_a and btn_b present,
        // indices 0 and 1 match; index 2 finds none of btn_c, btnc, btn_2 or btn2 and ends the
        // list with two entries. The first missing index stops the scan even if later names exist.
        for (int i = 0; true; i++) {
            T entity = (T) findEntity(key, start + i);
            if (entity == null) {
                return result;
            }
            else {
                result.add(entity);
            }
        }
    }

    /**
     * 依次查找 key_a、keya、key_0、key0 形式的名字（0对应a）
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T findEntity(String key, int indices) {
        // The last form is looked up without a containsKey check, so null means none of the four
        // names exists; letters run past 'z' for indices from 26, e.g. 26 gives '{'.
        if (this.entities.containsKey(key + "_" + (char) ('a' + indices))) {
            return this.getEntity2(key + "_" + (char) ('a' + indices));
        }
        else if (this.entities.containsKey(key + (char) ('a' + indices))) {
            return this.getEntity2(key + (char) ('a' + indices));
        }
        else if (this.entities.containsKey(key + "_" + indices)) {
            return this.getEntity2(key + "_" + indices);
        }
        else {
            return this.getEntity2(key + indices);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityList<T> getEntityList(String key, char start) {
        // A char start maps to its offset from 'a', so 'c' starts at index 2.
        return getEntityList(key, start - 'a');
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityList<T> getEntityRange(String key, int start, int end) {
        EntityList<T> list = new EntityList<T>();

        // Only the plain key+number form is read, end is inclusive, and a missing name adds null:
        // key "star" with 1 to 3 reads star1, star2 and star3.
        for (int i = start; i <= end; i++) {
            list.add(getEntity2(key + i));
        }

        return list;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityList<T> getEntityRange(String key, char start, char end) {
        // Letters become numbers here, so ('b','d') reads key1, key2 and key3, not keyb to keyd.
        return getEntityRange(key, start - 'a', end - 'a');
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T findEntity(String key, char index) {
        return findEntity(key, index - 'a');
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T findEntity(String key, int index1, int index2) {
        // Tries four forms in order: indices (1,2) with key "tile" check tile_b_c, tilebc,
        // tile_1_2 and finally tile12, which returns null when absent.
        if (this.entities.containsKey(key + "_" + (char) ('a' + index1) + "_" + (char) ('a' + index2))) {
            return this.getEntity2(key + "_" + (char) ('a' + index1) + "_" + (char) ('a' + index2));
        }
        else if (this.entities.containsKey(key + (char) ('a' + index1) + (char) ('a' + index2))) {
            return this.getEntity2(key + (char) ('a' + index1) + (char) ('a' + index2));
        }
        else if (this.entities.containsKey(key + "_" + index1 + "_" + index2)) {
            return this.getEntity2(key + "_" + index1 + "_" + index2);
        }
        else {
            return this.getEntity2(key + index1 + index2);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T findEntity(String key, char index1, char index2) {
        return findEntity(key, index1 - 'a', index2 - 'a');
    }

    /**
     * @param action 创建、修改、还是恢复
     */
    protected void applyAssetInfos(List<JadeAssetInfo> assets, int action) {
        // Assets are applied in list order, so when two infos share a name the later one owns the
        // map entry; under ACTION_LOAD both are still added to the scene.
        if (action == ACTION_LOAD) {
            disposeContent();
        }
        for (int i = 0; i < assets.size(); i++) {
            applyAssetInfo(assets.get(i), action);
        }
    }

    private void applyAssetInfo(JadeAssetInfo asset, int action) {
        Entity entity = asset.createEntity(this.game);
        // An info whose createEntity returns null is skipped under every action.
        if (entity == null) {
            return;
        }

        if (action == ACTION_LOAD) {
            this.entities.put(asset.Name, entity);
            addEntity(entity);
        }
        else if (action == ACTION_REFRESH) {
            // A name not yet indexed is simply added, so a refresh also picks up new entries.
            if (this.entities.containsKey(asset.Name)) {
                removeEntity(this.entities.get(asset.Name));
            }

            this.entities.put(asset.Name, entity);
            addEntity(entity);
        }
        else if (action == ACTION_RESTORE) {
            if (this.entities.containsKey(asset.Name)) {
                Entity oldEntity = this.entities.get(asset.Name);

                // The sprite region or frame animation is copied only when old and new entities
                // are of the same kind; otherwise only the common properties below are copied.
                if (oldEntity instanceof SpriteEntity && entity instanceof SpriteEntity) {
                    ((SpriteEntity) oldEntity).getSprite().setRegion((TextureRegion) ((SpriteEntity) entity).getSprite());
                }
                else if (oldEntity instanceof FrameAnimationEntity && entity instanceof FrameAnimationEntity) {
                    ((FrameAnimationEntity) oldEntity).setAnimation(((FrameAnimationEntity) entity).getAnimationDrawable());
                }

                oldEntity.setPosition(entity.getPosition());
                oldEntity.setWidth(entity.getWidth());
                oldEntity.setHeight(entity.getHeight());
                oldEntity.setRotation(entity.getRotation());
                oldEntity.setScale(entity.getScale());
                oldEntity.setAlpha(entity.getAlpha());
                oldEntity.setTag(entity.getIntTag());
                oldEntity.setVisibility(entity.getVisibility());
                // The old entity is re-enabled whatever its prior state, and the freshly created
                // entity is never added to the scene.
                oldEntity.setEnabled(true);
            }
        }
    }

    public void loadAsset(String key, Runnable runnable) {
        // The default voice for key and the runnable are handed to playMusicSequenceThen.
        playMusicSequenceThen(asset.getVoiceFromDefaults(key), runnable);
    }

    /**
     * 随机交换entities的位置，并按对齐点对齐；entities数组按交换后的顺序重新排列
     *
     * @param position_x 0按左边，1按中点，其他按右边
     * @param position_y 0按y，1按中点，其他按y加高度
     */
    public void alignEntities(Entity[] entities, int position_x, int position_y) {
        // The slots are the entities' original anchor points. index is then shuffled so that slot
        // i receives entity index[i], which is moved so its own anchor lands on that slot.
        List<Integer> index = new ArrayList<Integer>();
        for (int i = 0; i < entities.length; i++) {
            index.add(i);
        }

        List<Vector2> positions = new ArrayList<Vector2>();
        for (int i = 0; i < entities.length; i++) {
            float x, y;

            // Spine entities use their x and y directly as the anchor, without width or height
            // offsets.
            if (position_x == 0 || entities[i] instanceof SpineAnimationEntity) {
                x = entities[i].getX();
            }
            else if (position_x == 1) {
                x = entities[i].getX() + entities[i].getWidth() / 2;
            }
            else {
                x = entities[i].getX() + entities[i].getWidth();
            }

            if (position_y == 0 || entities[i] instanceof SpineAnimationEntity) {
                y = entities[i].getY();
            }
            else if (position_y == 1) {
                y = entities[i].getY() + entities[i].getHeight() / 2;
            }
            else {
                y = entities[i].getY() + entities[i].getHeight();
            }

            positions.add(new Vector2(x, y));
        }

        ListUtils.shuffle(index);

        // Example with position_x 1: A at x 0 with width 100 and B at x 300 with width 50 give
        // anchors 50 and 325; if index becomes [1,0], B moves to 50-25=25 and A to 325-50=275.
        for (int i = 0; i < entities.length; i++) {
            float x, y;
            int j = index.get(i);

            if (position_x == 0 || entities[i] instanceof SpineAnimationEntity) {
                x = positions.get(i).x;
            }
            else if (position_x == 1) {
                x = positions.get(i).x - entities[j].getWidth() / 2;
            }
            else {
                x = positions.get(i).x - entities[j].getWidth();
            }

            if (position_y == 0 || entities[i] instanceof SpineAnimationEntity) {
                y = positions.get(i).y;
            }
            else if (position_y == 1) {
                y = positions.get(i).y - entities[j].getHeight() / 2;
            }
            else {
                y = positions.get(i).y - entities[j].getHeight();
            }

            entities[j].setX(x);
            entities[j].setY(y);
        }

        // The copy is needed because rewriting entities in place would overwrite entries still to
        // be read; afterwards entities[i] is the one standing at slot i, e.g. [B, A] in the
        // example above.
        Entity[] result = Arrays.copyOf(entities, entities.length);
        for (int i = 0; i < entities.length; i++) {
            entities[i] = result[index.get(i)];
        }
    }

    @Override
    public void insertEntity(Entity oldEntity, Entity newEntity) {
        super.insertEntity(oldEntity, newEntity);

        // Every name bound to oldEntity is rebound, so an entity indexed under several names is
        // replaced under all of them; setValue does not change the map's structure, so it is
        // allowed during the iteration.
        if (entities.containsValue(oldEntity)) {
            for (Map.Entry<String, Entity> e : entities.entrySet()) {
                if (e.getValue() == oldEntity) {
                    e.setValue(newEntity);
                }
            }
        }
    }

    /**
     * 用newEntityClass中参数为(oldEntity)或(场景, oldEntity)的构造函数创建新entity，并替换场景中的oldEntity
     */
    public <U extends Entity, V extends U> V createEntity(U oldEntity, Class<V> newEntityClass) {
        // Parameter types must match exactly by ==, so a constructor declared for a superclass of
        // oldEntity or of this world is not chosen; getConstructors returns no fixed order, so
        // with several matches any one may be used.
        for (Constructor<?> c : newEntityClass.getConstructors()) {
            if ((c.getParameterTypes().length == 1 && c.getParameterTypes()[0] == oldEntity.getClass())
                    || (c.getParameterTypes().length == 2 && c.getParameterTypes()[0] == this.getClass() && c.getParameterTypes()[1] == oldEntity.getClass())) {
                try {
                    Entity newEntity = null;
                    if (c.getParameterTypes().length == 1) {
                        newEntity = (Entity) c.newInstance(oldEntity);
                    }
                    else {
                        newEntity = (Entity) c.newInstance(this, oldEntity);
                    }

                    insertEntity(oldEntity, newEntity);

                    // On success the new entity has already replaced oldEntity in the scene and in
                    // the name index.
                    return (V) newEntity;
                }
                catch (Exception e) {
                    // A constructor that throws is reported and ends the search with null, without
                    // trying other constructors.
                    ExceptionHandler.reportThrowableDebug(e);
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    public void draw(Batch batch) {
        // With alpha 0.5, a half-transparent black rectangle covers the whole world. It is drawn
        // before super.draw, so the content is painted over it; at 0 or below nothing is drawn.
        if (this.alpha.value > 0) {
            ShapeRenderer shapeRenderer = beginShapes(batch, ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(new Color(0, 0, 0, alpha.value));
            shapeRenderer.rect(0, 0, this.getWorldWidth(), this.getWorldHeight());
            endShapes(batch);
        }

        super.draw(batch);
    }

    /**
     * Seconds the launcher waits before switching to this world; 0 switches through transition.
     */
    public float getTransitionDelay() {
        return 0;
    }

    /**
     * A world without its own transition switches at once.
     */
    public void transition(JadeGame from, JadeGame to, Runnable onFinished) {
        // A null callback is allowed and simply skipped.
        if (onFinished != null) {
            onFinished.run();
        }
    }

    /**
     * Entities from the asset table go to the content layer, or to the overlay layer when marked
     * as front; their design positions are fitted to the viewport first, as the scenes' own
     * positions are (getContentOffsetX() + design x).
     */
    public void addBackEntity(Entity entity) {
        // addBackEntity and addMiddleEntity behave the same, and both add to the content layer.
        adjustEntityToViewport(entity);
        getContent().addChild(entity);
    }

    public void addMiddleEntity(Entity entity) {
        adjustEntityToViewport(entity);
        getContent().addChild(entity);
    }

    public void addFrontEntity(Entity entity) {
        adjustEntityToViewport(entity);
        getOverlayLayer().addChild(entity);
    }

    public <T extends Entity> T getEntityByName(String entityName) {
        return getEntity2(entityName);
    }

    public app.audio.ManagedSound getSound(String name) {
        return asset.getSound(name);
    }

    public <T extends Entity> T find(String entityName) {
        return getEntity2(entityName);
    }
}
