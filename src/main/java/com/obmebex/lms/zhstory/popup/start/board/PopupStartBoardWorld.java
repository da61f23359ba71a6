/*
 * Runs a story's opening board: a curtain, a blue board ringed with blinking lights, yangyang, and
 * one wooden card per word. init builds the entities and queues the intro chain, then
 * WordTouchTask. markReady starts the queued steps. A tap plays the card's voice, then
 * flipImageCard shows its picture; FlipBackListener, FlipBackTask, flipWordCard, WordFlipListener
 * and FlipNextTask turn it back and restore input. Each card's String[] tag {storyKey, index,
 * "unsettle"/"settle"} drives voice names, image paths and the all-tapped check, which leads to
 * the next-button prompt.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVIMCallback;
import com.obmebex.gdx.tv.manager.TVIMListeners;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.info.StoryInfo;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.action.spine.SpineAnimationAction;
import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.MusicSequence;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启面板
 */
public class PopupStartBoardWorld extends BaseStoryWorld
{
	public BaseStoryEntity curtain; //窗帘//
	public BaseStoryEntity blueBoard;
	public static final int Z_ORDER_CURTAIN = 303;
	public static final int Z_ORDER_YANGYANG = 302;
	public static final int Z_ORDER_LIGHT = 100;
	/**
	 * Cards in board-index order. List position i matches tag slot 1 and the i-th "woodboard"
	 * placeholder, and FlipNextTask relies on this order for TV focus.
	 */
	public List<BaseStoryEntity> wordEntities = new ArrayList<BaseStoryEntity>();
	/**
	 * Holds 76 light spines in perimeter order: bottom row, right column, top row, left column.
	 * Neighbours in the list are therefore neighbours on the board, which blinkLights' alternation
	 * uses.
	 */
	public List<SpineAnimationEntity> lightEntities = new ArrayList<SpineAnimationEntity>();
	public static final int Z_ORDER_CARDS = 100;
	public String storyPrefix;
	/**
	 * Set in setUpEntities from the navigator's story index for storyKey; addWordBoards creates
	 * this many cards.
	 */
	public int wordCount;
	public String storyKey;
	public BaseStoryEntity yangyang; //扬扬//

	public PopupStartBoardWorld( JadeAsset asset )
	{
		super( asset );
	}

	@Override
	public void reload()
	{
		// Input is disabled first, so nothing can be tapped during the half second before the game
		// exits.
		disable();
		runAfter( new Timer.Task()
		{
			@Override
			public void run()
			{
				game2.exit();
			}
		}, 0.5f );
	}

	/**
	 * Step that makes every card tappable; updatePositions queues it right after the intro chain
	 * step.
	 */
	public class WordTouchTask extends GameStep
	{
		public WordTouchTask( BaseStoryWorld world )
		{
			super( world );
		}

