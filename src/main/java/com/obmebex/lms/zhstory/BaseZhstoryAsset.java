/*
 * Asset loader for story games. It derives the image and word folders from the game path, and it
 * picks TV-specific voices when running on TV. It also adjusts the local asset list: one
 * placeholder animation becomes an image, and shared effect sounds and the TV guide animation are
 * added. Its voice helpers cast the game's world to BaseZhstoryWorld, so they require that world
 * type.
 */
package com.obmebex.lms.zhstory;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.rad.RadAsset;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.audio.ManagedMusic;
import f.g.b.locale.LanguageManager;

import java.util.List;

/** 章回故事项目的基类 */
public class BaseZhstoryAsset extends RadAsset {

	private static final String TV_VOICE_PATH = "zhstory/tv/voice";

	public final String imagePath;

	public final String wordPath;

	public BaseZhstoryAsset(JadeGame<?, ?> game) {
		super(game, getAssetFileType());
        // An empty game path gives "image" and "word"; a path like "nezha/scene1" gives
        // "nezha/scene1/image" and "nezha/scene1/word".
        imagePath = getGamePath().equals("") ? "image" : getGamePath() + "/image";
        wordPath = getGamePath().equals("") ? "word" : getGamePath() + "/word";

        if (GameSetup.launchType == LaunchType.TV) {
			addSearchPath(TV_VOICE_PATH);
		}
	}

	/**
	 * Static so it can be passed in the super constructor call, before the instance exists.
	 */
	public static Files.FileType getAssetFileType() {
		return Files.FileType.Local;
	}

	/**
	 * 获取声音
	 *
	 * @param audio 声音名称
	 * @return 声音
	 */
	@Override
	public ManagedMusic getVoice(String audio) {
		// Only TV requests that the world allows take the long search. A failed search, or any
		// other request, ends with the plain lookup of audio.
		if (GameSetup.launchType == LaunchType.TV && ((BaseZhstoryWorld) getGame().getWorld()).isAudioAllowed(audio)) {
			// 尝试加载 (story id)_(audio_name) -> (game name)_(audio_name)_tv -> (audio_name)_tv -> (audio_name)
			String gamePrefix = getGame().getGameName().replace(".", "_");
			String storyId = StoryNavigator.getInstance().getStoryId();
			// The first four tries search only the story's TV voice folder. For story nezha, game
			// nezha.scene1 and audio hello, they ask for nezha_hello, nezha_scene1_hello_tv,
			// hello_tv and then hello in zhstory/tv/voice/nezha.
			ManagedMusic voice = super.getVoiceByCandidates(storyId + "_" + audio, new String[]{TV_VOICE_PATH + "/" + storyId});
			if (voice != null) {
				return voice;
			}
			voice = super.getVoiceByCandidates(gamePrefix + "_" + audio + "_tv", new String[]{TV_VOICE_PATH + "/" + storyId});
			if (voice != null) {
				return voice;
			}
			voice = super.getVoiceByCandidates(audio + "_tv", new String[]{TV_VOICE_PATH + "/" + storyId});				//先查看是否有tv的音频
			if (voice != null) {
				return voice;
			}
			voice = super.getVoiceByCandidates(audio, new String[]{TV_VOICE_PATH + "/" + storyId});							//如果无，再使用下之前的
			if (voice != null) {
				return voice;
			}
			// The remaining tries use the default lookup, whose search paths the constructor
			// extended with zhstory/tv/voice on TV.
			voice = super.getVoice(gamePrefix + "_" + audio + "_tv");
			if (voice != null) {
				return voice;
			}
			voice = super.getVoice(audio + "_tv");				//先查看是否有tv的音频
			if (voice != null) {
				return voice;
			}
			voice = super.getVoice(audio);							//如果无，再使用下之前的
			if (voice != null) {
				return voice;
			}
		}
		return super.getVoice(audio);
	}

	public ManagedMusic loadLocalizedAsset(String nameWithoutPath) {
		ManagedMusic voice = loadWorldAsset(LanguageManager.getTextLocale() + "_" + nameWithoutPath);
		// A voice that is not cached counts as missing, so <locale>_title falls back to title.
		if (!voice.isCached()) {
			voice = loadWorldAsset(nameWithoutPath);
		}
		return voice;
	}

	public ManagedMusic loadWorldAsset(String nameWithoutPath) {
		return ((BaseZhstoryWorld) getGame().getWorld()).findVoice(nameWithoutPath);
	}

	/**
	 * 加载自定义提示语句
	 */
	public ManagedMusic loadInstructionAudio(String nameWithoutPath) {
		// Builds <game path>/voice/instruction/<name>.mp3, so the name must omit the extension.
		return loadMusic(getGamePath() + "/voice/instruction" + "/" + nameWithoutPath + ".mp3");
	}

	@Override
	public List<JadeAssetInfo> getLocalAssetInfos() {
		List<JadeAssetInfo> localAssetInfos = super.getLocalAssetInfos();
		if (!localAssetInfos.isEmpty()){
			for (JadeAssetInfo jadeAssetInfo : localAssetInfos) {
				// Both type and exact path must match, so only the shared static.txt animation is
				// turned into the back.png image under uiBasePath.
				if (jadeAssetInfo.Type.equals("ANIMATION") && jadeAssetInfo.Path.equals("app:zhstory/ui/base/static.txt")){
					jadeAssetInfo.Type = "IMAGE";
					jadeAssetInfo.Path = "app:" + uiBasePath + "/back.png";
				}
			}
		}
		// These are added after the swap loop, so they are never rewritten; the guide spine is
		// added only on TV.
		localAssetInfos.add(new JadeAssetInfo("wrong_effect", "SOUND", "/effect/wrong_s.mp3"));
		localAssetInfos.add(new JadeAssetInfo("click_effect", "SOUND", "/effect/click.mp3"));
		if (GameSetup.launchType == LaunchType.TV) {
			localAssetInfos.add(new JadeAssetInfo("yangyang_guide", "SPINE", "/spine/yangyang.skel", "", ""));
		}


		// The returned list holds the modified entries.
		return localAssetInfos;
	}

	/**
	 * The folder of this game's own files.
	 */
	public String getDirectory() {
		return getGameFolder();
	}

	// Loading by path, under the names the framework, the popups and the scenes use.
	public com.badlogic.gdx.graphics.g2d.TextureRegion loadImage(String path) {
		return loadTextureRegion(path);
	}

	public String getBasePath() {
		return getGamePath();
	}
}
