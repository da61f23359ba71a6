package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.a_2;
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
	public void begin(a_2 batch, Entity context) {
		if (bounds != null) {
			// Padding shrinks each side: bounds 0,0,100,50 with padding 5 gives 5,5,90,40.
			clipBounds.a(bounds.x + padding, bounds.y + padding, bounds.width
					- 2 * padding, bounds.height - 2 * padding);
		} else if (entity != null) {
			Rectangle bounds = entity.getShapeBounds();
			clipBounds.a(bounds.x + padding, bounds.y + padding, bounds.width
					- 2 * padding, bounds.height - 2 * padding);
		}
		// Non-positive size skips the clip; clipBounds then keeps the last values set.
		if (clipBounds.d() > 0 && clipBounds.c() > 0) {
			viewport.calculateScissors(batch.R(), clipBounds,
					scissorBounds);
			// Pushes only for a non-zero scissor rectangle; end tests the same rectangle so push
			// and pop stay paired.
			if (Math.abs(scissorBounds.d()) > 0
					&& Math.abs(scissorBounds.c()) > 0) {
				batch.flush();
				ScissorStack.pushScissors(scissorBounds);
			}
		}
	}

	@Override
	public void end(a_2 batch, Entity context) {
		// This relies on scissorBounds unchanged since begin; if begin skipped the push, a stale
		// non-zero rectangle from an earlier call would still pop.
		if (Math.abs(scissorBounds.d()) > 0 && Math.abs(scissorBounds.c()) > 0) {
			batch.flush();
			ScissorStack.c();
		}
	}
}
