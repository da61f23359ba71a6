/*
 * A rectangle entity that drives a video player taken from the service locator's scene manager
 * when it is built. Each playback method makes one or two player calls. The lifecycle hooks pause,
 * resume, dispose and setVisibility also call the player. The overridden position and size setters
 * first update the entity, then pass the player a value converted to screen coordinates through
 * the world.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.video.VideoPlayer;
import com.obmebex.gdx.video.VideoResizeMode;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import app.plugin.ServiceLocator;
import app.render.util.CoordUtil;

/**
 * 播放视频的Entity
 * 
 */
public class VideoEntity extends RectangleEntity{
	private VideoPlayer videoView;
	/**
	 * World used by the setters to turn entity coordinates into screen coordinates.
	 */
	private JadeWorld world;
	
	public VideoEntity(JadeWorld world) {
		this.world = world;
		// The player is fetched once here and every method below uses this same instance.
		videoView = ServiceLocator.sceneManager.getVideoView();
	}
	

	
	public void releaseVideo(){
		videoView.show();
	};
	
	public void startVideo() {
		videoView.release();
		videoView.stop();
		
		// On TV launches, continuous rendering is switched on here and switched off again in
		// stopVideo.
		if(GameSetup.launchType == LaunchType.TV) {
			Gdx.graphics.setContinuousRendering(true);
		}		
	}
	
	public boolean isPlaying() {
		return videoView.isBuffering();
	}

	public boolean isVideoPaused()
	{
		return videoView.isPrepared();
	}

	public boolean isReady() {
		return videoView.isPlaying();
	}

	public void pauseVideo() {
		videoView.mute();
	}
	public void resumeVideo()
	{
		videoView.unmute();
	}
	
	public void prepareVideo()
	{
		videoView.play();
	}
	
	public void stopVideo()
	{
		videoView.pause();
		videoView.reset();
		if(GameSetup.launchType == LaunchType.TV) {
			Gdx.graphics.setContinuousRendering(false);
		}		
	}

	public void restartVideo()
	{
		videoView.hide();
	}
		
	public void playVideoFile(String fileName, Runnable listener)
	{		
		videoView.open(fileName, listener);
	}
	
	/**
	 * Position, size and visibility setters also forward converted values to the video view, so
	 * changing these properties affects the player.
	 */
	@Override
	public void setX(float value) {
		// The entity value is stored first, then the player gets the x value converted to screen
		// space through the world.
		super.setX(value);
		videoView.setVolume(CoordUtil.getScreenX(world, value));
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Runs after the entity's own disposal, with startVideo before releaseVideo.
		startVideo();
		releaseVideo();
	}

	@Override
	public void setHeight(float value) {
		super.setHeight(value);
		// The screen value is cast to int, which drops the fraction, e.g. 12.9 becomes 12.
		videoView.setPitch((int) CoordUtil.getScreenY(world, value));
	}

	@Override
	public void setWidth(float value) {
		super.setWidth(value);
		videoView.seekTo((int) CoordUtil.getScreenX(world, value));
	}

	@Override
	public void pause() {
		// The entity pauses before the player call; resume uses the same order.
		super.pause();
		this.pauseVideo();
	}
	
	@Override
	public void resume() {
		super.resume();
		this.resumeVideo();
	}
	
	/**
	 * 设置可视状态
	 * 
	 * @param visibility
	 *            可视状态
	 */

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only visibility value 1 causes a player call; other values just update the entity.
		if (visibility == 1) {
			this.startVideo();
		}
	}
	
	public void playThen(Runnable listener) {
		// The wrapper lets a null listener be passed safely, and it is installed before
		// notifyCompletion is called on the player.
		videoView.setCompletionListener(() -> {
			if(listener != null) {
				listener.run();
			}
		});
		videoView.notifyCompletion();
	}

	public void playVideoAt(float startTime, Runnable listener) {
		videoView.seekTo(startTime, listener);
	}

	@Override
	public void setY(float value) {
		super.setY(value);
		videoView.setRate(CoordUtil.getScreenY(world, value));
	}

	public void setResizeMode(VideoResizeMode videoResizeMode) {
		videoView.setVideoResizeMode(videoResizeMode);
	}

	public void showVideoAt(float showTime, Runnable listener) {
		videoView.setVolume(showTime, listener);
	}
}
