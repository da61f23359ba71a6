/*
 * Multiplies the batch's transform by a given matrix for one render and puts the saved matrix back
 * at end; with a null transform both calls do nothing.
 */
package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.obmebex.gdx.entity.Entity;

/**
 * 对当前batch施加transform的渲染钩子
 */
public class TransformModifier implements RenderHook {

	private final transient Matrix4 savedMatrix = new Matrix4();
	private final transient Matrix4 combinedMatrix = new Matrix4();

	private Matrix4 transform;

	public TransformModifier(Matrix4 transform) {
		this.transform = transform;
	}

	@Override
	public void begin(Batch batch, Entity context) {
		if (transform != null) {
			savedMatrix.set(batch.getTransformMatrix());
			combinedMatrix.set(savedMatrix);
			// Post-multiplying applies transform to vertices first, in local space, and then the
			// batch's existing transform.
			combinedMatrix.mul(transform);
			batch.setTransformMatrix(combinedMatrix);
		}
	}

	@Override
	public void end(Batch batch, Entity context) {
		if (transform != null) {
			batch.setTransformMatrix(savedMatrix);
		}
	}

	public Matrix4 getTransform() {
		return transform;
	}
}