		@Override
		public void start()
		{
			for ( int a = 0 ; a < wordEntities.size() ; a++ )
			{
				final BaseStoryEntity wordEntity = wordEntities.get( a );
				// Each detector captures its own card and stays attached, so the card can be
				// tapped again once WordFlipListener re-enables it.
				wordEntity.addComponent( new TapDetector<Entity>()
				{
					@Override
					public void onTap( Entity point )
					{
						final PopupStartBoardWorld word = PopupStartBoardWorld.this;
						wordEntity.getAnimationEntity().setAttachment( "woodboard_b", "1" ); //点击加厚木条
						wordEntity.setEnabled( false );
						// Disabling the card and the whole world blocks other taps until
						// FlipNextTask re-enables the world at the end of the flip cycle.
						world.setEnabled( false );
						if( GameSetup.launchType == LaunchType.TV) {
							( (TVSelectManager)word.getManager( TVSelectionControl.class )).disable();
							( (TVSelectManager)word.getManager( TVSelectionControl.class )).hideIndicator();
						}
						// Tween type 303 is used here as a scale tween: 0.1s to 0.75, then
						// played back once in reverse with no delay, for a press-and-release pulse.
						Tween.to( wordEntity, 303, 0.1f ).target( 0.75f ).repeatYoyo( 1, 0f ).start( word.getTweenManager() );
						word.playSoundWithListener( "click_word", null, false, 0.7f );
						String[] tag = (String[])wordEntity.getTag();
						// Voice key is the story key followed by the 1-based index: a tag with
						// index "2" gives the key followed by "3".
						String name = tag[0] + ( Integer.parseInt( tag[1] ) +1 );
						// The card is marked settled before the scan below, so the final tap
						// itself sees allFlip true.
						tag[2] = "settle";
						wordEntity.setTag( tag );
						boolean allFlip = true;
						for ( int a = 0 ; a < wordEntities.size() ; a++ )
						{
							if ( ( ( (String[])wordEntities.get( a ).getTag() )[2].equals( "unsettle" ) ) )
								allFlip = false;
						}
						if ( allFlip )
						{
							// When the world is already jumping to the next screen, the prompt and
							// pause button are not created.
							if ( !word.isNextJumping() )
							{
								// The 6.5 s delay leaves room for this card's own voice and flip
								// cycle, started below in the same tap, before the next-button
								// prompt.
								word.runAfter( new Runnable()
								{
									@Override
									public void run()
									{
										word.yangyang.getAnimationEntity().playAnimation( "magic_talk", true );
										word.playMusicSequenceThen( WordTouchTask.this.asset.getVoice( "click_next_button" ), new Runnable()
										{
											@Override
											public void run()
											{
												word.yangyang.getAnimationEntity().setAnimation( "magic_talk" );
											}
										} );
										word.createPauseButton();
										if ( GameSetup.launchType == LaunchType.TV )
											( (TVSelectManager)word.getManager( TVSelectionControl.class )).moveToEntity( word.nextButton );
									}
								}, 6.5f );
							}
						}
						// yangyang talks while the word's voice plays. The callback stops the talk
						// loop and only then flips the card to its picture.
						word.yangyang.getAnimationEntity().playAnimation( "magic_talk", true );
						word.playMusicSequenceThen( WordTouchTask.this.asset.getVoice( name ), new Runnable()
						{
							public void run()
							{
								word.yangyang.getAnimationEntity().setAnimation( "magic_talk" );

								word.flipImageCard( wordEntity );

							}
						} );
					}
				});
			}
		}

	}

	private void setUpEntities()
	{
		// storyKey, storyPrefix and wordCount must be set here before addWordBoards runs, since
		// the cards and getWordImage read them.
		storyKey = game2.getArguments()[0];
		storyPrefix = StoryInfo.getValue( storyKey );
		wordCount = StoryNavigator.getInstance().getStoryIndex( storyKey );
		blueBoard = (BaseStoryEntity)this.getEntity2( "opening_blueboard" );
		blueBoard.setVisibility( 1 );
		curtain = (BaseStoryEntity)this.getEntity2( "opening_curtain" );
		// The curtain is placed at half the world width; its small 10x10 collision box keeps it
		// from covering taps on the boards.
		curtain.setX( this.getWorldWidth() / 2 );
		curtain.setZOrder( Z_ORDER_CURTAIN );
		curtain.setCollisionOverride( new Rectangle( 0, 0, 10, 10 ) );
		addLights();
		yangyang = (BaseStoryEntity)this.getEntity2( "yangyang" );
		yangyang.setScale( 0.75f ); //扬扬调整大小
		yangyang.setPosition( getContentOffsetX() + 140, getContentOffsetY() + 520 ); //扬扬位置
		yangyang.setZOrder( Z_ORDER_YANGYANG );
		addWordBoards();
		// The next button's normal and pressed looks are frames 1 and 2 of "next" in the shared UI
		// atlas.
		nextButton.setNormalRegion( asset2.loadAtlasRegion( asset2.uiBasePath + "/static.txt", "next", 1 ) );
		nextButton.setPressedRegion( asset2.loadAtlasRegion( asset2.uiBasePath + "/static.txt", "next", 2 ) );
		nextButton.setTag( 10 );

	}

	private void addWaitStep()
	{
		// Appends an empty step; init calls this last, so it follows WordTouchTask in the queue.
		runAfter( createPlainStep() );

	}

