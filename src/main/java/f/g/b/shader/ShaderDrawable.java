package f.g.b.shader;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.glutils.y;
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
	protected y shader;

	/**
	 * entity 实例
	 */
	protected Entity entity;

	/**
	 * The view is required: draw dereferences it before its own null check.
	 */
	public ShaderDrawable(Node view, y shader) {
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
	public void draw(a_2 batch) {
		// With no shader nothing is drawn at all, not even the view.
		if (this.shader != null) {
			if (this.entity != null && this.shader instanceof EntityShader) {
				((EntityShader) this.shader).setEntity(this.entity);
			}
			batch.c(this.shader);
			
			this.view.setScale(this.getScale());
			this.view.setAlpha(this.getAlpha());
			this.view.setPosition(this.getX(), this.getY());
			
			if (this.view != null) {
				this.view.draw(batch);
			}
			
			// The batch is ended, its shader cleared and restarted, so later draws use the default
			// shader.
			batch.a();
			batch.c(null);
			batch.begin();
		}
	}

}
