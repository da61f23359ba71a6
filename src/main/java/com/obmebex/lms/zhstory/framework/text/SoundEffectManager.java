/*
 * Loads the sound effect rows of the current story and keeps those of one category in a map keyed
 * by each row's key. The rows come by reflection from a static field on a class whose name is
 * built from the story id. What the manager holds therefore depends on which story is active when
 * it is constructed.
 */
package com.obmebex.lms.zhstory.framework.text;

import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 音效管理器
 */
public class SoundEffectManager {
	static final String TAG = "SoundEffectManager";
	private String category;
	private HashMap<String, SoundEffectInfo> effects = new HashMap<>();

	public SoundEffectManager(String category) {
		this.category = category;
		loadCategory(category);
	}

	/**
	 * Reads the static field data of the story's sound.shared.SoundEffectInfo class, whose name is
	 * built from the story id. If the class or field is missing or inaccessible, the empty array
	 * is returned and the manager stays empty.
	 */
	private SoundEffectInfo[] loadInfos() {
		SoundEffectInfo[] infos = new SoundEffectInfo[0];
		String storyId = StoryNavigator.getInstance().getStoryId();
		String clsName = "com.obmebex.lms.zhstory." + storyId + ".sound.shared.SoundEffectInfo";
		try {
			Class<?> cls = Class.forName(clsName);
			Object obj = cls.getField("data").get(null);
			infos = (SoundEffectInfo[]) obj;
		} catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException ignore) {
		}

		return infos;
	}

	public String getCategory() {
		return category;
	}

	public List<SoundEffectInfo> getEffectList() {
		List<SoundEffectInfo> infos = new ArrayList<>();
		Iterator<String> it = effects.keySet().iterator();
		while (it.hasNext()) {
			infos.add(effects.get(it.next()));
		}
		return infos;
	}

	/**
	 * Returns the live map, so changes made by callers affect getEffect.
	 */
	public HashMap<String, SoundEffectInfo> getEffectMap() {
		return effects;
	}

	private void loadCategory(String category) {
		SoundEffectInfo[] infos = loadInfos();

		for (int i = 0; i < infos.length; i++) {
			SoundEffectInfo info = infos[i];

			String cate = info.category;
			String key = info.key;

			if (cate.equals(category)) {
				// A later row with the same key replaces an earlier one.
				effects.put(key, info);
			}
		}
	}

	public SoundEffectInfo getEffect(String key) {
		if (effects.containsKey(key)) {
			return effects.get(key);
		}
		return null;
	}

	public SoundEffectInfo findByFileName(String fileName) {
		SoundEffectInfo effectInfo = null;

		Iterator<String> it = effects.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			SoundEffectInfo info = effects.get(key);
			// Keeps scanning after a match, so when several rows share a file name, the last one
			// in map iteration order is returned; null when none match.
			if (info.fileName.equals(fileName)) {
				effectInfo = info;
			}
		}
		return effectInfo;
	}
}
