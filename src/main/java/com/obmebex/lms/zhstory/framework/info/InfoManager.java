package com.obmebex.lms.zhstory.framework.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理各种信息的类
 * <pre>
 *     ActorInfo: 描述一个NPC如何出场
 *     SceneInfo: 场景信息
 *     TweenInfo: tween动画信息
 *     StoryInfo: 描述一个故事岛的所有单词编码信息
 *     WordInfo: 描述World单词的信息
 * </pre>
 */
public abstract class InfoManager {

    protected static final String GAME_INFO_NAME = "GameInfo";

    // jadeinfomanager 的名字
    static final String JADE_INFO_NAME = "JadeInfoManager";

    // 所有符合类型的info
    protected List<InfoItem> items = new ArrayList<InfoItem>();

    // 这个class的所有info
    protected InfoItem[] data = new InfoItem[] {};

    // 这个manager关注的info type
    protected String type;

    /**
     * type is compared exactly against InfoItem.name when filtering data.
     */
    public InfoManager(String type) {
        this.type = type;
    }

    public abstract void load();

    /**
     * 从确定type的items中寻找一个特定的item
     * @param field 关键词
     * @param index 从哪一个arg中找
     */
    public InfoItem findItem(String field, int index) {
        // Returns the first match in items order, or null; every item must have more than index
        // args or this throws.
        for (InfoItem info : items) {
            if (info.args[index].equals(field)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Sets done back to false on every filtered item; entries of other types in data are left as
     * they are.
     */
    public void resetAll() {
        for (InfoItem info : items) {
            info.done = false;
        }
    }

    /**
     * 把全部data编码中符合type的item放到当前type的items的排下
     */
    protected void filterByType() {
        // Appends without clearing items, so calling it twice duplicates entries.
        for (int i = 0; i < data.length; i++) {
            InfoItem currItem = data[i];
            if (currItem.name.equals(type)) {
                items.add(currItem);
            }
        }
    }
}
