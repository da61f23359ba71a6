package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.math.Matrix4;
import com.obmebex.gdx.entity.Entity;

/**
 * 对当前batch施加transform的渲染钩子
 */
public class TransformModifier implements RenderHook {

	/**
	 * One saved matrix per instance, so begin and end must pair and must not nest on the same
	 * modifier.
	 */
	private final transient Matrix4 savedMatrix = new Matrix4();
	private final transient Matrix4 combinedMatrix = new Matrix4();

	private Matrix4 transform;

	public TransformModifier(Matrix4 transform) {
		this.transform = transform;
	}

	@Override
	public void begin(a_2 batch, Entity context) {
		if (transform != null) {
			savedMatrix.c(batch.R());
			// The transform is applied on top of the current batch matrix, not in place of it.
			combinedMatrix.c(savedMatrix);
			combinedMatrix.a(transform);
			batch.a(combinedMatrix);
		}
	}

	@Override
	public void end(a_2 batch, Entity context) {
		if (transform != null) {
			// Restores the matrix captured in begin; if transform became null between calls,
			// nothing is restored.
			batch.a(savedMatrix);
		}
	}

	public Matrix4 getTransform() {
		return transform;
	}
}
