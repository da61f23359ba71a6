/*
 * Supplies the spoken prompt text for a named voice line. It looks first in per-story lists read
 * from JSON files, then in a few built-in entries. Both maps are static and filled once when the
 * class loads. The current story id from StoryNavigator chooses which list is searched.
 */
package com.obmebex.lms.zhstory.data;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.plugin.Services;

import java.util.HashMap;
import java.util.List;

public class TVVoiceData implements KeepMarker {

    private String name;
    private String content;

    /**
     * Fallback entries keyed by line name, used when the current story's list has no match.
     */
    private static HashMap<String, TVVoiceData> data = new HashMap<String, TVVoiceData>();

    public TVVoiceData() {
    }

    public TVVoiceData(String name, String content) {
        this.name = name;
        this.content = content;
    }

    private static final String[] voices = { "threepig", "magicdrawboard", "jackbean", "snowwhite", "nezha" };

    private static HashMap<String, List<TVVoiceData>> voiceData = new HashMap<String, List<TVVoiceData>>();

    static {

        data.put("s3_g1_pig1_1", new TVVoiceData("s3_g1_pig1_1", "小朋友，点一点稻草，来帮猪大哥盖房顶吧。"));
        data.put("s4_g1_pig2_1", new TVVoiceData("s4_g1_pig2_1", "小朋友，点一点木头，\n来帮猪二哥把木板装到屋顶上去吧。"));
        data.put("s5_g1_pig3_2", new TVVoiceData("s5_g1_pig3_2", "小朋友，你能点一点石头，\n帮猪小弟把房顶垒起来吧。"));

        for (String voice : voices) {

            // Here data is the local list parsed from this story's JSON, not the static map above.
            List<TVVoiceData> data = Services.objectLookup.loadAll(TVVoiceData.class,
                    Gdx.files.internal("zhstory/data/" + voice + ".json").readString());

            voiceData.put(voice, data);
        }
    }

    public static String getText(String name) {

        List<TVVoiceData> list = voiceData.get(StoryNavigator.getInstance().getStoryId());
        if (list != null) {
            for (TVVoiceData item : list) {
                if (item.name != null && item.name.equals(name)) {
                    // The JSON text carries line breaks as a backslash followed by n, and these
                    // are turned into real newlines here.
                    return item.content.replace("\\n", "\n");
                }
            }
        }

        // Returns null when neither source knows the name.
        if (!data.containsKey(name)) {
            return null;
        }

        return data.get(name).content;
    }

}
