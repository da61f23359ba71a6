/*
 * Builds and animates the download progress panel. init gathers the board, progress bar, percent
 * labels and a disabled, zero-scaled cancel button into panelSet. markReady drops the panel to
 * minus its height and bounces it back; only then does it fade in a black dim layer and bring in
 * the cancel button. setProgress takes progress from 0 to 1 and updates the label and bar on the
 * render thread. draw fills the whole world with the dim colour before the dialog's own entities
 * whenever dimValue is above zero.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.Texture;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ProgressBar;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;
import f.g.b.i0.orbit.BounceTween;

/**
 * 下载进度对话框
 * 
 *
 */
public class UiDialogDownloadWorld extends DialogWorld<UiDialogDownloadGame, UiDialogDownloadAsset> {

	public final static String TAG = "UiDialogDownloadWorld";

	/** 暗膜渐变时长 */
	public static final float DURATION_DIM = 1.0f;

	/** 暗膜 */
	public static final float MAX_DIM = 0.6f;

	/**
	 * Created in markReady, so draw relies on markReady having run before the first frame.
	 */
	public FloatObject dimValue;

	/** 字体 */
	public static final int FONT_SIZE = 42;
	public static final FontInfo FONT_CONFIG = FontConfig.centuryGothicFont;

	public EntitySet panelSet;
	public ProgressBar progressBar;
	public TextEntity percentText;
	public ButtonEntity cancelButton;

	public UiDialogDownloadWorld(UiDialogDownloadGame game) {
		super(game);
	}

	@Override
	public void init() {
		super.init();

		cancelButton = (ButtonEntity) getEntity("button_cancel");

		cancelButton.setParam("tv_default_entity", true);
		// The button stays untappable until the show timeline's callback enables it.
		cancelButton.setEnabled(false);
		cancelButton.setScale(0.0f);
		cancelButton.addComponent(new TapDetector() {

			@Override
			public void onTap(Entity entity) {
				playSound("button_2");
				// A tap plays the sound and closes the dialog right away, with no delay.
				game.resetFlags();
			}
		});

		progressBar = new ProgressBar(getEntity("progress_position").getX(),getEntity("progress_position").getY(), asset.getTextureRegion("progress_container"),
		asset.getTextureRegion("progress_bar"), null);
		progressBar.setCenter(getEntity("progress_position").getCenter());
		progressBar.setIndicatorMinX(12);
		progressBar.setIndicatorMaxX(388);
		addEntity(progressBar);

        // Linear filtering is set on every texture page of the font so that scaled glyphs are
        // smoothed.
        BitmapFont font= asset.loadBitmapFont(asset.getGameFolder() + "/font.fnt");
		for (TextureRegion region : font.getRegions()) {
			Texture texture = region.getTexture();
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		// The placeholder "00.00" is used only to measure width for placing the % sign, and is
		// replaced at once below.
		percentText = new TextEntity("00.00", font);
		percentText.setCenter(progressBar.getCenter());
		addEntity(percentText);

		// 百分比符号
		TextEntity percentTextEntity = new TextEntity("%", font);
		// The % sign is centred 20 units past half the placeholder's width. With a width of 100
		// and a bar centred at 500, its centre X is 500 + 50 + 20 = 570.
		percentTextEntity.setCenter(progressBar.getCenterX() + percentText.getWidth() / 2 + 20, progressBar.getCenterY());
		addEntity(percentTextEntity);

		percentText.setText("- - -");

		panelSet = new EntitySet(getEntity("board"), getEntity("loading"), getEntity("waiting"),
				progressBar, percentText, percentTextEntity, cancelButton);
		panelSet.setVisibility(1);
	}

	public void setProgress(final float progress) {
		// The update is posted to the libGDX render thread, so download callbacks may call this
		// from another thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (progress >= 1) {
					percentText.setText("100");
				} else {
					// Two decimals are kept by truncation: 0.12345 becomes 1234.5, then 1234, then
					// 12.34. 0.5 shows as "50.0".
					percentText.setText(String.valueOf(((int) (progress * 10000)) / 100f));
				}
				// The label is recentred after each change because its width varies with the text.
				percentText.setCenter(progressBar.getCenter());
				progressBar.setProgressAnimated(progress, 1, 0.1f);
			}
		});

	}

	@Override
	public void markReady() {
		super.markReady();

		enable();

		dimValue = new FloatObject(0);

		panelSet.setVisibility(0);
		// For a panel at Y 300 with height 500, it is placed at -500, and the bounce travels 300 -
		// (-500) = 800 back to its laid-out Y.
		float hiddenScale = -1 * panelSet.getHeight();
		float startY = panelSet.getY();
		panelSet.setY(hiddenScale);
		f.g.b.i0.orbit.BaseTween showTween = new BounceTween(startY - hiddenScale, 30, 0.15f).setDuration(0.75f);

		panelSet.applyTween(showTween).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// The dim fade starts only after the panel's show tween completes; tween type 2001
				// drives dimValue up to MAX_DIM.
				Tween.to(dimValue, 2001, DURATION_DIM).target(MAX_DIM).start(getTweenManager());
				Timeline timeline = Timeline.createParallel();
				// The cancel button is tweened to 1 over 0.2 s and enabled only in the timeline's
				// callback.
				timeline.push(Tween.to(cancelButton, 303, 0.2f).target(1f));
				timeline.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int i, BaseTween<?> baseTween) {
						cancelButton.enable();
					}
				});
				timeline.start(getTweenManager());
			}
		});
	}

	@Override
	public void draw(Batch batch) {
		// At zero, as before the fade starts, no overlay is drawn.
		if (dimValue.value > 0) {
			ShapeRenderer renderer = beginShapes(batch, ShapeRenderer.ShapeType.Filled);
			renderer.setColor(new Color(0f, 0f, 0f, dimValue.value));
			renderer.rect(0, 0, getWorldWidth(), getWorldHeight());
			endShapes(batch);
		}
		super.draw(batch);
	}

}
