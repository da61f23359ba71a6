package com.obmebex.gdx.game;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

/** 实体通用过滤器 */
public final class EntityFilter implements ComposableTest {
	/**
	 * Shared singleton; the private constructor stops any other instance from being made.
	 */
	static final public EntityFilter INSTANCE = new EntityFilter();

	private EntityFilter(){};

	@Override
	public final boolean test(Object t) {
		// Matches the entities that embed a game.
		return t instanceof GameEntity;
	}
}
