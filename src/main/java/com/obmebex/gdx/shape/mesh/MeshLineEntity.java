/*
 * Line entity drawn with its own mesh and shader. The constructor builds a four-vertex mesh with
 * position and normal attributes, loads the line shaders through the scene's assets and wraps them
 * in a LineMeshDrawable. Each draw gives that drawable the scene's world camera; dispose releases
 * the mesh and the shader.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.LineEntity;
import com.obmebex.gdx.shape.ThickLine;

public class MeshLineEntity extends LineEntity {
    
    static final String TAG = "MeshLineEntity";
    
    private Mesh lineMesh;
    private ShaderProgram lineShader;
    private LineMeshDrawable lineDrawable;

    public MeshLineEntity (float x1, float y1, float x2, float y2, float width) {
        this(new ThickLine(new Vector2(x1, y1), new Vector2(x2, y2), width));
    }

    public MeshLineEntity (ThickLine line) {
        super(line);
        
        // init mesh data
        lineMesh = new Mesh(true, 4, 6, new VertexAttribute(1,2,"a_pos"), new VertexAttribute(1,2,"a_normal"));
        // Indices match the start-left, start-right, end-left, end-right vertex order of
        // LineMeshDrawable.
        lineMesh.setIndices(new short[] {0, 1, 2, 1, 2, 3});
        
        // init shader and drawable
        GameAssets asset = ((JadeWorld)getScene()).getAsset();
        lineShader = new ShaderProgram(asset.loadString("shader/line.vert"), asset.loadString("shader/line.frag"));
        lineDrawable = new LineMeshDrawable(line, lineMesh, lineShader);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        batch.setColor(color);
        
        // The camera is re-read on every draw, so camera changes take effect immediately.
        lineDrawable.setCamera(getScene().getWorldCamera());
        lineDrawable.draw(batch);
    }
    
    @Override
    public void dispose() {
        super.dispose();
        
        lineMesh.dispose();
        lineShader.dispose();
    }
    
}
