/*
 * Builds named tween sequences for the current story from the rows of its GameInfoTween class,
 * which load finds by reflection. Each row becomes one TweenAction on a world entity. Rows are
 * grouped by their name column into TweenSequence objects kept in the tweens map, and getTween
 * hands them out by name. load must run after the world's entities and props exist, because
 * createTween looks them up while building.
 */
package com.obmebex.lms.zhstory.framework.info;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.common.AssetTypes;
import com.obmebex.lms.zhstory.framework.tween.AlphaTween;
import com.obmebex.lms.zhstory.framework.tween.PositionTween;
import com.obmebex.lms.zhstory.framework.tween.RotationTween;
import com.obmebex.lms.zhstory.framework.tween.ScalarTween;
import com.obmebex.lms.zhstory.framework.tween.TweenAction;
import com.obmebex.lms.zhstory.framework.tween.TweenSequence;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 从GameInfoTween读取tween动画信息
 */

public class TweenInfo extends InfoManager {

    static final int TWEEN_LIMIT = 10;

    static final String TWEEN_NAME = "Tween";

    // 某个单一属性的tween类型
    static final String ALPHA = "Alpha";
    static final String TRANSLATION = "Translation";
    static final String SCALE = "Scale";
    static final String ROTATION = "Rotation";

    // 在现有值基础上加上某个值
    static final String RELATIVE_PREFIX = "r";

    // 读取info时特殊符号
    static final String SUFFIX_SEP = "_";
    static final String VALUE_SEP = ";";

    // 重复循环单词识别
    static final String REPEAT = "repeat";

    // 名称 -> tween序列
    private HashMap<String, TweenSequence> tweens;

    /**
     * Supplies the entities that tweens act on and is passed to each new TweenSequence.
     */
    private BaseStoryWorld world;

    // kind标志
    static final int KIND_ALPHA = 0;
    static final int KIND_ROTATION = 1;
    static final int KIND_SCALE = 2;
    static final int KIND_TRANSLATION = 3;
    static final int KIND_FOUR = 4;
    static final int KIND_FIVE = 5;
    static final int KIND_SIX = 6;
    static final int KIND_SEVEN = 7;
    static final int KIND_EIGHT = 8;
    static final int KIND_NINE = 9;

    // 缺省easing
    static final aurelienribon.tweenengine.TweenEquation DEFAULT_EASE = aurelienribon.tweenengine.equations.Quad.INOUT;


    public TweenInfo(String type, BaseStoryWorld world) {
        super(type);
        tweens = new HashMap<String, TweenSequence>();
        this.world = world;
    }

    /**
     * 得到一个tween动画序列
     * @param field 节点名称
     */
    public TweenSequence getTween(String field) {
        if (!tweens.containsKey(field)) {
            return null;
        }
        else {
            return tweens.get(field);
        }
    }

    /**
     * A relative value loses its prefix first, so "r0.5" parses to the Float 0.5. A ; separates a
     * pair, so "r10;20" or "10;20" becomes Vector2(10, 20).
     */
    private Object parseValue(String value) {
        if (value.startsWith(RELATIVE_PREFIX)) {
            value = value.replace(RELATIVE_PREFIX, "");
        }
        if (value.contains(VALUE_SEP)) {
            String[] pair = value.split(VALUE_SEP);
            return new Vector2(parseFloat(pair[0]), parseFloat(pair[1]));
        }
        return parseFloat(value);
    }

