/*
 * Runs a drag-to-match round where four cards carry choices built by WordChoices from the two
 * target words, and each target word must be dropped on its own box on the board. init wires the
 * cards; markReady waits 0.5 s and then plays the approach animations, and each card turns movable
 * only when its own approach ends. Each correct drop fills a board slot and raises matchedCount,
 * and the second one starts closeCards, whose board completion calls exitNextIfActive.
 */
package com.obmebex.lms.zhstory.popup.start.game5;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.word.WordChoices;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

import java.util.ArrayList;
import java.util.List;

public class PopupStartGame5World extends BaseStoryWorld {

	public PopupStartGame5World(JadeAsset input) {
		super(input);
	}


	public static final int NUM_CARDS = 4;
	public static final float DURATION_REVERT = 0.3f;
	public static final float DURATION_SETTLE = 0.3f;

	public static final String[] WORDS = {"too", "shine"};
	/**
	 * Card i shows the texture of choice i in slot SLOTS[i].
	 */
	public static final String[] SLOTS = {"yang3", "mu", "tai4", "tou"};
	/**
	 * Indexed by word position, so placing word 0 ("too") shows wordcard_b and placing word 1
	 * shows wordcard_a.
	 */
	public static final String[] TWO_BACKGROUND_SLOT = {"wordcard_b", "wordcard_a"};
	public static final String[] TWO_CHARACTER_SLOT = {"tai", "yang"};

	public BaseStoryEntity boardEntity;
	public BaseStoryEntity[] cards = new BaseStoryEntity[NUM_CARDS];

	public String[] words;

	public int matchedCount;

	/**
	 * Resets the count and sets up each card: card i gets texture i and tag choices.get(i), and
	 * onDragFinish compares that tag with the word whose box was hit.
	 */
	@Override
	public void init() {
		super.init();

		matchedCount = 0;


		words = WORDS;
		boardEntity = (BaseStoryEntity) getEntity("board");
		boardEntity.setVisibility(1);
		boardEntity.getAnimation().setFlipped(false);

		List<String> cardWords = new ArrayList<>();

		WordChoices wordChoices = new WordChoices(this, words);
		List<String> choices = wordChoices.buildChoicesWithWords(NUM_CARDS);
		List<TextureRegion> textures = wordChoices.loadTextures(choices);
		for (int i = 0; i < cards.length; i++) {
			cards[i] = (BaseStoryEntity) findEntity("card", i);
			cards[i].setTouchEnabled(true);
			cards[i].getAnimation().setRegionAttachment(SLOTS[i], SLOTS[i], textures.get(i));
			cards[i].getAnimation().setFlipped(false);
			cards[i].setVisibility(1);
			cards[i].setTag(choices.get(i));
			cards[i].setDragCallback(new DragCallback() {

				@Override
				public void onDragMove(DragAndDropEntityContainer entity, float worldX, float worldY, float x, float y, float oldWorldX, float oldWorldY) {

				}

				@Override
				public void onDragFinish(DragAndDropEntityContainer entity, float worldX, float worldY, float x, float y, float oldWorldX, float oldWorldY) {
					String tag = (String) entity.getTag();
					int idx = -1;
					// the drop only counts when it lands on the bounding box of the matching word
					for (int i = 0; i < words.length; i++) {
						String word = words[i];

						// Box names come from the word count and the 1-based position: with two
						// words they are bb_2_1 and bb_2_2, so a card tagged "shine" dropped in
						// bb_2_2 gives idx 1.
						if (boardEntity.getAnimation().hitBoundingBox("bb_" + words.length + "_" + (i + 1), worldX, worldY)) {
							if (word.equals(tag)) {
								idx = i;
							}
						}
					}

					// A drop outside both boxes, or on the box of the other word, sends the card
					// back over DURATION_REVERT seconds.
					if (idx != -1) {
						placeWord((BaseStoryEntity) entity, idx);
					} else {
						revertEntity((BaseStoryEntity) entity);
					}
				}

			});
		}
	}


	/**
	 * Fills the board for word idx, for example idx 0 shows wordcard_b and loads wordwrite/too.png
	 * into slot tai, then counts the match.
	 */
	private void placeWord(BaseStoryEntity entity, int idx) {
		entity.setVisibility(1);
		boardEntity.getAnimation().setAttachment(TWO_BACKGROUND_SLOT[idx], TWO_BACKGROUND_SLOT[idx]);
		TextureRegion texture = asset.loadTextureRegion("wordwrite/" + words[idx] + ".png");
		boardEntity.getAnimation().setRegionAttachment(TWO_CHARACTER_SLOT[idx], TWO_CHARACTER_SLOT[idx], texture);

		matchedCount++;

		if (matchedCount >= words.length) {
			closeCards();
		}
	}

	private void revertEntity(BaseStoryEntity entity) {
		entity.revertToNormal(DURATION_REVERT);
	}


	private void bringCardsIn () {
		boardEntity.setVisibility(0);
		// The approach clip is chosen by word count, so two words play lmage_card_approach_1.
		boardEntity.getAnimation().setAnimation("lmage_card_approach_" + (words.length - 1), false);
		boardEntity.getAnimation().play();
		boardEntity.getAnimation().setAnimationListener(new AnimationCompleteListener() {

			@Override
			public void onComplete(AnimationEntity entity) {
				boardEntity.getAnimation().setAnimation("lmage_card_idle" + (words.length - 1), true);
				boardEntity.getAnimation().play();
			}
		});
		for (int i = 0; i < cards.length; i++) {
			cards[i].setVisibility(0);
			cards[i].getAnimation().setAnimation("lmage_card_approach_" + (words.length - 1), false);
			cards[i].getAnimation().play();
			final int index = i;
			cards[i].getAnimation().setAnimationListener(new AnimationCompleteListener() {

				@Override
				public void onComplete(AnimationEntity entity) {
					cards[index].getAnimation().setAnimation("lmage_card_idle", true);
					cards[index].getAnimation().play();
					// Cards become movable only here, once their own approach clip has finished.
					cards[index].setMovable(true);
				}
			});
		}

	}

	private void closeCards() {
		boardEntity.getAnimation().setAnimation("lmage_card_closed_field_" + (words.length - 1), false);
		boardEntity.getAnimation().play();
		boardEntity.getAnimation().setAnimationListener(new AnimationCompleteListener() {

			@Override
			public void onComplete(AnimationEntity entity) {
				exitNextIfActive();
				// The board listener is cleared once the exit has been requested.
				boardEntity.getAnimation().setAnimationListener((AnimationCompleteListener) null);
			}
		});
		for (int i = 0; i < cards.length; i++) {
			cards[i].getAnimation().setAnimation("lmage_card_closed_field_" + (words.length - 1), false);
			cards[i].getAnimation().play();
			// The empty listener takes the place of the one set in bringCardsIn, so the end of the
			// close clip does not restart idle or make the card movable again.
			cards[i].getAnimation().setAnimationListener(new AnimationCompleteListener() {

				@Override
				public void onComplete(AnimationEntity entity) {

				}
			});
		}
	}

	@Override
	public void markReady() {
		enable();
		schedule(new Timer.Task() {
			@Override
			public void run() {
				bringCardsIn();
			}
		}, 0.5f);
	}

	@Override
	public void reload () {
		disable();
		schedule(new Timer.Task() {
			@Override
			public void run() {
				game.finish();
			}
		}, 0.5f);
	}
}
