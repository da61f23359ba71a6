package com.obmebex.gdx.tv.effect;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.component.Component;

/**
 * TVEffect interface
 */
public interface TVEffect<T extends Entity> extends Component {

	/**
	 * Apply Effect
	 *
	 * @param enable true apply effect
	 */
    void apply(T entity, boolean enable);

}
