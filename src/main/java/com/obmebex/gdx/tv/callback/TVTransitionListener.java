package com.obmebex.gdx.tv.callback;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.component.Component;
import com.obmebex.gdx.tv.manager.RoundTVIM;

/**
 * {@link Component} that is told about focus transitions
 * @param <T> type of the {@link Entity}
 */
public interface TVTransitionListener<T extends Entity> extends Component {
    /**
     * Called when the focus switches from one entity to another
     * @param from the {@link Entity} where the focus leaves
     * @param to the {@link Entity} where the focus goes
     */
    public void onTransition(RoundTVIM.FocusEntry entry, Entity from, Entity to);
}