	private void updatePositions()
	{

		// One chain step with two actions: the runnable starts yangyang and the voices, and the
		// curtain's effect_1 animation is the second action.
		runAfter( createChainStep( new Action[] { new RunnableAction( new Runnable()
		{
			@Override
			public void run()
			{
				dropYangyangIn();
				final MusicSequence sequence = new MusicSequence( asset2.getVoice( "g0_1" ) );
				sequence.play();
				sequence.addCompletionListener( new AudioListener()
				{

					@Override
					public void onStart( AudioTrack track )
					{
						// The second voice and the board reveal start from onStart of the listener
						// on the first sequence, not from its onComplete.
						final MusicSequence sequence2 = new MusicSequence( asset2.getVoice( "g0_2" ) );
						playMusicSequenceThen( sequence2, new Runnable()
						{
							@Override
							public void run()
							{
								// When the second voice ends, yangyang leaves the talk loop and
								// settles into looping magic_idle2.
								yangyang.getAnimationEntity().setAnimation( "magic_talk" );
								yangyang.getAnimationEntity().setAnimation( "magic_idle2", true );
								yangyang.getAnimationEntity().play();
							}
						} );
						blueBoard.setVisibility( 0 );
						final AnimationAction action = new AnimationAction( blueBoard, "effect_2", "" );
						action.setSkipMissing( true );
						action.update();
						playSoundWithListener( "board_down", null, false, 0.5f );
						// When the board animation completes, the lights start blinking and every
						// card plays its effect_5 entrance. On TV this also enables the selection
						// manager, which init left disabled.
						action.setListener( new ActionCallback()
						{
							@Override
							public void onComplete( Action action )
							{
								blinkLights();
								for ( int i = 0 ; i < wordEntities.size() ; i++ )
								{

									BaseStoryEntity wordCardEntity = wordEntities.get( i );
									wordCardEntity.setVisibility( 0 );
									wordCardEntity.getAnimationEntity().setAnimation( "effect_5", false );
									wordCardEntity.getAnimationEntity().play();
								}
								if( GameSetup.launchType == LaunchType.TV) {
									((TVSelectManager)getManager( TVSelectionControl.class )).enable();
								}
							}
						} );

					}

					@Override
					public void onStop( AudioTrack track )
					{
						ListenerHelper.dispatch( this, track );
					}

					@Override
					public void onComplete( AudioTrack track )
					{
						ListenerHelper.skip( this, track );
					}

				} );
			}
		} ), new AnimationAction( curtain, "", "effect_1" ) } ) );
		// Queued after the chain step, so cards become tappable in step order.
		runAfter( new WordTouchTask( this ) );
	}

	public void addLights()
	{
		// Bottom row: 22 lights run left to right from the white_light centre, 39.3 apart,
		// starting 15 to its right. For example, i = 3 sits at x + 132.9.
		for ( int i = 0 ; i < 22 ; i++ )
		{
			final Vector2 pos = new Vector2();
			pos.set( getEntity2( "white_light" ).getCenter().cpy() );
			pos.x = pos.x + i * 39.3f + 15;
			pos.y += 0;
			final SpineAnimationEntity spine = new SpineAnimationEntity( asset2.loadSpine( asset2.getGameFolder() + "/opening.skel" ) );
			spine.setPosition( pos );
			addEntity( spine );
			lightEntities.add( spine );
		}
		// Right column: 16 lights go upward at a fixed x offset of 864.2, with y starting at +20
		// and rising in 39.3 steps.
		for ( int i = 0 ; i < 16 ; i++ )
		{
			final Vector2 pos = new Vector2();
			pos.set( getEntity2( "white_light" ).getCenter().cpy() );
			pos.x = pos.x + 860.19995f + 4;
			pos.y = pos.y + i * 39.3f + 20;
			final SpineAnimationEntity spine = new SpineAnimationEntity( asset2.loadSpine( asset2.getGameFolder() + "/opening.skel" ) );
			spine.setPosition( pos );
			addEntity( spine );
			lightEntities.add( spine );
		}
		// The top row walks right to left so the list keeps circling the perimeter. i = 0 lands at
		// x + 840.3 (21 * 39.3 + 15), above the last bottom light.
		for ( int i = 0 ; i < 22 ; i++ )
		{
			final Vector2 pos = new Vector2();
			pos.set( getEntity2( "white_light" ).getCenter().cpy() );
			pos.x = pos.x + ( 22 - i - 1 ) * 39.3f + 15; //拿22减掉i再减1
			pos.y = pos.y + 628.8f + 10; //第二组灯到第一组灯的距离
			final SpineAnimationEntity spine = new SpineAnimationEntity( asset2.loadSpine( asset2.getGameFolder() + "/opening.skel" ) );
			spine.setPosition( pos );
			addEntity( spine );
			lightEntities.add( spine );
		}
		// The left column walks down from y + 609.5 (15 * 39.3 + 20) to y + 20 at x - 3, closing
		// the loop.
		for ( int i = 0 ; i < 16 ; i++ )
		{
			final Vector2 pos = new Vector2();
			pos.set( getEntity2( "white_light" ).getCenter().cpy() );
			pos.x += -3;
			pos.y = pos.y + ( 16 - i - 1 ) * 39.3f + 20;
			final SpineAnimationEntity spine = new SpineAnimationEntity( asset2.loadSpine( asset2.getGameFolder() + "/opening.skel" ) );
			spine.setPosition( pos );
			addEntity( spine );
			lightEntities.add( spine );
		}
		// All lights share z-order 100 and keep visibility 1 until blinkLights runs.
		for ( int i = 0 ; i < lightEntities.size() ; i++ )
		{
			lightEntities.get( i ).setZOrder( Z_ORDER_LIGHT );
			lightEntities.get( i ).setVisibility( 1 );
		}
	}

