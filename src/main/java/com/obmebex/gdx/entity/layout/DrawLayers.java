/*
 * Groups a container's entities into DrawLayer lists keyed by z-order and draws them in ascending
 * z-order, because a TreeMap iterates its keys in sorted order. getLayer creates layers on demand,
 * so adding at a new z-order creates a layer. An optional transform is multiplied into the batch
 * matrix by applyTransform. pushTransform restores the matrix that call saved, so applyTransform
 * must come first.
 */
package com.obmebex.gdx.entity.layout;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * 实体的渲染层对象。
 */
public class DrawLayers{

	/** 渲染层的集合 */
    private TreeMap<Integer, DrawLayer> layers = new TreeMap<Integer, DrawLayer>();

    /**
     * Null means applyTransform and pushTransform do nothing.
     */
    private Matrix4 transform;

    private int state = 0;

    /**
     * Reused across calls. localMatrix keeps the batch matrix saved by the last applyTransform.
     */
    private final transient Matrix4 localMatrix = new Matrix4();
    private final transient Matrix4 combinedMatrix = new Matrix4();

    private ContainerEntity owner;

    public DrawLayers(ContainerEntity owner) {
        this.owner = owner;
    }

    /**
     * 按ZOrder分类增加实体
     */
    public void addEntity(Entity entity, int zOrder) {
        DrawLayer layer = getLayer(zOrder);
        layer.add(entity);
    }

    /**
     * A view of the values, backed by the map and iterated in ascending z-order.
     */
    public Collection<DrawLayer> getLayers() {
        return layers.values();
    }

    public Matrix4 getTransform(){
        return this.transform;
    }

    public int getState(){
        return this.state;
    }

    /**
     * 按ZOrder增加多个实体
     */
    public void addEntities(List<Entity> entities, int zOrder) {
        DrawLayer layer = getLayer(zOrder);
        layer.addAll(entities);
    }

    /**
     * 画出全部层
     */
    public void drawAll(Batch batch) {
        // Hit tests use the owner's root camera, fetched on every draw.
        OrthographicCamera camera = owner.getRootView();

        Collection<DrawLayer> values = layers.values();
        for (DrawLayer layer : values) {
            layer.draw(batch, camera);
        }
    }

    /**
     * 恢复batch原来的变换矩阵
     */
    public void pushTransform(Batch batch){
        // Restores the matrix saved by applyTransform. Without an earlier applyTransform, the
        // batch gets whatever localMatrix last held, which starts as identity.
        if(transform != null){
            batch.setTransformMatrix(this.localMatrix);
        }
    }

    /**
     * 获取该ZOrder的层级
     */
    public DrawLayer getLayer(int zOrder) {
        DrawLayer layer;
        // New layers start empty and are stored under their z-order.
        if (layers.containsKey(zOrder)) {
            layer = layers.get(zOrder);
        } else {
            layer = new DrawLayer(zOrder);
            layers.put(zOrder, layer);
        }

        return layer;
    }

    public void clear() {
        // Drops every layer, so later adds create new ones.
        layers.clear();
    }

    /**
     * 设置该渲染层级的变换
     */
    public void setTransform(Matrix4 transform){
        // Keeps the caller's Matrix4 reference, so later edits to it change what applyTransform
        // uses.
        this.transform = transform;
    }

    /**
     * 设置该渲染层级的变换
     */
    public void setTransform(Affine2 tmp){
        // Allocates a new Matrix4, so later changes to the Affine2 do not affect it.
        this.transform = new Matrix4();
        this.transform.set(tmp);
    }

    /**
     * 给该渲染层级应用变换
     */
    public void applyTransform(Batch batch){
        if(this.transform != null){
            // 计算最终应该渲染的矩阵
            this.localMatrix.set(batch.getTransformMatrix());
            this.combinedMatrix.set(this.localMatrix);
            // Combined is the batch matrix times this transform, so the layer transform acts in
            // the batch's local space.
            this.combinedMatrix.mul(transform);

            // 修改batch中的变换矩阵
            batch.setTransformMatrix(this.combinedMatrix);
        }
    }
}
