/*
 * Swaps the batch's blend function for one render and restores the saved pair at end; width is
 * used as the source factor and height as the destination factor.
 */
package f.g.b.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.Entity;

/**
 * 渲染前用给定的两个值调用batch.b(int, int)，渲染后恢复原值；-1表示沿用原值
 */
public class SizeModifier implements RenderHook {

    /**
     * DEFAULT passes 1 as the source factor and keeps the batch's current destination factor.
     */
    public static final SizeModifier DEFAULT = new SizeModifier(1, -1);

    private int width;
    private int height;
    private int savedWidth;
    private int savedHeight;

    public SizeModifier(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void begin(Batch batch, Entity context) {
        // The saved pair lives on the instance, so a shared instance must not be nested inside its
        // own begin and end.
        savedWidth = batch.getBlendSrcFunc();
        savedHeight = batch.getBlendDstFunc();
        batch.setBlendFunction(width == -1 ? savedWidth : width,
                height == -1 ? savedHeight : height);
    }

    @Override
    public void end(Batch batch, Entity context) {
        batch.setBlendFunction(savedWidth, savedHeight);
    }

}
