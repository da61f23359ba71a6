/*
 * Supplies a mesh drawable with a thick line's quad and the camera uniforms. Each of the four
 * vertices holds a position and a unit normal, four floats in all. Both start vertices and both
 * end vertices share the same pair of opposite normals.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.ThickLine;

public class LineMeshDrawable extends MeshDrawable {

    private ThickLine line;
    private com.badlogic.gdx.graphics.Camera camera;
    
    public LineMeshDrawable(ThickLine line, Mesh mesh, ShaderProgram shader) {
        super(mesh, shader);
        
        this.line = line;
    }

    public void setCamera(com.badlogic.gdx.graphics.Camera camera) {
        this.camera = camera;
    }
    
    @Override
    protected void setUniforms(com.badlogic.gdx.graphics.g2d.Batch batch) {
        
        // setCamera must have been called before drawing; MeshLineEntity does so on every draw.
        shader.setUniformMatrix("u_mv_matrix", camera.view);
        shader.setUniformMatrix("u_p_matrix", camera.projection);
        shader.setUniformf("u_line_width", line.width / 2);
        
    }

    @Override
    protected float[] computeVertices() {
        
        float[] vertices = new float[4 * 4];
        
        // start
        Vector2 h = line.end.cpy().sub(line.start).nor();
        // The direction's y is negated before the normals are taken.
        h.y *= -1;
        
        vertices[0] = line.start.x;
        vertices[1] = line.start.y;
        
        // Worked example: a line from (0,0) to (10,0) gives h = (1,0), left normal (0,−1) and
        // right normal (0,1). The vertices start-left, start-right, end-left and end-right then
        // form triangles 0,1,2 and 1,2,3.
        Vector2 left = h.cpy().rotate(-90);
        vertices[2] = left.x;
        vertices[3] = left.y;
        
        // start
        vertices[4] = line.start.x;
        vertices[5] = line.start.y;
        
        Vector2 right = h.cpy().rotate(90);
        vertices[6] = right.x;
        vertices[7] = right.y;
        
        // end
        vertices[8] = line.end.x;
        vertices[9] = line.end.y;
        
        vertices[10] = vertices[2];
        vertices[11] = vertices[3];
        
        vertices[12] = line.end.x;
        vertices[13] = line.end.y;
        
        vertices[14] = vertices[6];
        vertices[15] = vertices[7];
        
        
        return vertices;
    }


}
