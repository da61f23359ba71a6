/*
 * When a shader is set, draws the wrapped view with it, passing the entity to an EntityShader and
 * copying this node's scale, alpha and position onto the view. Without a shader nothing is drawn.
 */
package f.g.b.shader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.obmebex.gdx.entity.Entity;

import app.scene.layout.Node;
import app.scene.layout.SpriteNode;
import app.shader.effect.EntityShader;

/**
 * 使用 Shader 的 Drawable
 */
public class ShaderDrawable extends SpriteNode {

	static final String NAME = "ShaderDrawable";

	/**
	 * 渲染的视图
	 */
	protected Node view;

	/**
	 * shader
	 */
	protected ShaderProgram shader;

	/**
	 * entity 实例
	 */
	protected Entity entity;

	public ShaderDrawable(Node view, ShaderProgram shader) {
		this.view = view;
		this.shader = shader;
	}

	/**
	 * 输入对象
	 */
	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	@Override
	public void draw(Batch batch) {
		if (this.shader != null) {
			if (this.entity != null && this.shader instanceof EntityShader) {
				((EntityShader) this.shader).setEntity(this.entity);
			}
			batch.setShader(this.shader);
			
			this.view.setScale(this.getScale());
			this.view.setAlpha(this.getAlpha());
			this.view.setPosition(this.getX(), this.getY());
			
			if (this.view != null) {
				this.view.draw(batch);
			}
			
			// Ending the batch flushes the view's draw while the shader is still set; clearing the
			// shader before begin returns later draws to the default shader.
			batch.end();
			batch.setShader(null);
			batch.begin();
		}
	}

}
