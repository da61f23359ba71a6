/*
 * Refers to one audio file by its path and turns that path into asset descriptors, a name, a
 * prefixed key, or a playable clip from the game's asset manager. getAudio uses the clip the
 * manager already holds under the raw path and otherwise asks the manager to load it, and play
 * starts whatever getAudio returns.
 */
package app.audio;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoFactory;
import com.obmebex.gdx.jade.JadeGame;

public class MusicAssetRef implements AudioSource
{
	private String path;
	public MusicAssetRef(String path)
	{
		this.path = path;
	}

	public JadeAssetInfo getAssetInfo() {

		return JadeAssetInfoFactory.createMusic(this.getName(), this.getAssetKey());
	}

	/**
	 * Takes the last path segment and removes ".mp3" from it, so "music/theme.mp3" gives "theme".
	 */
	public String getName() {
		String[] parts = path.split("/");
		return parts[parts.length - 1].replace(".mp3", "");
	}

	public String getPath(){
		return this.path;
	}

	public JadeAssetInfo getBundleInfo() {
		return JadeAssetInfoFactory.createSound(this.getName(), this.getAssetKey());
	}


	public String getAssetKey(){
		return "app:" + path;
	}

	/**
	 * The lookup uses the raw path, not the "app:"-prefixed asset key.
	 */
	@Override
	public AudioClip getAudio(JadeGame game){
		if(game.getAsset().isLoaded(path)){
			return  (AudioClip) game.getAsset().getAsset(path);
		}else{
			return getSoundHandle(game);
		}
	}


	public ManagedSound getMusicHandle(JadeGame game) {
		return game.getAsset().loadSound(path);
	}

	public AudioClip play(JadeGame game) {
		AudioClip music = getAudio(game);
		// Returns null without playing when no clip could be obtained.
		if (music != null) {
			music.play();
			return music;
		}else{
			return null;
		}
	}

	public ManagedMusic getSoundHandle(JadeGame game){
 		return game.getAsset().loadMusic(path);
	}
}
