/*
 * Builds mesh data from the attachment a Spine slot holds when the builder is constructed,
 * handling region and mesh attachments. getVertices asks the attachment for world-space positions
 * at a stride of five floats. It then fills the remaining three slots of each vertex with one
 * premultiplied tint and the attachment's UVs. getIndices gives the two-triangle quad for a region
 * or the mesh's own triangles. Any other attachment type makes both methods return null.
 */
package app.render.mesh;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;

/**
 * SPINE网格构建器
 */
public class SpineMeshBuilder extends MeshBuilder {
    // 四边形索引列表：三角形 => 索引
    public final static short[] QUAD_INDICES = { 0, 1, 2, 2, 3, 0 };
    // SPINE挂点
    private Attachment attachment;
    private Slot slot;

    /**
     * 构造器
     * @param slot 挂点所在的插槽
     */
    public SpineMeshBuilder (Slot slot) {
        // The attachment is captured once, so later attachment changes on the slot are not seen;
        // the bone and colours are read on every call.
        this.attachment = slot.getAttachment();
        this.slot = slot;
    }

    @Override
    public float[] getVertices() {
        float[] vertices = null;
        float[] uvs = null;
        Color tint = null;
        // 按挂点类型取顶点数据
        if (attachment instanceof RegionAttachment) {
            RegionAttachment region = (RegionAttachment) attachment;
            vertices = new float[20];
            // 20 floats are four corners times five; positions go to offsets 0 and 1 of each
            // group.
            region.computeWorldVertices(slot.getBone(), vertices, 0, 5);
            uvs = region.getUVs();
            tint = region.getColor();
        } else if (attachment instanceof MeshAttachment) {
            MeshAttachment mesh = (MeshAttachment) attachment;
            // The world vertices length counts x and y values. For example, 8 values mean 4
            // vertices and therefore a 20-float array.
            vertices = new float[mesh.getWorldVerticesLength() / 2 * 5];
            mesh.computeWorldVertices(slot, 0, mesh.getWorldVerticesLength(), vertices, 0, 5);
            uvs = mesh.getUVs();
            tint = mesh.getColor();
        }
        if (vertices != null) {
            // Each vertex is x, y, colour, u, v; the colour is premultiplied by its alpha.
            Color color = new Color(slot.getSkeleton().getColor()).mul(slot.getColor()).mul(tint);
            // Every vertex gets the same colour, built from the skeleton, slot and attachment
            // tints. For example, (1, 0.5, 0, 0.5) is packed as (0.5, 0.25, 0, 0.5).
            float packed = Color.toFloatBits(color.r * color.a, color.g * color.a, color.b * color.a, color.a);
            // i walks the UV pairs while v walks the five-float vertex groups.
            for (int i = 0, v = 0; v < vertices.length; i += 2, v += 5) {
                vertices[v + 2] = packed;
                vertices[v + 3] = uvs[i];
                vertices[v + 4] = uvs[i + 1];
            }
        }
        return vertices;
    }

    @Override
    public short[] getIndices() {
        // 按挂点类型取索引数据
        short[] indices;
        if (attachment instanceof RegionAttachment) {
            // Two triangles, 0-1-2 and 2-3-0, cover the four corners written by getVertices.
            indices = QUAD_INDICES;
        } else if (attachment instanceof MeshAttachment) {
            indices = ((MeshAttachment)attachment).getTriangles();
        } else {
            indices = null;
        }
        return indices;
    }
}
