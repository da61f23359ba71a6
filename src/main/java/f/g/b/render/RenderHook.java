package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.Entity;

/**
 * 渲染钩子接口
 * <pre>
 * Usage:
 * renderHook.begin(batch, example);
 * //rendering
 * renderHook.end(batch, example);
 * </pre>
 */
public interface RenderHook {

    /**
     * 渲染前调用
     *
     * @param batch 渲染使用的Batch
     * @param context 被渲染的实体
     */
    void begin(Batch batch, Entity context);

    /**
     * 渲染后调用
     *
     * @param batch 渲染使用的Batch
     * @param context 被渲染的实体
     */
    void end(Batch batch, Entity context);

}
