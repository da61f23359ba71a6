/*
 * Collects click and drag triggers as task groups, then in start() turns them into live input
 * handlers on the story entities. Each entity task group is filed under its entity in
 * clickTriggers, and each pair task group under its source and then its destination in
 * dragTriggers. A tap runs one of the entity's groups at random, and dropping a source runs one
 * group whose destination lies under the drop point. Triggers must be added before start(), since
 * only start() binds them. The entity tag is shared state: it holds the index of the group last
 * run, so a repeat tap avoids it when there is a choice.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.tv.TvimStatusChecker;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.task.PairTaskGroup;
import com.obmebex.lms.zhstory.framework.task.TaskGroup;

import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InteractionPhase extends StoryStep {
	static final String TAG = "InteractionPhase";

	/**
	 * Converts drag-release speed into the time argument for revertToNormal: a release velocity of
	 * (600, 800) has length 1000 and gives 1.0.
	 */
	static final float FLING_SCALE = 1000.0f;
	static final int MAX_CHOICES = 3;

	private boolean enabled;
	private List<TaskGroup> triggers = new ArrayList<TaskGroup>();
	private HashMap<BaseStoryEntity, List<EntityTaskGroup>> clickTriggers = new HashMap<BaseStoryEntity, List<EntityTaskGroup>>();
	private HashMap<BaseStoryEntity, HashMap<BaseStoryEntity, List<PairTaskGroup>>> dragTriggers = new HashMap<BaseStoryEntity, HashMap<BaseStoryEntity, List<PairTaskGroup>>>();

	public InteractionPhase(BaseStoryWorld world) {
		super(world);
	}

	@Override
	public void defineType() {
		type = "interaction";
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void start() {
		// 关闭触摸
		world.clearTouchState();

		// On TV, entities that TvimStatusChecker does not report as active lose their components,
		// and every placeholder is hidden, before the triggers are wired.
		if(GameSetup.launchType == LaunchType.TV) {
			for (Entity e : world.getAllEntities()) {
				if(!TvimStatusChecker.isTvimActive(e)) {
					e.clearComponents();
				}
				// 将全部占位符隐藏
				if(e instanceof PlaceholderEntity)
					e.setVisible(false);
			}
		}

		// Binding runs in list order, so each entity's candidate list keeps the order its groups
		// were added; task groups of neither kind are ignored.
		for (int i = 0; i < triggers.size(); i++) {
			TaskGroup tg = triggers.get(i);
			if (tg instanceof EntityTaskGroup) {
				bindClickTrigger((EntityTaskGroup) tg);
			} else if (tg instanceof PairTaskGroup) {
				bindDragTrigger((PairTaskGroup) tg);
			}
		}

		for (final BaseStoryEntity entity : clickTriggers.keySet()) {
			entity.addTapDetector(new TapDetector<Entity>() {
				@Override
				public void onTap(Entity e) {
					List<EntityTaskGroup> candidates = clickTriggers.get(entity);

					// 记录上一轮执行的序号
					int lastIndex = (int) entity.getTag();
					int index;
					// 候选多于一个时，不重复上一轮的序号
					if (candidates.size() >= 2) {
						// With two or more candidates the loop redraws until the index differs
						// from the last one, so with exactly two candidates taps alternate; a
						// single candidate runs on every tap.
						do {
							index = Rand.nextInt(candidates.size());
						} while (index == lastIndex);
					} else {
						index = Rand.nextInt(candidates.size());
					}

					// 触发动作
					candidates.get(index).start();

					// 将当前执行的序号记录到Entity当中以供下次使用
					entity.setTag(new Integer(index));
					// After each tap the world advances, and the pause button is created only when
					// advanceAndCheck returns true and no next jump is pending.
					if (world.advanceAndCheck() && !world.isNextJumping()) {
						world.createPauseButton();
					}
				}
			});
		}

		for (final BaseStoryEntity dropEntity : dragTriggers.keySet()) {
			dropEntity.setMovable(true);
			// Entities that already have a drag-and-drop listener are made movable but get no drop
			// callback here.
			if (dropEntity.getOnDragAndDropListener() == null) {
				dropEntity.setDragCallback(new DragCallback() {
					@Override
					public void onDragMove(DragAndDropEntityContainer container, float localX, float localY, float screenX, float screenY, float velocityX, float velocityY) {
					}

					@Override
					public void onDragFinish(DragAndDropEntityContainer container, float localX, float localY, float screenX, float screenY, float velocityX, float velocityY) {
						Gdx.app.log(TAG, "drop, touch x:" + localX + ", touch y:" + localY);
						// When several groups match the drop, one is picked at random; when none
						// matches, the entity returns to normal over a time scaled from its
						// release velocity.
						List<PairTaskGroup> candidates = findDropTriggers(dropEntity, localX, localY);
						if (candidates != null && candidates.size() > 0) {
							PairTaskGroup selected = Rand.pick(candidates);
							selected.start();
						} else {
							float t = Vector2.len(velocityX, velocityY) / FLING_SCALE;
							dropEntity.revertToNormal(t);
						}
					}
				});
			}
		}
	}

	/**
	 * Runs the same non-repeating random pick as a tap, but without advancing the world or
	 * creating the pause button. The entity must already have click groups bound by start(), since
	 * its candidate list and Integer tag come from bindClickTrigger.
	 */
	public void triggerRandomClick(BaseStoryEntity entity) {
		List<EntityTaskGroup> candidates = clickTriggers.get(entity);

		// 记录上一轮执行的序号
		int lastIndex = (int) entity.getTag();
		int index;
		// 候选多于一个时，不重复上一轮的序号
		if (candidates.size() >= 2) {
			do {
				index = Rand.nextInt(candidates.size());
			} while (index == lastIndex);
		} else {
			index = Rand.nextInt(candidates.size());
		}

		// 触发动作
		candidates.get(index).start();

		// 将当前执行的序号记录到Entity当中以供下次使用
		entity.setTag(new Integer(index));
	}

	public void addTrigger(TaskGroup tg) {
		triggers.add(tg);
	}

	// The scenes add triggers under these names; like addTrigger, each one is wired in start().
	public void registerClickTrigger(EntityTaskGroup tg) {
		addTrigger(tg);
	}

	public void registerDragTrigger(PairTaskGroup ptg) {
		addTrigger(ptg);
	}

	public void addTaskGroup(TaskGroup tg) {
		addTrigger(tg);
	}

	public void addTask(TaskGroup tg) {
		addTrigger(tg);
	}

	public void add(TaskGroup tg) {
		addTrigger(tg);
	}

	public void addGroup(TaskGroup tg) {
		addTrigger(tg);
	}

	public void addActionGroup(TaskGroup tg) {
		addTrigger(tg);
	}

	private void bindClickTrigger(EntityTaskGroup tg) {
		BaseStoryEntity entity = tg.getEntity();
		// The tag is reset to -1 each time a group is bound, so the repeat guard starts fresh;
		// startClickInteraction runs only once per entity, when its first group is bound.
		entity.setTag(new Integer(-1));
		if (!clickTriggers.containsKey(entity)) {
			clickTriggers.put(entity, new ArrayList<EntityTaskGroup>());
			entity.startClickInteraction();
		}
		clickTriggers.get(entity).add(tg);
	}

	/**
	 * startMovableInteraction is called once per source entity, on its first pair; later pairs
	 * only extend the nested map.
	 */
	private void bindDragTrigger(PairTaskGroup ptg) {
		BaseStoryEntity src = ptg.getFirstEntity();
		BaseStoryEntity dest = ptg.getSecondEntity();
		if (!dragTriggers.containsKey(src)) {
			dragTriggers.put(src, new HashMap<BaseStoryEntity, List<PairTaskGroup>>());
			src.startMovableInteraction();
		}
		HashMap<BaseStoryEntity, List<PairTaskGroup>> submap = dragTriggers.get(src);
		if(!submap.containsKey(dest)) {
			submap.put(dest, new ArrayList<PairTaskGroup>());
		}
		submap.get(dest).add(ptg);
	}

	private List<PairTaskGroup> findDropTriggers(BaseStoryEntity src, float x, float y) {
		if (!dragTriggers.containsKey(src)) {
			return null;
		}

		// Every story entity under the point other than the source is checked against the source's
		// destinations, and groups from all matching destinations are pooled. An unlabelled group
		// matches anywhere on its destination; a labelled one matches only if the point lies in
		// the Spine slot of that name, which needs the destination's wrapped entity to be a
		// SpineAnimationEntity.
		List<Entity> hits = world.getEntitiesAt(x, y);
		HashMap<BaseStoryEntity, List<PairTaskGroup>> map = dragTriggers.get(src);
		List<PairTaskGroup> candidates = new ArrayList<PairTaskGroup>();

		for (int i = 0; i < hits.size(); i++) {
			if (!(hits.get(i) instanceof BaseStoryEntity)) {
				continue;
			}

			DragAndDropEntityContainer dest = (BaseStoryEntity) hits.get(i);
			if (dest != src && map.containsKey(dest)) {
				List<PairTaskGroup> subgroup = map.get(dest);
				for (int j = 0; j < subgroup.size(); j++) {
					PairTaskGroup ptg = subgroup.get(j);

					String condition = ptg.getLabel();
					if (condition == null) {
						candidates.add(ptg);
					} else if (((SpineAnimationEntity) dest.getEntity()).containsPointInSlotNamed(condition, x, y)) {
						candidates.add(ptg);
					}
				}
			}
		}

		// Returns null rather than an empty list when nothing matches, just as it does when the
		// source has no drag triggers.
		return candidates.size() > 0 ? candidates : null;
	}

	private boolean checkTriggers(List<TaskGroup> triggers) {
		return false;
	}
}
