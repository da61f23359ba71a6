/*
 * An entity that holds a free-form tag and two separate stores: a property map, and a component
 * map keyed by component class. Every PropertyMap and ComponentContainer method passes straight to
 * the matching store. Missing keys, duplicates and removals therefore follow that store's own
 * rules. Both stores are created in the constructor and marked transient, so default Java
 * serialization leaves them out.
 */
package com.obmebex.gdx.entity;

import com.obmebex.gdx.entity.component.Component;
import com.obmebex.gdx.entity.component.ComponentContainer;
import com.obmebex.gdx.entity.component.ComponentMap;
import com.obmebex.gdx.entity.property.HashPropertyMap;
import com.obmebex.gdx.entity.property.PropertyMap;

import java.util.HashMap;
import java.util.List;

/**
 * 可以添加属性和组件的实体
 */
public class ComponentEntity implements PropertyMap, ComponentContainer {

	// 标签
	protected Object tag;

	// 附加属性存储
	protected transient HashPropertyMap attributes;

	// 组件存储
	protected transient ComponentMap components;

	/**
	 * Each instance gets its own empty stores, so properties and components are never shared
	 * between entities through this constructor.
	 */
	public ComponentEntity() {
		this.attributes = new HashPropertyMap();
		this.components = new ComponentMap();
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Unchecked cast: the caller's expected type is not checked here, so a mismatch shows up as
	 * ClassCastException where the result is assigned.
	 */
	public <T> T getTag() {
		return (T) tag;
	}

	/**
	 * Package-private: exposes the property store's backing map only to code in this package.
	 */
	HashMap<Object, Object> getAttributeMap() {
		return attributes.getMap();
	}

	@Override
	public void clearProperties() {
		attributes.clearProperties();
	}

	@Override
	public void clearComponents() {
		components.clearComponents();
	}

	@Override
	public void removeProperty(Object key) {
		attributes.removeProperty(key);
	}

	@Override
	public <T> void putProperty(Object key, T value) {
		attributes.putProperty(key, value);
	}

	@Override
	public boolean hasProperty(Object key) {
		return attributes.hasProperty(key);
	}

	@Override
	public <T> T getProperty(Object key) {
		return attributes.getProperty(key);
	}

	@Override
	public <T extends Object> T getOrDefault(Object key, T def) {
		return attributes.getOrDefault(key, def);
	}

	/**
	 * @param componentClass
	 * @return true if component exists.
	 */
	@Override
	public <T extends Component> boolean has(Class<T> componentClass) {
		return components.has(componentClass);
	}

	/**
	 * @param componentClass
	 * @return component that assigned to the given class.
	 */
	@Override
	public <T extends Component> T getComponent(Class<T> componentClass) {
		return components.getComponent(componentClass);
	}

	@Override
	public <T extends Component> void removeComponent(Class<T> componentClass) {
		components.removeComponent(componentClass);
	}

	@Override
	public <T extends Component> void putComponent(Class<T> componentClass, T component) {
		components.putComponent(componentClass, component);
	}

	@Override
	public List<Component> getAll() {
		return components.getAll();
	}
}
