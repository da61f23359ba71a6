/*
 * Entity that hosts a JadeGame in the entity tree. attachGame takes the game world's content
 * children as this entity's children. Per-frame update, enabling, hit testing, bounds and layout
 * checks are then forwarded to that world. The attach, layout and measure overrides for children
 * are empty, and relayout delegates to the world content instead. Before attachGame succeeds, and
 * after release, the methods that consult the game skip it and fall back to base behaviour or an
 * empty result.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.log.AppRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class GameEntity extends ContainerEntity {

	private JadeGame game;

	/**
	 * A single instance is reused by every getTransform call, so each caller gets the same mutable
	 * matrix; transient keeps it out of serialization.
	 */
	private final transient com.badlogic.gdx.math.Affine2 transform = new com.badlogic.gdx.math.Affine2();

	public GameEntity() {
	}

	@Override
	public void attachChildren() {
	}

	@Override
	public List<com.obmebex.gdx.entity.Entity> getEntitiesAt(float x, float y) {
		if (game != null && game.getWorld() != null) {
			return game.getWorld().getEntitiesAt(x, y);
		}
		return new ArrayList<com.obmebex.gdx.entity.Entity>();
	}

	@Override
	public boolean needsLayoutUpdate() {
		// Dirty if this entity or the hosted world's content needs layout; relayout below handles
		// both.
		return super.needsLayoutUpdate() || ((game != null && game.getWorld() != null) && game.getWorld().getContent().needsLayoutUpdate());
	}

	@Override
	public com.badlogic.gdx.math.Shape2D getCollisionBounds() {
		// The base touch bounds are assumed to be a Rectangle; once a world exists it is reset to
		// the world size at origin 0,0.
		com.badlogic.gdx.math.Rectangle bounds = (com.badlogic.gdx.math.Rectangle) super.getTouchBounds();
		if (game != null && game.getWorld() != null) {
			bounds.set(0, 0, game.getWorld().getWorldWidth(), game.getWorld().getWorldHeight());
		}
		return bounds;
	}

	@Override
	public void relayout() {
		super.relayout();
		if ((game != null && game.getWorld() != null) && game.getWorld().getContent().needsLayoutUpdate()) {
			game.getWorld().getContent().relayout();
		}
	}

	@Override
	public void layoutChildren() {
	}

	@Override
	public void measureChildren() {
	}

	/**
	 * Drops the game reference and clears children but does not dispose the game; dispose does
	 * that.
	 */
	public void release() {
		this.game = null;
		clearChildren();
	}

	public JadeGame getGame() {
		return game;
	}

	/**
	 * 获取坐标转换矩阵
	 */
	public com.badlogic.gdx.math.Affine2 getTransform() {
		// An untransformed entity, for example at position 0,0 with scale 1 and rotation 0, gets
		// null rather than an identity matrix, so callers must check for null.
		boolean needsTransform = getX() != 0 || getY() != 0 || getScale() != 1 || getRotation() != 0;

		if (needsTransform) {
			// Reset first because the shared matrix still holds the previous result.
			this.transform.idt();

			if (getX() != 0 || getY() != 0) {
				// Affine2 post-multiplies, so translate, then scale, then rotate means a point is
				// rotated first, then scaled, then moved by x,y.
				this.transform.translate(getX(), getY());
			}

			if (getScale() != 1) {
				this.transform.scale(getScale(), getScale());
			}

			if (getRotation() != 0) {
				this.transform.rotate(getRotation());
			}

			return this.transform;
		}

		return null;
	}

	public void attachGame(JadeGame game) {
		// A game that is not ready is refused before its world content is read below.
		if (!game.isReady()) {
			throw new AppRuntimeException("game is not prepared");
		}

		this.game = game;

		children = game.getWorld().getContent().getChildren();
		childrenChanged = true;
	}

	/**
	 * 左下角为世界原点坐标，范围仅为舞台边界
	 */
	@Override
	public com.badlogic.gdx.math.Shape2D getTouchBounds() {
		com.badlogic.gdx.math.Rectangle bounds = (com.badlogic.gdx.math.Rectangle) super.getTouchBounds();
		// Same world rectangle as getCollisionBounds; without a game the base bounds come back
		// unchanged.
		if (game != null && game.getWorld() != null) {
			bounds.set(0, 0, game.getWorld().getWorldWidth(), game.getWorld().getWorldHeight());
		}

		return bounds;
	}

	@Override
	public void dispose() {
		if (this.game != null) {
			this.game.dispose();
		}
	}

	@Override
	public void update(float dt) {
		// The world is stepped by dt; the asset is then advanced once per frame, only while it
		// reports loading, with an argument that does not depend on dt.
		if (this.game != null && this.game.getWorld() != null) {
			this.game.getWorld().update(dt);
		}

		if (this.game != null && this.game.getAsset() != null && this.game.getAsset().isLoading()) {
			this.game.getAsset().update(0);
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Without a game or world the call is ignored, and this override does not pass enabled on
		// to super.
		if (this.game != null && this.game.getWorld() != null) {
			if (enabled) {
				this.game.getWorld().enable();
			} else {
				this.game.getWorld().disable();
			}
		}
	}

}
