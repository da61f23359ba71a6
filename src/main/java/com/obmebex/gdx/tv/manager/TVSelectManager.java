/*
 * Moves a shared on-screen indicator between entities linked through directional neighbors, driven
 * by key presses, automatic triggers and a timed loop. A selection goes through moveToEntity,
 * which tweens the indicator and then calls selectEntity; selectEntity anchors the indicator and
 * arms a change trigger that moves on, or clears the selection, when the target stops being valid.
 * The loop cycles through candidates and walks the selection to each one along a breadth-first
 * path of neighbors. selectedEntity, the two triggers and the pending timer are shared by these
 * paths, so each path cancels the old trigger or timer before it replaces it.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.tv.TVDirection;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityAction;
import com.obmebex.gdx.entity.action.EntityRelativeAction;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.tv.TVInputIndicator;
import com.obmebex.gdx.tween.target.FloatObject;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import f.g.b.a.condition.ConditionAction;
import f.g.b.a.timer.Timer2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TVSelectManager extends BaseTVIM {
	
	/**
	 * Null when nothing is selected; set only by selectEntity and cleared by clearSelection and
	 * dispose.
	 */
	public Entity selectedEntity;
	/**
	 * Entity recorded at the last confirm, including null when nothing was selected; onBack falls
	 * back to it.
	 */
	protected Entity previousEntity;

	public TVInputIndicator indicator;
	/**
	 * When false, showIndicator does nothing, and setIndicatorEnabled(false) hides the indicator
	 * at once.
	 */
	private boolean indicatorEnabled = true;

	/**
	 * When true, step and clearSelection re-arm the select trigger.
	 */
	private boolean autoSelect = true;
	/**
	 * 选中的实体失效时，是否自动移到相邻的实体
	 */
	private boolean autoChange = true;
	
	/**
	 * True from the start of moveToEntity until its completion runnable runs; with skipAnimations
	 * it goes back to false before moveToEntity returns.
	 */
	private boolean moving;
	private ConditionAction selectTrigger;
	private ConditionAction changeTrigger;

	/**
	 * Pending 0.5 s timer started by the change trigger; moveToEntity, dispose and a new change
	 * firing all cancel it, so at most one is pending.
	 */
	private Timer2 delayedTrigger;
	
	/**
	 * Reuses an indicator already on the overlay layer under the fixed name, so managers share
	 * one. Otherwise it builds a hidden one and registers it under that name for later managers.
	 * An entity with that name that is not a TVInputIndicator makes the cast throw
	 * ClassCastException.
	 */
	public TVSelectManager(JadeWorld world) {
		super(world);
		
		indicator = (TVInputIndicator) world.getOverlayLayer().findEntity("tv_select_indicator_entity");
		
		if (indicator == null) {
			indicator = new TVInputIndicator(world.getAsset().loadSkeleton(world.getAsset().basePath + "/hand.skel"), 0.4f);
			indicator.setName("tv_select_indicator_entity");
			indicator.setVisible(false);
			
			world.getOverlayLayer().addEntity(indicator);
		}
	}
	
	@Override
	public boolean onBack() {
		prepareBack();
		
		if (selectedEntity != null) {
			world.removeEntityManaged(selectedEntity);
		} else if (previousEntity != null) {
			world.removeEntityManaged(previousEntity);
		}
		
		return true;
	}
	
	@Override
	public boolean onConfirm() {
		playClick();
		
		if (selectedEntity != null) {
			world.addEntityManaged(selectedEntity);
		}
		
		previousEntity = selectedEntity;

		return true;
	}

	/**
	 * Cancels the previous change trigger so only one is armed. The trigger fires when the
	 * selection is no longer a valid target or the world is disabled. Half a second later, it
	 * moves to a neighbor of whatever is selected at that moment, or clears the selection if there
	 * is none.
	 */
	public void scheduleChangeTrigger() {

		world.cancelTrigger(changeTrigger);

		changeTrigger = world.addTrigger(new Condition() {
			@Override
			public boolean value() {
				return !isValidTarget(selectedEntity) || !world.isEnabled();
			}
		}, new Runnable() {
			@Override
			public void run() {
				world.cancelTimer(delayedTrigger);

				delayedTrigger = world.schedule(() -> {
					Entity entity = getNeighborOf(selectedEntity);
					if (entity != null) {

						moveToEntity(entity);
					} else {

						clearSelection();
					}

				}, 0.5f);

			}
		}).setName("changeSelectTrigger");
	}
	
	@Override
	public boolean onKeyPress(int keycode) {
		super.onKeyPress(keycode);
		
		Entity entity = getNeighbor(selectedEntity, keycode);
		if (entity != null) {
			moveToEntity(entity);
		}
		
		if (defaultEntity != null && !getTargets().contains(defaultEntity)) {
			defaultEntity.disable();
			defaultEntity = null;
		}
		
		return true;
	}
	
	public void setAutoChange(boolean autoChange) {
		this.autoChange = autoChange;
	}
	
	public void setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		world.cancelTrigger(selectTrigger);
		world.cancelTrigger(changeTrigger);

		world.cancelTimer(delayedTrigger);
		
		selectedEntity = null;
		indicator = null;
		selectTrigger = null;
		changeTrigger = null;
	}
	
	/**
	 * Enabling does not show the indicator; it becomes visible again on the next showIndicator.
	 */
	public void setIndicatorEnabled(boolean indicatorEnabled) {
		this.indicatorEnabled = indicatorEnabled;
		
		if (!indicatorEnabled) {
			indicator.setVisible(false);
		}
	}
	
	@Override
	public void step() {
		super.step();
		
		if (autoSelect) {
			scheduleSelectTrigger();
		}
	}
	
	/**
	 * Captures the selection at call time, so the action selects a neighbor of that snapshot even
	 * if the selection has since changed.
	 */
	public void scheduleSelectTrigger() {
		
		Entity entity = selectedEntity;
		
		world.cancelTrigger(selectTrigger);

		// Runs 0.25 seconds after the condition holds; step calls this once, when the manager is
		// put on the world, and each call replaces the prior trigger.
		selectTrigger = world.startConditionAction(ConditionAction.create(new EntityFocusCondition(this, entity), new Runnable() {
			@Override
			public void run() {
				selectEntity(getNeighborOf(entity));
			}
		}).setInterval(0.25f).setName("setSelectTrigger"));
		
	}
	
	/**
	 * Modifier that keeps the indicator attached to the entity, using the indicator's own
	 * alignment and offset; getIndicatorPosition computes the same point.
	 */
	public EntityAction locateEntity(final Entity entity) {
		return new EntityRelativeAction(entity).withKeys(new int[]{202}).withTargetKeys(indicator.getAlignX(), indicator.getAlignY())
				.withOffset(indicator.getOffsetX(), indicator.getOffsetY());
	}
	
	/**
	 * Removes modifiers before hiding so the indicator stops following the old entity, then
	 * re-arms auto-selection if it is on.
	 */
	public void clearSelection() {
		selectedEntity = null;
		indicator.clearModifiers();

		hideIndicator();

		if (autoSelect) {
			scheduleSelectTrigger();
		}
	}

	/**
	 * The set removes duplicates when one entity is the neighbor in several directions, and the
	 * null from a direction with no neighbor is removed. If both down and right are R and the
	 * other two are missing, the result is {R}.
	 */
	public Set<Entity> getNeighbors(Entity entity) {
		Set<Entity> set = new HashSet<Entity>();
		
		set.add(getNeighbor(entity, TVDirection.DIRECTION_UP));
		set.add(getNeighbor(entity, TVDirection.DIRECTION_LEFT));
		set.add(getNeighbor(entity, TVDirection.DIRECTION_DOWN));
		set.add(getNeighbor(entity, TVDirection.DIRECTION_RIGHT));
		
		set.remove(null);
		
		return set;
	}
	
	/**
	 * Settings for startSelectLoop. A null candidates list falls back to getTargets(), and a
	 * totalTime of 0 makes moveAlongPath take no timed steps.
	 */
	public static class AutoSelectConfig {
		public List<Entity> candidates;
		public float totalTime = 0;
		public int maxSteps = 100;
		public float startDelay = 0;
		public float stepTime = 0.25f;
	}
	
	public AutoSelectConfig config;
	
	@Override
	public void startSelectLoop() {
		if (config == null) {
			config = new AutoSelectConfig();
		}
		
		final int[] index = { 0 };
		
		final Timer2 timer = Timer2.fromRunnable(new Runnable() {
			
			@Override
			public void run() {
				if (!isValidTarget(selectedEntity)) {
					return;
				}
				
				if (!world.isEnabled()) {
					return;
				}
				
				if (!isEnabled()) {
					return;
				}
				
				List<Entity> list = config.candidates;
				if (list == null) {
					list = getTargets();
				}
				
				if (list.size() == 0) {
					return;
				}
				
				// The index advances even when the chosen candidate is then rejected, so an
				// invalid entry is skipped rather than retried.
				Entity entity = list.get(index[0]++ % list.size());
				
				if (!isValidTarget(entity)) {
					return;
				}
				
				if (isValidTarget(entity)) {
					moveAlongPath(entity, new Runnable() {
						
						@Override
						public void run() {
							playFeedbackFor(config.maxSteps, config.startDelay);
						}
					});
				}
			}
		}).repeat(-1, config.totalTime + config.startDelay + config.stepTime).start(world);
		
		world.runOnceWhen(new InputActiveCondition(this), new Runnable() {
			@Override
			public void run() {
				timer.cancel();
			}
		});
	}
	
	/**
	 * The indicator's target point on the entity; createMoveTween recomputes it on every update,
	 * so the tween follows a moving entity.
	 */
	public Vector2 getIndicatorPosition(Entity entity) {
		return entity.getAlignedPositionXY(indicator.getAlignX(), indicator.getAlignY())
				.add(indicator.getOffsetX(), indicator.getOffsetY());
	}
	
	public Entity getSelected() {
		return selectedEntity;
	}
	
	/**
	 * Checks the entity's neighbor from getNeighborOf, not the entity itself.
	 */
	public boolean isSelectable(Entity entity) {
		Entity neighbor = getNeighborOf(entity);
		return (neighbor != null && isValidTarget(neighbor));
	}
	
	public TVInputIndicator getIndicator() {
		return indicator;
	}
	
	/**
	 * The null check covers calls after dispose.
	 */
	public void hideIndicator() {
		if (indicator != null) {
			if (indicator.isVisible() && indicatorEnabled) {
				indicator.setVisible(false);
			}
		}
	}
	
	public boolean isAutoChange() {
		return autoChange;
	}
	
	/**
	 * Cancels the change trigger and its pending timer so a stale invalidation cannot fire
	 * mid-move. The manager stays disabled until the move completes. Then selectEntity re-arms the
	 * change trigger if autoChange is set.
	 */
	public void moveToEntity(final Entity entity) {
		indicator.clearModifiers();
		
		world.cancelTrigger(changeTrigger);
		world.cancelTimer(delayedTrigger);

		moving = true;
		disable();
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				enable();
				
				selectEntity(entity);
				moving = false;
			}
		};

		if (!AppConfig.skipAnimations) {
			// With animations on, selection happens in the tween callback, not in this call.
			createMoveTween(indicator, entity).setCallback((type, source) -> run.run());
		} else {
			run.run();
		}
	}
	
	public boolean isAutoSelect() {
		return autoSelect;
	}
	
	@Override
	public void pause() {
		super.pause();
		indicator.setAlpha(0);
	}
	
	/**
	 * Clearing modifiers first keeps a single locate modifier, so the indicator follows only the
	 * new entity.
	 */
	public void selectEntity(Entity entity) {
		selectedEntity = entity;

		indicator.clearModifiers();
		indicator.addModifier(locateEntity(entity));
		
		showIndicator();
		
		if (autoChange) {
			scheduleChangeTrigger();
		}
	}
	
	public boolean isMoving() {
		return moving;
	}
	
	public boolean isIndicatorEnabled() {
		return indicatorEnabled;
	}
	
	@Override
	public void resume() {
		super.resume();
		indicator.fadeTo(1f, 0.5f);
	}
	
	/**
	 * Answers with isDisposed, so InputActiveCondition ends the select loop once this manager is
	 * disposed.
	 */
	public boolean isInputActive() {
		return isDisposed();
	}
	
	/**
	 * The entry animation plays only on the hidden-to-visible change, so repeated selections do
	 * not replay it.
	 */
	public void showIndicator() {
		if (indicator != null) {
			if (!indicator.isVisible() && indicatorEnabled) {
				indicator.setVisible(true);
				indicator.playSequence("in").queueAnimation("idle");
			}
		}
	}
	
	public void playClick() {
		indicator.playSpine("click");
	}

	/**
	 * Hook for subclasses, called before the back action is dispatched.
	 */
	public void prepareBack() {

	}
	
	/**
	 * Interpolates from the start position p0 to the live target over 0.125 s as p0 + (p1 - p0) *
	 * progress. For p0 = (0,0), p1 = (10,4) and progress 0.5, the indicator sits at (5,2). cpy
	 * keeps p0 unchanged across updates.
	 */
	public BaseTween createMoveTween(final TVInputIndicator indicator, final Entity entity) {
		final Vector2 p0 = indicator.getPosition();
		final FloatObject fObj = new FloatObject(0f);
		fObj.setListener(progress -> {
			Vector2 p1 = getIndicatorPosition(entity);
			Vector2 delta = p0.cpy().add(p1.sub(p0).scl(progress));
			indicator.setPosition(delta);
		});
		Tween tween = Tween.to(fObj, 2001, 0.125f).target(1f);
		return tween.start(world);
	}
	
	/**
	 * Breadth-first search from the selection over getNeighbors, where path maps each found entity
	 * to the one it was reached from. Walking back from the target gives the route without the
	 * start. For A to B to C, path holds {B:A, C:B} and the answer is [B, C]. The result is empty
	 * when the target is already selected, or when a round finds nothing new, which is reported.
	 */
	public List<Entity> findPath(Entity entity) {
		if (selectedEntity == entity) {
			return new ArrayList<Entity>();
		}
		
		Map<Entity, Entity> path = new HashMap<Entity, Entity>();
		Set<Entity> set0 = new HashSet<Entity>(Arrays.asList(selectedEntity));
		
		for (boolean neighborEmpty = false; neighborEmpty == false;) {
			List<Entity> toVisit = new ArrayList<Entity>();
			
			for (Entity ent : set0) {
				Set<Entity> neighbors = getNeighbors(ent);
				
				for (Entity e : neighbors) {
					if (!set0.contains(e)) {
						toVisit.add(e);
						path.put(e, ent);
						
						if (e == entity) {
							List<Entity> answer = new ArrayList<Entity>();
							ent = entity;
							
							while (ent != selectedEntity) {
								answer.add(0, ent);
								ent = path.get(ent);
							}
							
							return answer;
						}
					}
				}
			}
			
			if (toVisit.size() > 0) {
				set0.addAll(toVisit);
			} else {
				neighborEmpty = true;
			}
		}
		
		ExceptionHandler.reportDebug(new AppRuntimeException("Fail to find path entities"));
		return new ArrayList<Entity>();
	}
	
	/**
	 * Returns at once with onFinish when the target is already selected. If totalTime is 0, it
	 * plays the key sound for each step's direction and runs onFinish only if the selection
	 * already equals the target. Otherwise a timer repeats once per path entry at totalTime
	 * divided by path length, for example 1.0 s over 4 steps gives 0.25 s. An empty path makes
	 * that a float division by zero, which throws nothing.
	 */
	public void moveAlongPath(Entity entity, final Runnable onFinish) {
		if (selectedEntity == entity) {
			if (onFinish != null) {
				onFinish.run();
			}
			
			return;
		}
		
		final List<Entity> path = findPath(entity);
		
		if (config.totalTime == 0) {
			for (int i = 0; i < path.size(); i++) {
				playKeySound(getDirection(i == 0 ? selectedEntity : path.get(i - 1), path.get(i)));
			}
			
			if (selectedEntity == entity) {
				if (onFinish != null) {
					onFinish.run();
				}
			} else {
				ExceptionHandler.reportDebug(new AppRuntimeException("Fail to reach destination"));
			}
		} else {
			Timer2.fromCallback(new Timer2.Callback() {
				@Override
				public void run(final Timer2 timer) {
					if (selectedEntity == entity) {
						timer.cancel();
						
						if (onFinish != null) {
							onFinish.run();
						}
					} else {
						if (selectedEntity == null || timer.isComplete() && selectedEntity != entity) {
							ExceptionHandler.reportDebug(new AppRuntimeException("Fail to reach destination"));
						} else {
							moveToEntity(path.get(timer.getCount()));
						}
					}
				}
			}).repeat(path.size(), config.totalTime / path.size()).start(world);
		}
	}
	
	/**
	 * Tests directions in the order up, left, down, right and returns the first match; -1 means
	 * neighbor is not adjacent to entity.
	 */
	public int getDirection(Entity entity, Entity neighbor) {
		if (neighbor == getNeighbor(entity, TVDirection.DIRECTION_UP)) {
			return TVDirection.DIRECTION_UP;
		} else if (neighbor == getNeighbor(entity, TVDirection.DIRECTION_LEFT)) {
			return TVDirection.DIRECTION_LEFT;
		} else if (neighbor == getNeighbor(entity, TVDirection.DIRECTION_DOWN)) {
			return TVDirection.DIRECTION_DOWN;
		} else if (neighbor == getNeighbor(entity, TVDirection.DIRECTION_RIGHT)) {
			return TVDirection.DIRECTION_RIGHT;
		}
		return -1;
	}

}
