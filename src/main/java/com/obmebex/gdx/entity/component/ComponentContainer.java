/*
 * Storage of components keyed by class, with lookup, insertion, removal, a presence check, a
 * listing and clearing.
 */
package com.obmebex.gdx.entity.component;

import java.util.List;

public interface ComponentContainer {

    <T extends Component> T getComponent(Class<T> componentClass);

    <T extends Component> void putComponent(Class<T> componentClass, T component);

    <T extends Component> void removeComponent(Class<T> componentClass);

    <T extends Component> boolean has(Class<T> componentClass);

    List<Component> getAll();

    void clearComponents();

}
