/*
 * Holds one component per class key in a HashMap and runs lifecycle hooks on insertion.
 * putComponent pauses and disposes a component it replaces, stores the new one, steps it once if
 * it is an unfinished Updatable, and resumes it if it is Pausable. Removal and clearing drop
 * entries without pausing or disposing them.
 */
package com.obmebex.gdx.entity.component;

import app.action.Pausable;
import app.action.Updatable;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentMap implements ComponentContainer {

    /**
     * Keys are the class passed in, not the component's runtime class, so a subclass stored under
     * its parent's key is found only by that key.
     */
    private Map<Class, Component> components = new HashMap<Class, Component>();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Component> T getComponent(Class<T> componentClass) {
        return (T)components.get(componentClass);
    }

    @Override
    public <T extends Component> void removeComponent(Class<T> componentClass) {
        components.remove(componentClass);
    }

    @Override
    public <T extends Component> boolean has(Class<T> componentClass) {
        // A key mapped to null counts as absent.
        return getComponent(componentClass) != null;
    }

    @Override
    public List<Component> getAll() {
        // Returns a new list, so changing it does not touch the map.
        return new ArrayList<Component>(components.values());
    }

    @Override
    public void clearComponents() {
        components.clear();
    }

    @Override
    public <T extends Component> void putComponent(Class<T> componentClass, T component) {
        // 如果有重复元素，先将原有的组件回收，再放入新的
        if (components.get(componentClass) != null) {
            // Putting the same instance again still pauses and disposes it before it is stored
            // back and resumed.
            Component prev = components.get(componentClass);
            // 回收Pausable
            if (prev instanceof Pausable) {
                ((Pausable)prev).pause();
            }

            // 回收Disposable
            if (prev instanceof Disposable) {
                ((Disposable)prev).dispose();
            }
        }

        this.components.put(componentClass, component);

        // 有步骤，进行初始化
        if (component instanceof Updatable) {
            Updatable untilAction = (Updatable)component;
            // A finished Updatable is stored without being stepped.
            if (!untilAction.isDone()) {
                untilAction.step();
            }
        }

        // 运行Pausable
        if (component instanceof Pausable) {
            ((Pausable)component).resume();
        }
    }
}
