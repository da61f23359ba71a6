/*
 * Turns table rows of string attributes (JadeItemInfo.Attributes) into story steps and actions for
 * a BaseStoryWorld. As the build methods read them, column 0 is the group name, 1 the variant, 2
 * the type, 3 the entity name, 4 the animation names, 5 the zorder, 6 the voice, sound or tween
 * names and 7 the prop names. groupItemsByName has to run first: it gathers rows into ItemGroups
 * and records the ordered phase names. The build methods each turn one group into a phase or step.
 * Actions registered with addAction and addGlobalAction, and game steps registered with addStep,
 * are then matched by group name or entity name.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AnimationSequenceAction;
import com.obmebex.lms.zhstory.framework.action.GroupTweenAction;
import com.obmebex.lms.zhstory.framework.action.SoundAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.text.SoundCue;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.popup.PopupPositions;
import f.g.b.locale.TextUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryItemBuilder {

    /**
     * Prefix of the name of an optional marker entity; for a prop named "key", buildPropStep looks
     * up "item_settle_position_key" and takes its position as the settle position.
     */
    public static final String SETTLE_POSITION_KEY = "item_settle_position";
    public static final int ANIMATION_KIND = 0;
    public static final int SEQUENCE_KIND = 1;
    public static final int VOICE_KIND = 2;
    public static final int SOUND_KIND = 3;
    public static final int TWEEN_KIND = 4;
    public static final int OTHER_KIND = 5;
    public static final int KIND_SIX = 6;
    public static final int KIND_SEVEN = 7;
    public static final int SETTLE_DELAY = 20;
    public static final String ANIMATION_KEY = "animation";
    public static final String POPUP_KEY = "popup";
    public static final String GAME_KEY = "game";
    public static final String INTERACTION_KEY = "interaction";
    public static final String POPUP_FINAL_ITEM = "popup_final_item";
    public static final String POPUP_INSTRUCTION = "popup_instruction";

    /**
     * Type strings that buildStep compares with column 2, after any "async_" prefix has been
     * removed.
     */
    public static final String ANIMATION_TYPE = "animation";
    public static final String ANIMATION_SEQUENCE = "animation_sequence";
    public static final String VOICE_TYPE = "voice";
    public static final String OTHER_TYPE = "other";
    public static final String SOUND_TYPE = "sound";
    public static final String TWEEN_TYPE = "tween";
    /**
     * Found anywhere in the type string, and every occurrence is removed; for example
     * "async_voice" becomes "voice" and marks the action as auto-completing.
     */
    public static final String ASYNC_PREFIX = "async_";
    /**
     * Splits the multi-valued columns 4, 6 and 7; for example "walk,idle" gives two names.
     */
    public static final String SEPARATOR = ",";

    /**
     * A voice field name that contains this tag becomes a narration VoiceAction with a null
     * zorder.
     */
    public static final String ASIDE_TAG = "aside";

    /**
     * If the first row of a group has a type starting with "popup", groupItemsByName gives that
     * group three phases instead of one.
     */
    public static final String POPUP_TYPE = "popup";

    /**
     * Appended to a popup group name; group "p1" yields the phases
     * "p1_popup_game_instruction_phase", "p1" and "p1_popup_game_final_item_phase", in that order.
     */
    public static final String INSTRUCTION_PHASE_SUFFIX = "_popup_game_instruction_phase";
    public static final String FINAL_ITEM_PHASE_SUFFIX = "_popup_game_final_item_phase";

    /**
     * Phase names in the order in which their groups first appear in the rows; a popup group adds
     * three entries.
     */
    private List<String> phases = new ArrayList<>();

    /**
     * Maps each phase name to its group; the three phase names of a popup group all point to the
     * same ItemGroup instance.
     */
    private HashMap<String, ItemGroup> groups = new HashMap<>();

    /**
     * Keyed by group name and read by findGameStep; a second entry under the same name replaces
     * the first.
     */
    private HashMap<String, GameStep> gameSteps = new HashMap<>();

    /**
     * Extra actions per group name that buildStep appends after the actions built from that
     * group's rows.
     */
    private HashMap<String, List<Action>> actionsByName = new HashMap<>();

    // global actions keyed by "*" + entity name, or by entity name
    private HashMap<String, List<Action>> globalActions = new HashMap<>();

    private BaseStoryWorld world;

    private BaseStoryAsset asset;

    /**
     * Raw rows in table order, grouped by groupItemsByName.
     */
    private List<JadeItemInfo> items;

    public StoryItemBuilder(BaseStoryWorld world, List<JadeItemInfo> items) {
        this.world = world;
        // Cached so createPropEntity can load prop images from the asset base path.
        this.asset = world.getAsset();

        this.items = items;
    }

    public List<JadeItemInfo> getItems() {
        return items;
    }

    /**
     * Actions are kept in call order; any number of them can share one key.
     */
    public void addGlobalAction(String name, Action action) {
        if (!globalActions.containsKey(name)) {
            globalActions.put(name, new ArrayList<Action>());
        }
        globalActions.get(name).add(action);
    }

    public List<String> getPhases() {
        return phases;
    }

    /**
     * Reads column 6 as comma-separated tween names and adds, in order, the tween that
     * world.interactionManager returns for each one; "a,b" adds two tweens.
     */
    public GroupTweenAction buildSoundGroup(JadeItemInfo item) {
        GroupTweenAction actions = new GroupTweenAction(world);

        // 缓动动画
        String soundName = item.Attributes[6];
        String[] soundNames = soundName.split(SEPARATOR);
        for (int i = 0; i < soundNames.length; i++) {
            actions.addTween(world.interactionManager.getTween(soundNames[i]));
        }
        return actions;
    }

    public SoundAction buildSound(JadeItemInfo item) {
        // 音效
        String soundName = item.Attributes[6];
        // Column 6 is used whole here and not split, so "a,b" is passed as a single sound name.
        return new SoundAction(world, soundName, true);
    }

    /**
     * Reads the entity from column 3, the voice field name from column 6 and the zorder from
     * column 5, then resolves the SoundCue by reflection. On a missing class, a missing field or
     * an access failure it prints the stack trace and returns null.
     */
    public VoiceAction buildVoice(JadeItemInfo item) {
        String name = item.Attributes[3];
        String voiceName = item.Attributes[6];
        String zorder = item.Attributes[5];
        BaseStoryEntity entity = (BaseStoryEntity) world.findEntity(name);

        try {

            String storyId = StoryNavigator.getInstance().getStoryId();
            // Capitalises the first character, so story id "moon" gives the class
            // com.obmebex.lms.zhstory.moon.voice.shared.VoiceInfoMoon. An empty story id makes
            // substring(0, 1) throw.
            String bookName = storyId.substring(0, 1).toUpperCase() + storyId.substring(1);
            Class VoiceInfoCls = Class.forName("com.obmebex.lms.zhstory." + storyId + ".voice.shared.VoiceInfo" + bookName);
            Field field = VoiceInfoCls.getField(voiceName);
            // The field is read with a null receiver, so it has to be static. A value that is not
            // a SoundCue throws a ClassCastException, which none of the handlers below catches.
            SoundCue soundCue = (SoundCue) field.get(null);
            // 旁白
            if (voiceName.contains(ASIDE_TAG)) {
                return new VoiceAction(entity, null, soundCue, true);
            }
            if (!voiceName.equals("")) {
                // Non-narration voices carry the column 5 zorder.
                return new VoiceAction(entity, zorder, soundCue);
            }
            return new VoiceAction(entity, soundCue);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void putGameStep(String popup, GameStep gameStep) {
        gameSteps.put(popup, gameStep);
    }

    public Action buildOtherAction(JadeItemInfo item) {
        // Completes on its first update and does nothing else, so it fills an action slot without
        // doing any work.
        return new Action() {
            @Override
            public void update() {
                complete();
            }

            @Override
            public void initTypeName() {
                typeName = "other action";
            }
        };
    }

    public void addAction(String name, Action action) {
        if (!actionsByName.containsKey(name)) {
            actionsByName.put(name, new ArrayList<Action>());
        }
        actionsByName.get(name).add(action);
    }

    // The scenes add their own game steps under this name.
    public void addStep(String name, GameStep gameStep) {
        putGameStep(name, gameStep);
    }

    /**
     * For each row it resolves the entity from column 3, builds its voice, sets its hint dot and
     * adds an EntityTaskGroup trigger. It then adds one trigger for each action held under a plain
     * global key. The plain-key triggers are added on every call, whatever the group contains.
     */
    public InteractionPhase buildAnimationGroup(ItemGroup group) {
        InteractionPhase phase = new InteractionPhase(world);
        List<JadeItemInfo> items = group.items;
        for (int i = 0; i < items.size(); i++) {

            JadeItemInfo item = items.get(i);

            String name = item.Attributes[3];

            BaseStoryEntity entity = (BaseStoryEntity) world.findEntity(name);

            VoiceAction voiceAction = buildVoice(item);

            placeEntity(entity);

            // With "*fox" holding [a, b], the trigger for row entity "fox" gets [a, b, voice]: the
            // global actions come first and the voice comes last.
            if (globalActions.containsKey("*" + name)) {
                List<Action> actions = globalActions.get("*" + name);
                Action[] merged = new Action[actions.size() + 1];
                for (int k = 0; k < actions.size(); k++) {
                    merged[k] = actions.get(k);
                }
                merged[actions.size()] = voiceAction;
                EntityTaskGroup step = new EntityTaskGroup(entity, merged);
                phase.addTrigger(step);
            } else {
                EntityTaskGroup step = new EntityTaskGroup(entity, voiceAction);
                phase.addTrigger(step);
            }
        }

        // HashMap key order is not registration order, so triggers from different plain keys can
        // come out in any order; within one key the list order is kept.
        for (String key : globalActions.keySet()) {
            if (!key.startsWith("*")) {
                BaseStoryEntity entity = (BaseStoryEntity) world.findEntity(key);

                List<Action> actions = globalActions.get(key);
                for (int k = 0; k < actions.size(); k++) {
                    EntityTaskGroup step = new EntityTaskGroup(entity, actions.get(k));
                    phase.addTrigger(step);
                }
            }
        }

        return phase;
    }

    public PopupInstructionPhase buildSequence(ItemGroup group) {
        // only the first name of the first item is used
        List<JadeItemInfo> items = group.items;

        if (items == null || items.size() == 0) {
            return null;
        }

        JadeItemInfo itemInfo = items.get(0);

        String attribute = itemInfo.Attributes[6];

        // split attribute
        String[] items1 = attribute.split(SEPARATOR);

        // A value made only of commas, such as ",", splits into an empty array and returns null;
        // "intro,x" gives the instruction name "intro".
        if (items1.length > 0) {
            String name = items1[0];

            return new PopupInstructionPhase(world, name, true);
        }

        return null;
    }

    public HashMap<String, ItemGroup> getGroups() {
        return groups;
    }

    public AnimationSequenceAction buildAnimation(JadeItemInfo item) {
        String name = item.Attributes[3];
        String animationName = item.Attributes[4];
        String zorder = item.Attributes[5];
        // Column 4 may list several animations; "walk,idle" passes two names, together with the
        // column 5 zorder.
        String[] attrs = animationName.split(SEPARATOR);
        BaseStoryEntity entity = (BaseStoryEntity) world.findEntity(name);
        return new AnimationSequenceAction(entity, attrs, zorder);
    }

    public ParallelAnimationStep buildStep(ItemGroup group) {
        // 同一组下的所有物品，统一编排在一个 step 当中
        // 组名称相同，分组的方法：name(第一列)相同所有item，被视为同属于一个组。
        String name = group.name;

        List<JadeItemInfo> items = group.items;

        // This local shadows the globalActions field; it holds the actionsByName list for this
        // group, or stays empty when none was added.
        List<Action> globalActions = new ArrayList<>();
        if (actionsByName.containsKey(name)) {
            globalActions = actionsByName.get(name);
        }

        // One slot per row and then one per extra action; 3 rows and 2 extras give 5 slots, with
        // the extras at indexes 3 and 4.
        Action[] actions = new Action[items.size() + globalActions.size()];
        for (int i = 0; i < items.size(); i++) {
            JadeItemInfo item = items.get(i);
            String type = item.Attributes[2];
            boolean isAutoComplete = false;

            if (type.contains(ASYNC_PREFIX)) {
                type = type.replace(ASYNC_PREFIX, "");
                isAutoComplete = true;
            }

            switch (type){
                case ANIMATION_TYPE:
                    actions[i] = buildEffect(item);
                    break;
                case ANIMATION_SEQUENCE:
                    actions[i] = buildAnimation(item);
                    break;
                case VOICE_TYPE:
                    actions[i] = buildVoice(item);
                    break;
                case SOUND_TYPE:
                    actions[i] = buildSound(item);
                    break;
                case TWEEN_TYPE:
                    actions[i] = buildSoundGroup(item);
                    break;
                case OTHER_TYPE:
                    actions[i] = buildOtherAction(item);
                    break;
                // Column 2 has to be one of the six types once "async_" is removed; any other type
                // leaves the slot null, and the setAutoComplete call below then throws a
                // NullPointerException.
                default:
                    break;
            }
            actions[i].setAutoComplete(isAutoComplete);
        }

        for (int i = 0; i < globalActions.size(); i++) {
            actions[items.size() + i] = globalActions.get(i);
        }

        // 创建 step
        return world.createChainStep(actions);
    }

    /**
     * Builds the final-item phase from the first row only. The prop is created from the first name
     * in column 7, bound as a drop target to the entity named in column 3 and registered on the
     * world. The second comma piece of column 6, if there is one, is passed on as an id: "a,b"
     * passes "b" and "a" passes null.
     */
    public PopupFinalItemPhase buildPropStep(ItemGroup group) {
        List<JadeItemInfo> items = group.items;

        if (items == null || items.size() == 0) {
            return null;
        }

        JadeItemInfo itemInfo = items.get(0);
        String type = itemInfo.Attributes[2];

        String attrs = itemInfo.Attributes[7];


        String[] attr = attrs.split(SEPARATOR);

        String name = itemInfo.Attributes[3];

        BaseStoryPropEntity entity = createPropEntity(type, attr, (BaseStoryEntity) world.findEntity(name));
        ((BaseStandardWorld)world).addPropEntity(entity.getName(), entity);
        String attribute = itemInfo.Attributes[6];
        String[] attrs1 = attribute.split(SEPARATOR);
        PopupFinalItemPhase finalItemStep = null;
        if (attrs1.length > 1) {
            String id3 = attrs1[1];
            finalItemStep = new PopupFinalItemPhase(world,entity, type, id3);
        } else {
            finalItemStep = new PopupFinalItemPhase(world, entity, type, null);
        }

        finalItemStep.onDispose();

        // The settle position is set only when a marker entity named after the prop exists;
        // otherwise the prop keeps its default.
        if (world.findEntity(SETTLE_POSITION_KEY + "_" + entity.getName()) != null) {
            entity.setStartAnimationSettlePos(world.findEntity(SETTLE_POSITION_KEY + "_" + entity.getName()).getPosition());
        }

        return finalItemStep;
    }

    public GameStep findGameStep(ItemGroup group) {
        // For a popup group, group.name holds the final-item suffixed name, so a game step has to
        // be registered under that key for this lookup to find it.
        if (gameSteps.containsKey(group.name)) {
            return gameSteps.get(group.name);
        }
        return null;
    }


    public PopupGamePhase buildDialogStep(ItemGroup group) {
        List<JadeItemInfo> items = group.items;

        if (items == null || items.size() == 0) {
            return null;
        }

        JadeItemInfo itemInfo = items.get(0);
        String type = itemInfo.Attributes[2];

        PopupGamePhase dialogStep;
        // Column 7 must not be null. A non-empty value is split into the popup's items, and an
        // empty one uses the constructor without items.
        if (!itemInfo.Attributes[7].equals("")) {
            String tail = itemInfo.Attributes[7];
            String[] item = tail.split(SEPARATOR);

            dialogStep = new PopupGamePhase(world, type, item);
        } else {
            dialogStep = new PopupGamePhase(world, type);
        }
        return dialogStep;
    }

    /**
     * Meant to run once: a second call would append every row to its existing group again. A
     * group's variant, and whether it is a popup, come from its first row only.
     */
    public void groupItemsByName() {
        // 按名称分组
        for (int i = 0; i < items.size(); i++) {
            // 名称相同的为一组
            JadeItemInfo itemInfo = items.get(i);
            String name = itemInfo.Attributes[0];
            String variant = itemInfo.Attributes[1];
            String type = itemInfo.Attributes[2];

            // Popup groups are also stored under their bare name, so later rows with that name are
            // still appended to the same group.
            if (!groups.containsKey(name)) {
                ItemGroup group = new ItemGroup();
                group.name = name;
                group.variant = variant;
                group.items = new ArrayList<JadeItemInfo>();
                group.items.add(itemInfo);
                // 每一个 instruction 都要创建不同的 phase
                if (type.startsWith(POPUP_TYPE)) {
                    // 加 popup
                    group.name = name + INSTRUCTION_PHASE_SUFFIX;
                    phases.add(group.name);
                    groups.put(group.name, group);
                    // 加 phase
                    group.name = name;
                    phases.add(group.name);
                    groups.put(group.name, group);
                    // 加 拖动
                    group.name = name + FINAL_ITEM_PHASE_SUFFIX;
                    phases.add(group.name);
                    groups.put(group.name, group);
                } else {
                    phases.add(name);
                    groups.put(name, group);
                }
            } else {
                ItemGroup group = groups.get(name);
                group.items.add(itemInfo);
            }
        }
    }


    /**
     * Builds a single named animation from columns 3 to 5 and uses the entity's own
     * stop-before-animation flag. The entity has to exist, or isStoppedBeforeAnimation throws a
     * NullPointerException.
     */
    public AnimationAction buildEffect(JadeItemInfo item) {
        String name = item.Attributes[3];
        String animationName = item.Attributes[4];
        String zorder = item.Attributes[5];

        BaseStoryEntity entity = (BaseStoryEntity) world.findEntity(name);
        AnimationAction action = new AnimationAction(entity, animationName, zorder, entity.isStoppedBeforeAnimation());

        // Only the three name and animation pairs below get setSkipMissing(true); every other pair
        // keeps the action's default.
        if ("1stz".equals(name) && "kill".equals(animationName)) {
            action.setSkipMissing(true);
        }

        if ("longgong".equals(name) && "idle3".equals(animationName)) {
            action.setSkipMissing(true);
        }

        if ("belt".equals(name) && "belt".equals(animationName)) {
            action.setSkipMissing(true);
        }

        return action;
    }

    public void placeEntity(BaseStoryEntity entity) {
        Vector2 pos = new Vector2();
        pos.x = entity.getX() - world.getOffsetX();
        pos.y = entity.getY() - entity.getHeight() / 2 - world.getOffsetY();
        // hint dot position from the drag-drop binder
        Vector2 hint = world.dragDropBinder.getPosition(entity);
        entity.setHintDotPosition(hint.x, hint.y);
    }

    /**
     * Loads the image at "<base>/<type with dots as slashes>/<encoded name>.png"; type "popup.bag"
     * looks under "<base>/popup/bag/". The sprite is placed at the popup position stored for that
     * type, shifted by the world offset. The type has to have an entry in PopupPositions, or pos
     * is null and setPosition throws.
     */
    private BaseStoryPropEntity createPropEntity(String type, String[] names, BaseStoryEntity dropTarget) {
        BaseStoryPropEntity entity;

        String name = names[0];

        // 按类型取弹窗中的位置
        Vector2 pos = PopupPositions.popupPositions.get(type);

        String atlasPath = asset.getBasePath() + "/" + type.replace(".", "/");

        TextureRegion region = asset.loadImage(atlasPath + "/" + TextUtil.encodeHashes(name) + ".png");

        // 生成 PropEntity
        SpriteEntity entity1 = new SpriteEntity(region);
        entity1.setPosition(pos.x + world.getOffsetX(), pos.y + world.getOffsetY());

        entity = new BaseStoryPropEntity(entity1, world);
        entity.setVisibility(1);
        entity.setZOrder(20);
        entity.setDestinationEntity(dropTarget);
        entity.setName(name);
        return entity;
    }

    /**
     * An inner class, so each instance is tied to this builder. Its items are kept in row order.
     */
    public class ItemGroup {
        public String name;
        public String variant;
        public List<JadeItemInfo> items;
    }
}
