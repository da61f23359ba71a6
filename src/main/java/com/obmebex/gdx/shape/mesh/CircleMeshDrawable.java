/*
 * Feeds the base mesh drawable a quad and shader uniforms for one circle. computeVertices
 * transforms the circle by the values from setTransform and stores the resulting center and
 * radius. setUniforms then passes those values on to the shader.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

public class CircleMeshDrawable extends MeshDrawable {

    private Vector2 center;
    private Vector2 offset = new Vector2(0, 0);
    private float radius;
    private float scale = 1;
    private Vector2 shift = new Vector2(0, 0);
	private Circle circle;
	
	public CircleMeshDrawable(Circle circle, Mesh mesh, ShaderProgram shader) {
	    super(mesh, shader);
	    this.circle = circle;
	}
	
	public void setTransform(Vector2 offset, float scale, Vector2 shift) {
	    this.offset = offset;
	    this.scale = scale;
	    this.shift = shift;
    }
	
	@Override
	protected void setUniforms(com.badlogic.gdx.graphics.g2d.Batch batch) {
	    
	    // u_pos_center relies on center from computeVertices, which MeshDrawable.draw calls first.
	    // The radius is divided by height / width: 30 on an 800×480 screen becomes 50.
	    float viewPortRatio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
	    
	    shader.setUniformf("u_scale", viewPortRatio);
	    shader.setUniformf("u_pos_center", center);
	    shader.setUniformf("u_radius", radius / viewPortRatio);
	    shader.setUniformMatrix("u_combine_matrix", batch.getProjectionMatrix());
	}
	
	@Override
	protected float[] computeVertices() {
	    
	    float emphRatio = 1.5f;
	    
        // compute center & radius
        center = (new Vector2(circle.x, circle.y)).sub(offset)
                .scl(scale).add(offset).add(shift); 
        // The circle is scaled about offset and then moved by shift. A circle at (10,20) with
        // offset (0,0), scale 2 and shift (5,5) gets center (25,45) and twice the radius.
        radius = circle.radius * scale;
        
        // compute mesh vertices
        float[] vertices = new float[4 * 2];
        
        // Corners run lower-left, upper-left, lower-right, upper-right, 1.5 radii out, so the
        // triangles 0,1,2 and 1,2,3 cover the circle with margin.
        vertices[0] = center.x - radius * emphRatio;
        vertices[1] = center.y - radius * emphRatio;
        
        vertices[2] = center.x - radius * emphRatio;
        vertices[3] = center.y + radius * emphRatio;
        
        vertices[4] = center.x + radius * emphRatio;
        vertices[5] = center.y - radius * emphRatio;
        
        vertices[6] = center.x + radius * emphRatio;
        vertices[7] = center.y + radius * emphRatio;
        
	    return vertices;
	}

}
