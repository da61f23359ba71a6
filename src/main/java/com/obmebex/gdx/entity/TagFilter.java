package com.obmebex.gdx.entity;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

/**
 * Matches entities named by the given tag; test casts its argument, so non-Entity input throws
 * ClassCastException.
 */
public final class TagFilter implements ComposableTest {
	private final String tag;

	public TagFilter(String tag) {
		this.tag = tag;
	}

	@Override
	public final boolean test(Object t) {
		return tag.equals(((Entity) t).getName());
	}

	@Override
	public ComposableTest and(ComposableTest other) {
		return TestOps.and(this, other);
	}

	@Override
	public ComposableTest or(ComposableTest other) {
		return TestOps.or(this, other);
	}

	@Override
	public ComposableTest negate() {
		return TestOps.negate(this);
	}
};