	public void blinkLights()
	{
		for ( int i = 0 ; i < lightEntities.size() ; i++ )
		{
			// Even-indexed lights switch to visibility 0 while odd ones keep 1, so adjacent lights
			// around the perimeter differ.
			if ( i % 2 == 0 )
			{
				lightEntities.get( i ).setVisibility( 0 );
			}
			lightEntities.get( i ).setAnimation( "effect_4", true );
			// Every fourth light (indices 0, 4, 8 and so on) starts its loop at 0.2, which offsets
			// its phase from the others.
			if ( i % 4 == 0 )
			{
				lightEntities.get( i ).setStartTime( 0.2f );
			}
			lightEntities.get( i ).play();
			lightEntities.get( i ).setFrameSpacing( 0.2f );
		}

	}

	public void dropYangyangIn()
	{
		// yangyang is raised 200 first. The tween target is read after that, so it lands back on
		// the original y over 0.5 s.
		yangyang.setY( yangyang.getY() + 200 );
		yangyang.setVisibility( 0 );
		// 201: vertical position tween type
		Tween.to( yangyang, 201, 0.5f ).target( yangyang.getY() - 200 ).start( getTweenManager() );
		yangyang.getAnimationEntity().playAnimationEntry( "magic_2" , false);
		yangyang.getAnimationEntity().play();
		// bounceLoop runs on every animation event; this method never clears that listener.
		yangyang.getAnimationEntity().setEventListener( new AnimationEventListener()
		{
			@Override
			public void onEvent( AnimationEntity entity, String eventName, String eventData )
			{
				yangyang.bounceLoop();
			}
		} );
		// Chain: magic_2 plays once, then magic_1 once, then magic_3. Looping magic_idle2 takes
		// over when magic_3 loops.
		yangyang.getAnimationEntity().setCompleteListener( new AnimationCompleteListener()
		{
			@Override
			public void onComplete( AnimationEntity entity )
			{
				yangyang.getAnimationEntity().setAnimation( "magic_1", false );
				yangyang.getAnimationEntity().play();
				yangyang.getAnimationEntity().setCompleteListener( new AnimationCompleteListener()
				{
					@Override
					public void onComplete( AnimationEntity entity1 )
					{
						yangyang.getAnimationEntity().playAnimation( "magic_talk", true );
						yangyang.getAnimationEntity().setAnimation( "magic_3", false );
						yangyang.getAnimationEntity().play();
						yangyang.getAnimationEntity().setLoopListener( new AnimationLoopListener()
						{
							@Override
							public void onLoop( AnimationEntity entity )
							{
								yangyang.getAnimationEntity().setAnimation( "magic_idle2", true );
								yangyang.getAnimationEntity().play();
							}
						} );
						// Clearing the complete listener stops this handler from running again
						// when magic_3 completes.
						yangyang.getAnimationEntity().setCompleteListener( null );
					}
				} );
			}
		} );
	}