    private void buildTweens() {
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).args[0];
            boolean isParallel = false;
            // An underscore marks a parallel group: "walk_1" and "walk_2" both go into sequence
            // "walk". Only the row that first creates a sequence sets its parallel flag, so a
            // plain "walk" row listed first makes the whole sequence non-parallel.
            if (name.contains(SUFFIX_SEP)) {
                name = name.replace(name.substring(name.indexOf(SUFFIX_SEP)), "");
                isParallel = true;
            }
            TweenAction twee = createTween(items.get(i));
            if (!tweens.containsKey(name)) {
                TweenSequence sequence = new TweenSequence(world);
                sequence.setParallel(isParallel);
                tweens.put(name, sequence);
            }
            // Actions join their sequence in row order.
            tweens.get(name).add(twee);
        }
    }

    @Override
    public void load() {
        String gamePackage = "com.obmebex.lms.zhstory." + StoryNavigator.getInstance().getStoryId() + ".";
        String infoPath = gamePackage + "info.shared.";
        String infoName = infoPath + "GameInfoTween";
        try {
            Class<?> infoClass = Class.forName(infoName);
            Field field = infoClass.getField("data");
            data = (InfoItem[])field.get(null);
        } catch (ClassNotFoundException e) {
            // A missing class or field prints the stack trace and leaves data unchanged; filtering
            // and building then use the earlier data.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // filterByType must come before buildTweens, which reads only the filtered items.
        filterByType();
        buildTweens();
    }

    private TweenAction createTween(InfoItem item) {
        String[] args = item.args;
        String name = args[0];
        String effected = args[1];
        Entity created;
        // Names starting with prop_ are looked up in the prop map, which requires world to be a
        // BaseStandardWorld or the cast throws ClassCastException; other names come from the
        // world's entity map.
        if (effected.startsWith(AssetTypes.PROP_PREFIX)) {
            created = ((BaseStandardWorld)world).propEntities.get(effected);
        } else {
            created = (Entity) world.getEntities().get(effected);
        }
        String kindString = args[2];
        // Alpha needs no assignment because kind starts as KIND_ALPHA; an unknown kind string maps
        // to -1 and falls to the default case.
        int kind = KIND_ALPHA;
        switch (kindString) {
            case TRANSLATION: kind = KIND_TRANSLATION; break;
            case ROTATION: kind = KIND_ROTATION; break;
            case ALPHA: break;
            case SCALE: kind = KIND_SCALE; break;
            default: kind = -1; break;
        }

        TweenAction action;
        switch (kind) {
            case KIND_ALPHA:
                action = new AlphaTween(created);
                break;
            case KIND_ROTATION:
                action = new RotationTween(created);
                break;
            case KIND_SCALE:
                action = new ScalarTween(created);
                break;
            case KIND_TRANSLATION:
                action = new PositionTween(created);
                break;
            default:
                // 未知类型：不做任何变化
                action = new TweenAction(created) {
                    @Override
                    protected TweenAction prepare() {
                        return null;
                    }

                    @Override
                    public TweenAction setFrom(Object value) {
                        return null;
                    }

                    @Override
                    public TweenAction addTo(Object value) {
                        return null;
                    }

                    @Override
                    public TweenAction setTo(Object value) {
                        return null;
                    }

                    @Override
                    public TweenAction addFrom(Object value) {
                        return null;
                    }
                };
                break;
        }
        // Remaining columns: 3 speed, 4 start value, 5 end value, 6 easing, 7 delay, 8 optional
        // loop kind, 9 an int and 10 a float passed with the loop kind.
        float speed = parseFloat(args[3]);
        action.setSpeed(speed);
        String value1 = args[4];
        String value2 = args[5];
        // A start value beginning with r goes to addTo, and an end value beginning with r goes to
        // addFrom; plain values go to setFrom and setTo.
        if (value1.startsWith(RELATIVE_PREFIX)) {
            action.addTo(parseValue(value1));
        } else {
            action.setFrom(parseValue(value1));
        }
        if (value2.startsWith(RELATIVE_PREFIX)) {
            action.addFrom(parseValue(value2));
        } else {
            action.setTo(parseValue(value2));
        }
        action.setEasing(parseEquation(args[6]));
        action.setDelay(parseFloat(args[7]));
        // An empty column 8 leaves the loop settings alone. Text starting with repeat calls
        // setType, any other text calls setTweenType, and both receive columns 9 and 10.
        if (!args[8].equals("")) {
            if (args[8].startsWith(REPEAT)) {
                action.setType(parseInt(args[9]), parseFloat(args[10]));
            } else {
                action.setTweenType(parseInt(args[9]), parseFloat(args[10]));
            }
        }
        return action;
    }

    /**
     * "Quad.INOUT" resolves to the public static field INOUT of class Quad in the same package as
     * DEFAULT_EASE. An unknown class or field falls back to DEFAULT_EASE, but an existing class
     * name with no field part, like "Quad", throws ArrayIndexOutOfBoundsException at parsed[1].
     */
    private aurelienribon.tweenengine.TweenEquation parseEquation(String equation) {
        String[] parsed = equation.split("\\.");
        try {
            Class<?> equationBase = Class.forName(DEFAULT_EASE.getClass().getPackage().getName() + "." + parsed[0]);
            Field field = equationBase.getField(parsed[1]);
            return (aurelienribon.tweenengine.TweenEquation)field.get(null);
        } catch (ClassNotFoundException cfe) {
            return DEFAULT_EASE;
        } catch (NoSuchFieldException nex) {
            return DEFAULT_EASE;
        } catch (IllegalAccessException iex) {
            return DEFAULT_EASE;
        }
    }

    private float parseFloat(String input) {
        if (input.equals("")) {
            return 0;
        }
        return Float.parseFloat(input);
    }

    private int parseInt(String input) {
        if (input.equals("")) {
            return 0;
        }
        // Ints are parsed through float, so "2.0" gives 2 and "2.7" truncates to 2; an empty
        // string gives 0.
        return (int) Float.parseFloat(input);
    }

}
