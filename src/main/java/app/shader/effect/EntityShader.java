/*
 * Declares how a shader receives the Entity about to be drawn, so it can read values from that
 * entity.
 */
package app.shader.effect;

import com.obmebex.gdx.entity.Entity;

/**
 * A shader that reads values from the entity it draws; binders hand it that entity before each
 * draw.
 */
public interface EntityShader {

    void setEntity(Entity entity);
}
