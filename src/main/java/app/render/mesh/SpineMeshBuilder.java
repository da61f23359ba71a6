package app.render.mesh;

import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.attachments.f_2;
import com.esotericsoftware.spine.attachments.i_2;

/**
 * SPINE网格构建器
 */
public class SpineMeshBuilder extends MeshBuilder {
    // 四边形索引列表：三角形 => 索引
    public final static short[] QUAD_INDICES = { 0, 1, 2, 2, 3, 0 };
    // SPINE挂点
    private Attachment attachment;

    /**
     * 构造器
     * @param attachment 挂点数据
     */
    public SpineMeshBuilder (Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public float[] getVertices() {
        float[] vertices = null;
        // 按挂点类型取顶点数据
        if (attachment instanceof RegionAttachment) {
            // Any other attachment type yields null vertices, which createMesh would fail on when
            // reading the length.
            vertices = ((RegionAttachment)attachment).l();
        } else if (attachment instanceof f_2) {
            vertices = ((f_2)attachment).m();
        } else if (attachment instanceof i_2) {
            vertices = ((i_2)attachment).n();
        }
        return vertices;
    }

    /**
     * Region attachments are always quads, so they share the fixed two-triangle index list instead
     * of carrying their own.
     */
    @Override
    public short[] getIndices() {
        // 按挂点类型取索引数据
        short[] indices;
        if (attachment instanceof RegionAttachment) {
            // The shared static array is returned directly, so callers must not modify it.
            indices = QUAD_INDICES;
        } else if (attachment instanceof f_2) {
            indices = ((f_2)attachment).j();
        } else if (attachment instanceof i_2) {
            indices = ((i_2)attachment).k();
        } else {
            // Unknown attachment types give null, matching getVertices.
            indices = null;
        }
        return indices;
    }
}
