/*
 * Circle entity drawn with its own mesh and shader instead of the shape renderer. The constructor
 * builds a four-vertex quad mesh, compiles the circle shaders loaded through the scene's assets
 * and wraps everything in a CircleMeshDrawable. Each draw pushes the entity's origin, scale and
 * offset into the drawable. dispose releases the mesh and the shader.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.CircleEntity;

public class MeshCircleEntity extends CircleEntity {
    static final String TAG = "MeshCircleEntity";
    
    private Vector2 offset = new Vector2(0, 0);
	
	private Mesh circleMesh;
	private ShaderProgram circleShader;
	private CircleMeshDrawable circleDrawable;
	
	public MeshCircleEntity (float x, float y, float radius) {
	    this(new Circle(x, y, radius));
	}
	
	public MeshCircleEntity (Circle circle) {
	    super(circle);
	    
	    // init mesh vertex data
	    circleMesh = new Mesh(true, 4, 6,
	            new VertexAttribute(1, 2, "a_position"));
	    // Two triangles over the four quad corners emitted by CircleMeshDrawable.
	    circleMesh.setIndices(new short[] {0, 1, 2, 1, 2, 3});
	   
	    // init shader and drawable
	    GameAssets asset = ((JadeWorld)getScene()).getAsset();
        // getScene() must already return a JadeWorld while the constructor runs, or the cast
        // fails. Every entity compiles its own shader program.
        circleShader = new ShaderProgram(asset.loadString("shader/circle.vert"), asset.loadString("shader/circle.frag"));
        circleDrawable = new CircleMeshDrawable(circle, circleMesh, circleShader);
	}

	public Vector2 getOffset() {
	    return offset;
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
		batch.setColor(color);
		
		// The circle is scaled about the origin first and then shifted by offset.
		circleDrawable.setTransform(getOrigin(), getScale(), offset);
		circleDrawable.draw(batch);
	}
	
	@Override
	public void dispose() {
	    super.dispose();
	    
	    circleMesh.dispose();
	    circleShader.dispose();
	}

    public void setOffset(Vector2 offset) {
        this.offset = offset;
    }
}
