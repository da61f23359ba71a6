package f.g.b.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.obmebex.gdx.entity.Entity;

import app.render.mesh.MeshBuilder;

/**
 * Renders an entity into a temporary scene-sized frame buffer, then draws a mesh textured with the
 * entity's texture. begin stops the batch, binds a fresh buffer cleared to transparent and
 * restarts the batch; end closes and disposes the buffer, first copying the entity's bounds region
 * into its Pixmap and texture when enabled is false.
 */
public class FrameBufferRenderer implements RenderHook {

	private Mesh mesh;
	private MeshBuilder source;
	private FrameBuffer frameBuffer;

	private Rectangle bounds;

	private boolean enabled = true;

	public FrameBufferRenderer(MeshBuilder meshBuilder) {
		this.source = meshBuilder;
		// The mesh is created once here and refilled from the builder on every draw; dispose
		// releases it.
		this.mesh = meshBuilder.createMesh();
	}

	@Override
	public void begin(Batch batch, Entity context) {
		captureBegin(batch, context);
	}

	@Override
	public void end(Batch batch, Entity context) {
		captureEnd(batch, context);
		drawCapture(batch, context);
	}

	/**
	 * 释放Mesh.
	 */
	public void dispose() {
		mesh.dispose();
	}

	private void captureBegin(Batch batch, Entity context) {
		batch.end();
		bounds = context.getShapeBounds();
		frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,
				context.getScene().getWidth(), context.getScene().getHeight(), false);
		frameBuffer.begin();
		batch.begin();
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	}

	private void captureEnd(Batch batch, Entity context) {
		batch.end();
		if (!enabled) {
			// The start row is the buffer height minus bounds.y plus bounds.height: with a height
			// of 600, y 100 and height 50, reading starts at row 450.
			byte[] data = ScreenUtils.getFrameBufferPixels((int) bounds.x, (int) (frameBuffer.getHeight() - (bounds.y + bounds.height)),
					(int) bounds.width, (int) bounds.height, true);
			// The copy runs only when the byte count matches the Pixmap buffer exactly; on any
			// size mismatch the texture is left unchanged.
			if (context.getPixmap().getPixels().capacity() == data.length) {
				BufferUtils.copy(data, 0, context.getPixmap().getPixels(), data.length);
				context.getTexture().draw(context.getPixmap(), 0, 0);
			}
		}
		frameBuffer.end();
		frameBuffer.dispose();
		batch.begin();
	}

	private void drawCapture(Batch batch, Entity context) {
		// Flushing first sends pending sprites before the mesh draws with the batch's shader,
		// passing 4 as the primitive type.
		batch.flush();
		source.updateMesh(mesh);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		context.getTexture().bind();
		mesh.render(batch.getShader(), 4);
	}

	/**
	 * 为false时，结束捕获时把捕获区域的像素复制回实体的Pixmap和纹理
	 *
	 * @param enabled 开关
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