	public void addWordBoards()
	{
		for ( int i = 0 ; i < wordCount ; i++ )
		{
			SpineAnimationEntity spine = new SpineAnimationEntity( asset2.loadSpine( asset2.getGameFolder() + "/woodboard_a.skel" ) );
			// Each card is centred on the placeholder found by findEntity("woodboard", i), one
			// placeholder per card.
			spine.setPosition( this.findEntity( "woodboard", i ).getCenter() );
			spine.setFlipped( false );
			BaseStoryEntity wordCard = new BaseStoryEntity( spine );
			// Tag layout used across the package: {storyKey, index as text, "unsettle"}. Slot 2
			// becomes "settle" when the card is tapped.
			wordCard.setTag( new String[] { storyKey, String.valueOf( i ), "unsettle" } );
			// The woodboard_b strip starts hidden. It is shown on tap and removed again in
			// flipImageCard.
			wordCard.getAnimationEntity().setAttachment( "woodboard_b", null );
			addEntity( wordCard );
			applyWordImage( wordCard, getWordImage( wordCard ) );
			wordCard.setVisibility( 1 );
			wordCard.setZOrder( Z_ORDER_CARDS );
			wordEntities.add( wordCard );
		}

	}

	@Override
	public void init()
	{
		super.init();
		setUpEntities();
		updatePositions();
		addWaitStep();
		// TV only: one selection manager covers the cards plus the next button, with the first
		// card as default. wordEntities.get(0) needs at least one card. The manager stays disabled
		// until the board reveal.
		if( GameSetup.launchType == LaunchType.TV)
		{

			TVSelectManager selectManager = new TVSelectManager( this );
			selectManager.setEntities(wordEntities);
			selectManager.addEntities( new Entity[] { nextButton } );
			putComponent( TVSelectionControl.class, selectManager );
			selectManager.setDefaultEntity( wordEntities.get( 0 ) );
			selectManager.setAutoChange( false );
			selectManager.setAutoSelect( false );
			selectManager.setHostListener( new TVIMCallback() {

				@Override
				public void onBegin()
				{
					findSound( "click_effect" ).play();

				}

				@Override
				public void onEnd()
				{
					TVIMListeners.addListener( this );
				}

				@Override
				public void onReset()
				{
					TVIMListeners.removeListener( this );
				}
			} );
			selectManager.disable();
		}
	}

	@Override
	public void markReady()
	{
		enable();
		// restartSteps starts the steps queued in init, after enable has turned input on.
		restartSteps();
		playSoundWithListener( "bg_nezha", null, false, 1.0f );
	}

	private TextureRegion getWordImage( BaseStoryEntity word )
	{
		int index = Integer.parseInt( ( (String[])word.getTag() )[1] );
		// Prefers a per-story shared word_ image and falls back to the black word set. The index
		// is 0-based in the tag but 1-based in file names, so tag "0" loads file 1.
		String path1 = getGame().getAssetPath() + "/" + storyPrefix + "/shared/word_" + storyKey + ( index + 1 ) + ".png";
		String path2 = asset2.wordPath + "/black/" + storyPrefix + ( index + 1 ) + ".png";
		if ( asset2.isAvailable( path1 ) )
			return asset2.loadTextureRegion( path1 );
		else
			return asset2.loadTextureRegion( path2 );
	}

	private TextureRegion getCardImage( BaseStoryEntity word )
	{
		int index = Integer.parseInt( ( (String[])word.getTag() )[1] );
		// Same lookup for the picture face: the shared image_ file first, otherwise
		// <prefix><n>_image.png in the game folder.
		String path1 = getGame().getAssetPath() + "/" + storyPrefix + "/shared/image_" + storyKey + ( index + 1 ) + ".png";
		String path2 = asset2.getGameFolder() + "/" + storyPrefix + ( index + 1 ) + "_image.png";
		if ( asset2.isAvailable( path1 ) )
			return asset2.loadTextureRegion( path1 );
		else
			return asset2.loadTextureRegion( path2 );
	}

	public void applyCardImage( BaseStoryEntity word, TextureRegion image )
	{
		// applyCardImage and applyWordImage write the same beans attachment, so the face shown is
		// whichever ran last.
		word.getAnimationEntity().setAttachmentRegion( "beans", "beans", image );
	}

	public void applyWordImage( BaseStoryEntity word, TextureRegion image )
	{
		word.getAnimationEntity().setAttachmentRegion( "beans", "beans", image );
	}

