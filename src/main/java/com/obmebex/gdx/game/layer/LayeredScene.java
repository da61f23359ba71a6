/*
 * Holds a content layer sized to the world and an overlay layer built from a copy of the content
 * viewport, both with the game as their scene. Queries (getAllEntities, filterEntities, getEntity,
 * findEntity, getEntitiesAt) search the overlay before the content layer, so overlay results come
 * first or win. Changes and membership checks touch only the content layer. Lifecycle and draw
 * calls go to the content layer, then the overlay.
 */
package com.obmebex.gdx.game.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.viewports.ViewportFactory;
import com.obmebex.gdx.widget.Layer;

import app.util.functional.ComposableTest;
import app.render.util.CoordUtil;

import java.util.ArrayList;
import java.util.List;

public class LayeredScene implements LayeredContainer {

	private GameWorld game;
	private Layer contentLayer;
	private Layer overlayLayer;

	public LayeredScene(GameWorld game, int worldWidth, int worldHeight, int backgroundColor) {
		this.game = game;
		this.contentLayer = new Layer(worldWidth, worldHeight, backgroundColor);
		this.contentLayer.setName("content");
		this.contentLayer.setScene(game);
		this.overlayLayer = new Layer(ViewportFactory.copy(this.contentLayer.getViewport()));
		this.overlayLayer.setName("overlay");
		this.overlayLayer.setScene(game);
	}

	/**
	 * Overlay entities come first in the list, then content entities.
	 */
	@Override
	public EntityList<Entity> getAllEntities() {
		EntityList<Entity> entities = new EntityList<Entity>();
		entities.addAll(overlayLayer.getAllEntities());
		entities.addAll(contentLayer.getAllEntities());
		return entities;
	}

	@Override
	public Layer getOverlayLayer() {
		return overlayLayer;
	}

	@Override
	public void update(float delta) {
		contentLayer.update(delta);
		this.overlayLayer.update(delta);
	}

	/**
	 * The new layer gets no name or scene here, and the old layer is not disposed.
	 */
	@Override
	public void setOverlayLayer(Layer layer) {
		this.overlayLayer = layer;
	}

	@Override
	public <T extends Entity> void addAllEntities(List<T> entities) {
		for (Entity entity : entities) {
			addEntity(entity);
		}
	}

	/**
	 * The null checks allow a layer that was cleared through a setter.
	 */
	@Override
	public void dispose() {
		if (contentLayer != null) {
			contentLayer.dispose();
		}
		if (overlayLayer != null) {
			overlayLayer.dispose();
		}
	}

	@Override
	public Layer getContent() {
		return contentLayer;
	}

	@Override
	public void pause() {
		if (contentLayer != null) {
			contentLayer.pause();
		}
		if (overlayLayer != null) {
			overlayLayer.pause();
		}
	}

	@Override
	public void resume() {
		if (contentLayer != null) {
			contentLayer.resume();
		}
		if (overlayLayer != null) {
			overlayLayer.resume();
		}
	}

	/**
	 * A null test gives an empty list, not every entity.
	 */
	@Override
	public <T extends Entity> EntityList<T> filterEntities(ComposableTest<? super Entity> test) {
		EntityList<T> entities = new EntityList<T>();
		if (test != null) {
			entities.addAll(overlayLayer.filter(test));
			entities.addAll(contentLayer.filter(test));
		}
		return entities;
	}

	/**
	 * The content layer draws with whatever matrix the batch already holds. The overlay draws with
	 * the content camera's matrix, then the world camera's matrix is set for whatever the batch
	 * draws next.
	 */
	@Override
	public void draw(Batch batch) {
		contentLayer.draw(batch);

		batch.setProjectionMatrix(game.getContentCamera().combined);
		overlayLayer.draw(batch);
		batch.setProjectionMatrix(game.getWorldCamera().combined);
	}

	/**
	 * Only direct children of the content layer count, so an entity held only by the overlay gives
	 * false.
	 */
	@Override
	public boolean containsEntity(Entity entity) {
		return this.contentLayer.getChildren().contains(entity);
	}

	/**
	 * A group's members are removed first, and nested groups are handled the same way, because
	 * addEntity put each member into the content layer on its own. The result reports only whether
	 * the entity itself was removed.
	 */
	@Override
	public boolean removeEntity(Entity entity) {
		if (entity instanceof EntityGroup) {
			this.removeAllEntities(((EntityGroup) entity).getEntities());
		}
		return this.contentLayer.removeChild(entity);
	}

	@Override
	public void setContentLayer(Layer layer) {
		this.contentLayer = layer;
	}

	/**
	 * For the overlay, (x, y) becomes a screen point and is then projected through the content
	 * camera, the camera the overlay is drawn with. The content layer gets the raw point. Content
	 * hits count only while the game is enabled.
	 */
	@Override
	public List<Entity> getEntitiesAt(float x, float y) {
		List<Entity> entities = new ArrayList<Entity>();

		if (overlayLayer != null) {
			Vector2 touchPoint = CoordUtil.toScreenPoint(game, new Vector2(x, y));
			touchPoint = CoordUtil.projectPoint2(game.getContentCamera(), touchPoint);
			entities.addAll(overlayLayer.getEntitiesAt(touchPoint.x, touchPoint.y));
		}

		if (game.isEnabled() && contentLayer != null) {
			entities.addAll(contentLayer.getEntitiesAt(x, y));
		}

		return entities;
	}

	@Override
	public void removeEntities(Entity... entities) {
		for (Entity entity : entities) {
			removeEntity(entity);
		}
	}

	@Override
	public <T extends Entity> T getEntity(String name) {
		// A null name gives null, and an overlay match takes priority over a content match.
		if (name != null) {
			Entity entity = this.overlayLayer.getChild(name);
			return (entity != null) ? (T) entity : (T) contentLayer.getChild(name);
		}
		return null;
	}

	@Override
	public <T extends Entity> T findEntity(ComposableTest<? super Entity> test) {
		if (test != null) {
			Entity entity = this.overlayLayer.find(test);
			return (entity != null) ? (T) entity : (T) contentLayer.find(test);
		}
		return null;
	}

	/**
	 * Members are added before the group, recursing into nested groups. For a group G holding A
	 * and B, the adds run A, B, then G, all as direct children of the content layer.
	 */
	@Override
	public void addEntity(Entity entity) {
		if (entity instanceof EntityGroup) {
			this.addAllEntities(((EntityGroup) entity).getEntities());
		}
		this.contentLayer.addChild(entity);
	}

	@Override
	public void addEntities(Entity... entities) {
		for (Entity entity : entities) {
			addEntity(entity);
		}
	}

	@Override
	public <T extends Entity> void removeAllEntities(List<T> entities) {
		for (Entity entity : entities) {
			removeEntity(entity);
		}
	}

	/**
	 * Works on the content layer only; the overlay is never searched for prev.
	 */
	@Override
	public void insertEntity(Entity prev, Entity next) {
		this.contentLayer.replaceChild(prev, next);
	}

}
