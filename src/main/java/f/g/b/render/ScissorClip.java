/*
 * Clips rendering between begin and end to a rectangle taken from fixed bounds or from an entity's
 * shape bounds, which are read again at each begin, shrunk by padding on every side. begin
 * converts it to screen space through the viewport and batch transform and pushes a scissor; end
 * pops only if begin pushed.
 */
package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obmebex.gdx.entity.Entity;

/**
 * 裁剪渲染
 */
public class ScissorClip implements RenderHook {

	private Viewport viewport;
	private Entity entity;
	private Rectangle bounds;
	private transient Rectangle clipBounds = new Rectangle();
	private transient Rectangle scissorBounds = new Rectangle();
	private float padding;
	/**
	 * Records whether this begin pushed onto the shared ScissorStack; it is reset at each begin.
	 */
	private transient boolean pushed;

	public ScissorClip(Viewport viewport, Rectangle bounds) {
		this(viewport, bounds, 0);
	}

	public ScissorClip(Viewport viewport, Rectangle bounds, float padding) {
		this.viewport = viewport;
		this.bounds = bounds;
		this.padding = padding;
	}

	public ScissorClip(Viewport viewport, Entity entity) {
		this(viewport, entity, 0);
	}

	public ScissorClip(Viewport viewport, Entity entity, float padding) {
		this.viewport = viewport;
		this.entity = entity;
		this.padding = padding;
	}

	@Override
	public void begin(Batch batch, Entity context) {
		pushed = false;
		if (bounds != null) {
			// Padding is removed from each side: bounds 10,10,100x50 with padding 5 give
			// 15,15,90x40.
			clipBounds.set(bounds.x + padding, bounds.y + padding, bounds.width
					- 2 * padding, bounds.height - 2 * padding);
		} else if (entity != null) {
			Rectangle bounds = entity.getShapeBounds();
			clipBounds.set(bounds.x + padding, bounds.y + padding, bounds.width
					- 2 * padding, bounds.height - 2 * padding);
		}
		// A padding of half the width or height or more leaves a non-positive size, so clipping is
		// skipped and the content draws unclipped.
		if (clipBounds.getWidth() > 0 && clipBounds.getHeight() > 0) {
			viewport.calculateScissors(batch.getTransformMatrix(), clipBounds,
					scissorBounds);
			// Pushes only for a non-zero scissor rectangle; end pops only what was pushed here, so
			// push and pop stay paired.
			if (Math.abs(scissorBounds.getWidth()) > 0
					&& Math.abs(scissorBounds.getHeight()) > 0) {
				batch.flush();
				pushed = ScissorStack.pushScissors(scissorBounds);
			}
		}
	}

	@Override
	public void end(Batch batch, Entity context) {
		if (pushed) {
			batch.flush();
			ScissorStack.popScissors();
		}
	}
}
