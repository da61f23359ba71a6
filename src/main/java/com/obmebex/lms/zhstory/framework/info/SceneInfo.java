/*
 * Loads scene rows from the current story's GameInfoScene class by reflection, keeps those whose
 * name equals the type, and converts them to JadeItemInfo objects. load must run before
 * toJadeItems; otherwise toJadeItems returns an empty list.
 */
package com.obmebex.lms.zhstory.framework.info;

import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景信息
 */

public class SceneInfo extends InfoManager {

    static final String SCENE_NAME = "Scene";

    public SceneInfo(String type) {
        super(type);
    }

    @Override
    public void load() {
        String gamePackage = "com.obmebex.lms.zhstory." + StoryNavigator.getInstance().getStoryId() + ".";
        String infoPath = gamePackage + "info.shared.";
        String infoName = infoPath + "GameInfoScene";
        try {
            Class<?> infoClass = Class.forName(infoName);
            Field field = infoClass.getField("data");
            data = (InfoItem[])field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        filterByType();
    }

    public List<JadeItemInfo> toJadeItems() {
        List<JadeItemInfo> items = new ArrayList<JadeItemInfo>();
        for (int i = 0; i < this.items.size(); i++) {
            InfoItem item = this.items.get(i);
            items.add(new JadeItemInfo(item.name, item.args));
        }
        return items;
    }

}
