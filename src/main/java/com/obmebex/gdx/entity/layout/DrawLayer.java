/*
 * A list of entities sharing one z-order, drawn in list order. draw skips null and invisible
 * entities, then marks each remaining one as rendered or not by a camera hit test. Only entities
 * that pass are drawn, and each gets the layer's z-order.
 */
package com.obmebex.gdx.entity.layout;

import app.render.util.EntityHitTest;
import com.obmebex.gdx.entity.Entity;

import java.util.ArrayList;

/**
 * 渲染层对象。
 */
public class DrawLayer extends ArrayList<Entity> {

    /**
     * 该层级的zorder
     */
    private int zOrder;

    /**
     * 当前对象
     */
    protected transient Entity currentEntity;

    public DrawLayer(int zOrder) {
        this.zOrder = zOrder;
    }

    public int getZOrder(){
        return zOrder;
    }

    /**
     * 画出当前层的全部实体
     */
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, com.badlogic.gdx.graphics.Camera camera) {
        for (int i = 0; i < this.size(); i++) {
            // currentEntity holds the entity being processed and is reset to null once the loop
            // ends.
            currentEntity = this.get(i);
            if (currentEntity == null || !currentEntity.isVisible()) {
                continue;
            }

            // 判断实体是否需要绘制
            if (!EntityHitTest.isTouching(currentEntity, camera, batch)) {
                // Invisible entities keep their previous rendered flag; only entities that fail
                // the hit test are marked as not rendered.
                currentEntity.setRendered(false);
                continue;
            }

            currentEntity.setRendered(true);

            // 执行实体本身绘制
            currentEntity.drawLayered(batch, this.getZOrder());
        }
        currentEntity = null;
    }

}
