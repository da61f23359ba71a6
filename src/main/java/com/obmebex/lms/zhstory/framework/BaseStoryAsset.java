/*
 * Holds assets for story games. It derives resource folders from the game's dotted name and loads
 * voice clips from them. It also builds speech-bubble patches from the bubble atlas under
 * uiBasePath and exposes the base class's loaders under the names the framework and scenes call.
 * Every path is built from getGame(), getGamePath() and uiBasePath, so the game must be set before
 * any loader is used.
 */
package com.obmebex.lms.zhstory.framework;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

import com.obmebex.gdx.animation.SpineAnimationAsset;

import app.audio.AudioClip;
import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.engine.base.graphics.BubblePatch;

public class BaseStoryAsset extends BaseZhstoryAsset {

	public static final int CHARACTER_BUBBLE_PATCH_PADDING = 60;
	
	public static final int NARRATOR_BUBBLE_PATCH_PADDING = 15;

    public static final int CHARACTER_TEXT_BUBBLE_TEXT_PADDING = 60;
    
    public static final int NARRATOR_BUBBLE_TEXT_PADDING = 23;

    public BubblePatch centerBubble;
    
    public BubblePatch leftBubbleUp;

    public BubblePatch rightBubbleUp;

    public BubblePatch leftBubbleDown;
    
    public BubblePatch rightBubbleDown;
    
    public FreeTypeFont textFont;


	public String loadBundle() {		
		// Keeps the first dot-separated part of the game name: "story.scene1" gives "story", and a
		// name with no dot is returned whole.
		return getGame().getGameName().split("\\.")[0];
	}
	
	public String getResourcePath(){
		String gameName = getGame().getGameName();
		// The dot is escaped because split takes a regular expression.
		String[] strs = gameName.split("\\.");
		
		com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
		
		// Every segment except the last becomes a folder, and the last is replaced by "shared":
		// "a.b.c" gives "a/b/shared", and a name with no dot gives just "shared".
		for(int i = 0; i < strs.length; i++){
			if(i != strs.length-1){
				String chinese = strs[i];
				sb.append(chinese + "/");
			}else{
				sb.append("shared");
			}
		}

		return sb.toString();
	}
	
	public BaseStoryAsset(JadeGame<?, ?> game) {
		super(game);
	}
	
	public BubblePatch createBubble(String name, int padding) {
        // The region is looked up by name in the bubble atlas, and the same padding is used on all
        // four sides.
        TextureRegion bubbleSheet = getRegion(uiBasePath + "/bubble.txt", name);

        // The patch keeps the region's own width and height as its size.
        BubblePatch bubble = new BubblePatch(bubbleSheet, padding, padding, padding, padding, bubbleSheet.getRegionWidth(), bubbleSheet.getRegionHeight());

        return bubble;
    }
	
	public ManagedMusic loadVoice(String name){
		// For a name "hello" under game "story.scene1" this loads getGamePath() +
		// "/story/shared/hello.mp3".
		return getMusic(getGamePath() + "/" + getResourcePath() + "/" + name + ".mp3");
	}
	
	public void addBubbleImage(String name){
		// Registers the named bubble image as an IMAGE asset whose path is the atlas path followed
		// by the image name.
		JadeAssetInfo text = new JadeAssetInfo(name, "IMAGE", uiBasePath + "/" + "bubble.txt" + "/" + name);
		loadAsset(text);
	}
	
	public ManagedSound loadSoundEffect(String name){
		return null;
	}
	
	public void handleEvent(String event, String category){}

	// Loading by path, under the names the framework and the scenes use.
	public TextureRegion getRegion(String atlasPath, String name) {
		return findAtlasRegion(atlasPath, name);
	}

	public ManagedMusic getMusic(String path) {
		return loadMusic(path);
	}

	public SpineAnimationAsset loadSkeleton(String path) {
		return loadAnimation(path);
	}

	public AudioClip findAudioClip(String name) {
		return getAudioClip(name);
	}
}
