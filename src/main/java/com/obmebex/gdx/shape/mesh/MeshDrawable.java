package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.y;

import app.scene.layout.SpriteNode;

public abstract class MeshDrawable extends SpriteNode {
    
    protected Mesh mesh;
    protected y shader;
    
    public MeshDrawable(Mesh mesh, y shader) {
        
        this.mesh = mesh;
        this.shader = shader;
        
    }
    
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        
        // The shader must be begun before the uniforms are set and the mesh is drawn.
        shader.begin();
        
        // update mesh vertices
        float[] vertices = computeVertices();        
        // Vertices are rebuilt on every draw, so computeVertices must return as many floats as the
        // mesh was made for.
        mesh.c(vertices);
        
        // update shader uniforms
        setUniforms(batch);
        
        // render mesh as triangles
        mesh.a(shader, 4, 0, 6);
        
        shader.a();
    }

    protected abstract void setUniforms(com.badlogic.gdx.graphics.g2d.a_2 batch);
    
    protected abstract float[] computeVertices();

    
}
