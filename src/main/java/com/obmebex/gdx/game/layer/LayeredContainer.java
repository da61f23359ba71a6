/*
 * Declares a scene made of a content layer and an overlay layer. It covers adding, removing and
 * looking up entities, getting and replacing either layer, and the dispose, draw, pause, resume
 * and update lifecycle.
 */
package com.obmebex.gdx.game.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.widget.Layer;

import app.util.functional.ComposableTest;

import java.util.List;

public interface LayeredContainer {

	<T extends Entity> void addAllEntities(List<T> entities);

	void addEntities(Entity... entities);

	void addEntity(Entity entity);

	boolean containsEntity(Entity entity);

	<T extends Entity> T findEntity(ComposableTest<? super Entity> test);

	<T extends Entity> EntityList<T> filterEntities(ComposableTest<? super Entity> test);

	<T extends Entity> EntityList<T> getAllEntities();

	Layer getContent();

	<T extends Entity> T getEntity(String name);

	List<Entity> getEntitiesAt(float x, float y);

	Layer getOverlayLayer();

	/**
	 * In LayeredScene, next takes prev's place among the content layer's children.
	 */
	void insertEntity(Entity prev, Entity next);

	void removeEntities(Entity... entities);

	boolean removeEntity(Entity entity);

	<T extends Entity> void removeAllEntities(List<T> entities);

	void setContentLayer(Layer layer);

	void setOverlayLayer(Layer layer);

	void dispose();

	void draw(Batch batch);

	void resume();

	void pause();

	void update(float delta);

}
