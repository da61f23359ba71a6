/*
 * Runs the closing scene. init looks up the words, bird and boy entities. markReady starts the
 * scene, plays the end music, brings in the finish words and starts the boy's ending clip. When
 * that clip completes it launches the bird flight and chains two idle clips, and the end of the
 * flight calls playBoyEnd again. init must run before markReady, because every other method reads
 * the fields it fills.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class MagicdrawboardScene8World extends BaseStoryWorld {

	public SpriteEntity finishWords;
	public BaseStoryEntity bird; // 小鸟
	public BaseStoryEntity boy;

	public MagicdrawboardScene8World(JadeAsset asset) {
		super(asset);
	}

	@Override
	public void reload() {
		// Input is turned off first; finishing is delayed 0.5 seconds so in-flight work can
		// settle.
		disable();

		schedule(new Timer.Task() {
			@Override
			public void run() {
				game2.finish();
			}
		}, 0.5f);
	}

	public void flyBird() {


		// Each flight resets the bird to a fixed offset from the origin, with visibility 0 and
		// scale 0. Tween type 303 then takes it to 1 in 0.3 s while the fly clip loops.
		bird.setCenter(getOriginX() + 525 , getOriginY() + 480);
		bird.setVisibility(0);
		bird.setScale(0.f);
		bird.getEntity().setAnimation("fly",true);
		bird.getEntity().play();
		Tween.to(bird,303,0.3f).target(1).start(getTweenManager());
		// Over 2 s, tween type 200 heads for the bird's x at that moment plus 800 plus the origin
		// x. The callback is attached after start, so it belongs to the running tween.
		Tween.to(bird,200,2).target(bird.getX()+800 + getOriginX()).start(getTweenManager()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int i, BaseTween<?> baseTween) {
				bird.getEntity().pause();
				bird.setVisibility(1);
				// This and playBoyEnd call each other through callbacks, so the bird flight and
				// boy sequence repeat for as long as the scene runs.
				playBoyEnd();
			}
		});

	}
	
	public void playBoyEnd(){
		// The rate 0.75 applies only to boy_end_a1; the completion listener puts it back to 1.0
		// before the idle clips play.
		boy.getEntity().stop();
		boy.getEntity().setFrameRate(0.75f);
		boy.getEntity().setAnimation("boy_end_a1",false);
		boy.getEntity().play();
		// Each completion handler replaces the previous listener. So a1 completing starts the
		// flight and idle2, and idle2 completing switches to idle1, which loops.
		boy.getEntity().setCompleteListener(new AnimationCompleteListener() {
			@Override
			public void onComplete(AnimationEntity animationEntity) {
				flyBird();
				boy.getEntity().setFrameRate(1.0f);
				boy.getEntity().setAnimation("boy_end_idle2",false);
				boy.getEntity().play();
				boy.getEntity().setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity animationEntity) {
						boy.getEntity().setAnimation("boy_end_idle1",true);
						boy.getEntity().play();
					}
				});
			}
		});

	}

	public void showFinishWords() {
			playSound("end");
			Entity popup = finishWords;
			// The words are moved by -400 in y. After a 1 s delay, tween type 201 returns them in
			// 0.2 s, for example y 500, then 100, then back to 500.
			popup.setY(popup.getY() - 400);
			Tween.to(popup, 201, 0.2f).target(popup.getY() + 400).ease(Quad.OUT).delay(1).start(getTweenManager()).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					// A second 0.1 second tween settles the words 50 lower; 1 and 0.f are passed
					// to repeatYoyo exactly as the caller wrote them.
					Tween.to(finishWords, 201, 0.1f).target(finishWords.getY() - 50).ease(Quad.OUT).repeatYoyo(1, 0.f).start(getTweenManager());
				}
			});
	}

	@Override
	public void init() {
		super.init();
		// These casts must match the kinds declared in AssetInfo: finishwords is an IMAGE, and
		// bird and boy are SPINE entries.
		finishWords = (SpriteEntity) getEntity2("finishwords");


		bird = (BaseStoryEntity) getEntity2("bird");
		boy = (BaseStoryEntity) getEntity2("boy");

		bird.setVisibility(1);

		onPauseClicked();
	}

	@Override
	public void markReady() {
		// startScene comes first; playBoyEnd starts the boy and bird chain that keeps running
		// after this.
		startScene();

		playSound("endbg");

		showFinishWords();

		playBoyEnd();
	}


}
