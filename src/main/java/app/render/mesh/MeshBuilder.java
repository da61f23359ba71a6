/*
 * Turns a subclass's vertex and index arrays into a libGDX Mesh. createMesh allocates a mesh sized
 * from the current arrays and fills it, and updateMesh refills an existing one. Each vertex is
 * five floats: a 2D position, a packed colour and a texture coordinate, so getVertices must return
 * whole groups of five in that order.
 */
package app.render.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;

/**
 * 网格构建描述图
 */
public abstract class MeshBuilder {
    /**
     * 创建网格
     */
    public Mesh createMesh () {
        // 生成网格
        float[] vertices = getVertices();
        short[] indices2 = getIndices();
        int vertexSize = vertices.length;
        // Capacities are fixed here from the arrays' lengths at creation time.
        int indexSize = indices2.length * 3;
        // 用途值：1 = 位置，4 = 压缩颜色，16 = 纹理坐标
        VertexAttribute[] attributes = new VertexAttribute[] { new VertexAttribute(1, 2,
                "a_position"), new VertexAttribute(4, 4,
                "a_color"), new
                VertexAttribute(16, 2, "a_texCoord0") };
        Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, false, vertexSize, indexSize, attributes);

        mesh.setVertices(vertices);
        mesh.setIndices(indices2);

        return mesh;
    }

    /**
     * 更新网格数据
     * @param mesh 待更新的网格
     */
    public void updateMesh (Mesh mesh) {
        // Reuses the buffers sized in createMesh, so the arrays returned now must fit the
        // capacities chosen there.
        mesh.setVertices(getVertices());
        mesh.setIndices(getIndices());
    }

    /**
     * 获取顶点数组
     */
    public abstract float[] getVertices();

    /**
     * 获取索引列表
     */
    public abstract short[] getIndices();
}