	public void flipWordCard( final BaseStoryEntity wordEntity )
	{
		// Returns before animating if the game isn't ready or an exit is requested. The card then
		// keeps its picture face and WordFlipListener is never set.
		if ( !game2.isReady() )
			return;
		if ( exitRequested )
			return;
		wordEntity.getAnimationEntity().setAnimation( "effect_6", false );
		wordEntity.getAnimationEntity().play();
		playSoundWithListener( "word_flip", null, false, 0.5f );
		// WordFlipListener continues the cycle when this flip loops. It takes the place of
		// FlipBackListener, which had already cleared itself.
		wordEntity.getAnimationEntity().setLoopListener(new WordFlipListener(this, wordEntity));
		// The empty handler replaces whatever complete listener the card had before.
		wordEntity.getAnimationEntity().setCompleteListener( new AnimationCompleteListener()
		{
			@Override
			public void onComplete( AnimationEntity entity )
			{
			}
		} );
		final TextureRegion wordImage = getWordImage( wordEntity );
		final SpineAnimationAsset spineAsset = asset2.getSpine( "tv_mark" );
		// The face swaps on the flip's first event, mid-turn. The listener then removes itself so
		// later events don't repeat the swap.
		wordEntity.getAnimationEntity().setEventListener( new AnimationEventListener()
		{
			@Override
			public void onEvent( AnimationEntity entity, String eventName, String eventData )
			{
				applyWordImage( wordEntity, wordImage );
				// The stamp plays only on TV and only the first time a card flips back; the "flip"
				// param records that it has played.
				if ( GameSetup.launchType == LaunchType.TV && !wordEntity.hasParam( "flip" ) )
				{
					playStampEffect( wordEntity.getAnimationEntity(), spineAsset );
					wordEntity.setParam( "flip", "flip" );
				}
				wordEntity.getAnimationEntity().setEventListener( null );
			}
		} );

	}

	public void flipImageCard( final BaseStoryEntity wordEntity )
	{
		// Reached from the tap handler after the word voice ends. FlipBackListener later schedules
		// the flip back.
		wordEntity.setEnabled( false );
		wordEntity.getAnimationEntity().setAttachment( "woodboard_b", null );
		wordEntity.getAnimationEntity().setAnimation( "effect_6", false );
		wordEntity.getAnimationEntity().play();
		playSoundWithListener( "word_flip", null, false, 0.5f );
		wordEntity.getAnimationEntity().setLoopListener( new FlipBackListener(this,wordEntity) );
		// The picture is loaded before the flip starts and swapped in by the event handler below,
		// which then clears itself.
		final TextureRegion wordImage = getCardImage( wordEntity );
		wordEntity.getAnimationEntity().setEventListener( new AnimationEventListener()
		{
			@Override
			public void onEvent( AnimationEntity entity, String eventName, String eventData )
			{
				applyCardImage( wordEntity, wordImage );
				wordEntity.getAnimationEntity().setEventListener( null );
			}
		} );
	}


	private void playStampEffect( final SpineAnimationEntity spineEntity, SpineAnimationAsset spineAsset )
	{
		if( spineAsset == null )
		{
			return;
		}
		if( !game2.isReady() )
		{
			return;
		}
		if( exitRequested ) {
			return;
		}
		// New stamp spine at a copy of the card's position, at z 200: above the cards (100), below
		// yangyang (302) and the curtain (303).
		final SpineAnimationEntity spine = new SpineAnimationEntity( spineAsset );
		addEntity( spine );
		spine.setZOrder( 200 );
		spine.setPosition( spineEntity.getPosition().cpy() );
		// Plays effect_1 and then effect_2 before the shrink-and-move timeline starts.
		SpineAnimationAction.createSequence( spine, "effect_1", "effect_2" ).then( new Runnable()
		{
			@Override
			public void run()
			{
				Timeline timeline = Timeline.createSequence();
				timeline.push( Tween.to( spine, 303, 0.25f ).target( 0.3f ) );//缩小到0.3
				timeline.push( Tween.to( spine, 202, 0.25f ).target( spine.getX() + 80, spine.getY() + 80 ) );//移动到 +80 0.25秒
				timeline.start( getTweenManager() );
			}
		} ).addTo( getActionManager() );
		// The stamp sound waits for effect_1's duration, so it sounds as effect_2 begins.
		runAfter( new Runnable()
		{
			@Override
			public void run()
			{
				findSound( "stamp" ).play();
			}
		}, spine.findAnimationEntry( "effect_1" ).getDuration() );
	}

}
