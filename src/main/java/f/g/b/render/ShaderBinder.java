/*
 * Sets a shader on the batch for one entity's render and clears it at end; a shader that is an
 * EntityShader is given the entity first.
 */
package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.obmebex.gdx.entity.Entity;

import app.shader.effect.EntityShader;

/**
 * 在实体渲染期间绑定着色器的渲染钩子
 */
public class ShaderBinder implements RenderHook {

    private transient ShaderProgram shader;

    public ShaderBinder(ShaderProgram shader) {
        this.shader = shader;
    }

    public <T extends ShaderProgram> T getShader() {
        return (T) shader;
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    @Override
    public void begin(Batch batch, Entity entity) {
        if (null != shader) {
            if (shader instanceof EntityShader) {
                ((EntityShader) shader).setEntity(entity);
            }
            batch.setShader(shader);
        }
    }

    @Override
    public void end(Batch batch, Entity entity) {
        if (null != shader) {
            // Setting null returns the batch to its own default shader, not to whatever shader was
            // set before begin.
            batch.setShader(null);
        }
    }

}
