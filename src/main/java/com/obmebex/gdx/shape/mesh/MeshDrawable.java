package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.scene.layout.SpriteNode;

public abstract class MeshDrawable extends SpriteNode {
    
    protected Mesh mesh;
    protected ShaderProgram shader;
    
    public MeshDrawable(Mesh mesh, ShaderProgram shader) {
        
        this.mesh = mesh;
        this.shader = shader;
        
    }
    
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        
        // The shader must be begun before the uniforms are set and the mesh is drawn.
        shader.begin();
        
        // update mesh vertices
        float[] vertices = computeVertices();        
        // Vertices are rebuilt on every draw, so computeVertices must return as many floats as the
        // mesh was made for.
        mesh.setVertices(vertices);
        
        // update shader uniforms
        setUniforms(batch);
        
        // render mesh as triangles
        mesh.render(shader, 4, 0, 6);
        
        shader.end();
        // end() does not unbind the program, so the batch's own shader is bound again for its
        // later flushes.
        batch.getShader().bind();
    }

    protected abstract void setUniforms(com.badlogic.gdx.graphics.g2d.Batch batch);
    
    protected abstract float[] computeVertices();

    
}
