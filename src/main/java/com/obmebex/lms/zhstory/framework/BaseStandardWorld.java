/*
 * Sets up a story scene on top of BaseStoryWorld and queues its steps. After the base init it
 * sorts the world's entities into effect and prop maps, loads the scene's item list into a
 * StoryItemBuilder, and queues one step per effect entity. addPhaseSteps turns each named phase
 * into a StoryStep and hands it to runAfter. playAction and slideIn are helpers scenes call to
 * animate entities: the first queues a single animation action, the second moves an entity past a
 * screen edge and tweens it back.
 */
package com.obmebex.lms.zhstory.framework;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.info.SceneInfo;
import com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity;
import com.obmebex.lms.zhstory.framework.phase.StoryItemBuilder;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;

import java.util.HashMap;
import java.util.List;

public class BaseStandardWorld extends BaseStoryWorld{
	public StoryItemBuilder storyBuilder;
	/**
	 * Keyed by asset name. registerEffectsAndProps fills it with spine entities that have an
	 * "effect" animation, and addEffectSteps reads it.
	 */
	public HashMap<String, BaseStoryEntity> effectEntities = new HashMap<String, BaseStoryEntity>();
	/**
	 * Keyed by asset name. Entries come from assets named "prop_…" and from addPropEntity; a
	 * repeated name replaces the earlier entry.
	 */
	public HashMap<String, BaseStoryPropEntity> propEntities = new HashMap<String, BaseStoryPropEntity>();
	public SceneInfo assetLoader;
	
	public BaseStandardWorld(JadeAsset asset) {
		super(asset);
	}

	private void registerEffectsAndProps(){
		for(int i = 0; i < asset2.getAssetInfos().size(); i++){
			JadeAssetInfo asset = asset2.getAssetInfos().get(i);
			String name = asset.Name;
			String varient = asset.Type;
			String path = asset.Path;
			
			// Assets with no entity of the same name in the world's entity map are skipped, so
			// only entities that super.init built get sorted.
			if(!getEntities().containsKey(name))
				continue;
			
			Entity e = (Entity) getEntities().get(name);
			// A SPINE asset's entity must be a BaseStoryEntity or the cast throws. It counts as an
			// effect only if its skeleton has an animation named "effect".
			if(varient.equals("SPINE")){
				BaseStoryEntity se = (BaseStoryEntity) e;
				SpineAnimationEntity ae = se.getEntity();
				if(ae.hasAnimation("effect")){
					effectEntities.put(name, se);
				}
			}
			
			// This check is separate from the SPINE check, so one asset can go into both maps. A
			// prop_ entity must be a SpriteEntity; its wrapper copies its z-order and gets
			// visibility 1.
			if(name.startsWith("prop_")){
				BaseStoryPropEntity pe = new BaseStoryPropEntity((SpriteEntity) e, this);
				pe.setZOrder(e.getZOrder());
				pe.setVisibility(1);
				propEntities.put(name, pe);
			}
		}
	}
	
	private void addEffectSteps(){
		// HashMap iteration order is unspecified, so the effect steps are queued in no particular
		// order.
		for(String key: effectEntities.keySet()){
			BaseStoryEntity effect = effectEntities.get(key);
			playAnimation(effect, "effect");
		}
	}

	/**
	 * Call this only after init, because storyBuilder is null before then. Every phase name must
	 * have a group, and that group must have a non-null variant; otherwise item.variant or the
	 * string switch throws NullPointerException.
	 */
	public void addPhaseSteps(){
		HashMap<String, StoryItemBuilder.ItemGroup> groups = storyBuilder.getGroups();
		List<String> names = storyBuilder.getPhases();
		for(int i = 0; i < names.size(); i++){
			String phaseName = names.get(i);
			StoryItemBuilder.ItemGroup item = groups.get(phaseName);
			String varient = item.variant;
			
			StoryStep phase = null;
			switch(varient){
				case "animation":
					phase = storyBuilder.buildStep(item);
					break;
				
				case "popup":
					// Popup phases pick their builder by name suffix. Any popup that is neither
					// the instruction phase nor the final-item phase becomes a dialog step.
					if(phaseName.endsWith("_popup_game_instruction_phase")){
						phase = storyBuilder.buildSequence(item);
					}else if(phaseName.endsWith("_popup_game_final_item_phase")){
						phase = storyBuilder.buildPropStep(item);
					}else{
						phase = storyBuilder.buildDialogStep(item);
					}
					
					break;
					
				case "game":
					phase = storyBuilder.findGameStep(item);
					break;
					
				case "interaction":
					phase = storyBuilder.buildAnimationGroup(item);
					break;
					
				default:
					break;
			}
			
			// Unknown variants, and builders that return null, add no step.
			if(phase == null){
				continue;
			}
			
			runAfter(phase);
		}
	}
	
	public void playAction(BaseStoryEntity entity, String anim, String navEvent){
		AnimationAction anima = new AnimationAction(entity, anim, navEvent);
		// Wraps the single action in a one-element chain step and queues it after whatever was
		// queued before.
		runAfter(createChainStep(new Action[]{anima}));
	}
	
	@Override
	public void init(){
		// Order matters. registerEffectsAndProps needs the entity map that super.init builds. storyBuilder
		// needs the loaded SceneInfo. addEffectSteps needs effectEntities to be filled.
		super.init();
		registerEffectsAndProps();
		interactionManager.load();
		// SceneInfo is keyed by the game's name and must be loaded before toJadeItems is read from
		// it.
		assetLoader = new SceneInfo(game2.getGameName());
		assetLoader.load();
		storyBuilder = new StoryItemBuilder(this, assetLoader.toJadeItems());
		storyBuilder.groupItemsByName();
		addEffectSteps();
	}

	public void playAnimation(BaseStoryEntity entity, String id){
		// The id goes in as the third argument (navEvent), and the animation name is left empty.
		playAction(entity, "", id);
	}
	
	public void addPropEntity(String name, BaseStoryPropEntity entity){
		propEntities.put(name, entity);
	}
	
	public void slideIn(BaseStoryEntity entity, String actionName, boolean isPropRight, Runnable event){
		// Worked example with world width 1920, x 500 and width 200. From the right, offset = 1920
		// − 500 + 200 = 1620, so the entity starts at 2120. From the left, offset = −(500 + 200) =
		// −700, so it starts at −200 with its right edge at 0.
		float offset = isPropRight ? (getWorldWidth() - entity.getX() + entity.getWidth()) : (-(entity.getX() + entity.getWidth()));
		
		if(actionName != null){
			entity.getEntity().setAnimation(actionName, true);
			entity.getEntity().play();
		}
		
		entity.setX(entity.getX() + offset);
		// The target is x minus the offset, which is the starting x again, so the entity glides
		// back over 3 seconds. The callback runs the optional event when the tween ends.
		Tween.to(entity, 200, 3.0f).ease(Linear.INOUT).target(entity.getX() - offset).start(getTweenManager()).setCallback(new TweenCallback() {			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(event != null){
					event.run();
				}
			}
		});	
	}
	
	public void slideInSimple(BaseStoryEntity entity, boolean isPropRight, Runnable event){
		slideIn(entity, null, isPropRight, event);
	}
}
