/*
 * Draws one isometric block as three faces: left, right and top, with no bottom face. The left and
 * right faces are sheared by opposite amounts of the side angle. The top diamond sits above where
 * the two sides meet. For each face, draw() builds translation × shear × scale in shared Affine2
 * fields, loads it into the batch and draws the face. It then calls an overridable hook and
 * restores the batch's original matrix at the end. Width and height set through the setters are
 * read as scale ratios against the left face's original size.
 */
package com.obmebex.gdx.isometric;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.entity.Entity;

/**
 * 等轴测图形的块，由顶、左、右三部分组成，不包括底部。
 */
public class IsometricBlock extends Entity {

    // 缓存变量，减少内存使用和垃圾收集
    private Matrix4 orgTransformMatrix;
    /**
     * Reused for every face in each draw() call, so no new matrix is allocated per frame.
     */
    private Matrix4 transformMatrix = new Matrix4();
    /**
     * getDefaultBounds() returns this same instance each time, so each call overwrites the
     * previous result.
     */
    private Rectangle mPHViewBound = new Rectangle();

    // 左侧面
    protected Entity left;
    // 右侧面，反向倾斜
    protected Entity right;
    // 顶面，按宽度比例缩放
    protected Entity top;

    // 角度
    private float angle;

    // 方块高度
    private float blockHeight;
    // 原始高度
    private float orgBlockHeight;

    // 方块宽度
    private float blockWidth;
    // 原始宽度
    private float orgBlockWidth;

    // 角度的tan值
    private float angleTanValue;
    // 角度偏移
    private float angleOffset;

    // 位移效果矩阵
    private Affine2 translationAffine;
    // 倾斜效果矩阵
    private Affine2 shearAffine;
    // 缩放矩阵
    private Affine2 scaleAffine;

    /**
     * @param left 左图，图像不翻转
     * @param right 右图，图像反向倾斜
     * @param top 顶部图像，图像发生适当缩放
     * @param angle 侧面倾斜角度（度）
     */
    public IsometricBlock(Entity left, Entity right, Entity top, float angle) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.angle = angle;

        // The left face's size is the baseline for both scale ratios. A zero original width or
        // height makes the float ratios in draw() infinite or NaN.
        orgBlockHeight = this.blockHeight = left.getHeight();
        orgBlockWidth = this.blockWidth = left.getWidth();

        angleTanValue = (float) Math.tan(angle * Math.PI / 180);
        // Vertical correction for the top face when the angle is not 30°. With angle 45 and width
        // 64, (1 − 0.577) × 64 ≈ 27; with angle 30 it is 0.
        angleOffset = (float) (angleTanValue - Math.tan(Math.PI / 6)) * orgBlockWidth;

        top.setLayoutOrigin(19);

        translationAffine = new Affine2();
        shearAffine = new Affine2();
        scaleAffine = new Affine2();
    }

    public float getOrgBlockHeight() {
        return orgBlockHeight;
    }

    public float getOrgBlockWidth() {
        return orgBlockWidth;
    }

    public Entity getRight() {
        return right;
    }

    public Entity getTop() {
        return top;
    }

    public void setBlockHeight(float height) {
        blockHeight = height;
    }

    public void setBlockWidth(float width) {
        blockWidth = width;
    }

    @Override
    public void draw(Batch batch) {
        // 保存原始坐标系变换矩阵
        orgTransformMatrix = batch.getTransformMatrix().cpy();

        // 获取宽高变换比例
        float xScale = blockWidth / orgBlockWidth;
        // With blockHeight 32 and an original height of 64, the faces are drawn at half height.
        float yScale = blockHeight / orgBlockHeight;

        // 设置透明值
        left.setAlpha(getAlpha());
        right.setAlpha(getAlpha());
        top.setAlpha(getAlpha());

        // 绘制左图，移动到绘制坐标的左上角，并进行变形
        this.shearAffine.setToShearing(0, angleTanValue);
        // Affine2.mul changes translationAffine in place, so it must be reset before each face.
        // Points are scaled first, then sheared, then moved so the left face ends at getX() and
        // its bottom edge sits blockHeight below getY().
        this.translationAffine.setToTranslation(getX() - blockWidth, getY() - blockHeight);
        this.scaleAffine.setToScaling(xScale, yScale);
        batch.setTransformMatrix(transformMatrix.set(this.translationAffine.mul(shearAffine).mul(scaleAffine)));
        this.left.draw(batch);
        this.afterLeftRender(batch);

        // 绘制右图，反向倾斜并进行变形
        this.shearAffine.setToShearing(0, -angleTanValue);
        // The shift of blockWidth × tan matches how far the left face's right edge was raised by
        // its shear, so the two faces meet at getX(). For width 64 and angle 30 that is about 37.
        this.translationAffine.setToTranslation(getX(), getY() - blockHeight + blockWidth * angleTanValue);
        this.scaleAffine.setToScaling(xScale, yScale);
        batch.setTransformMatrix(transformMatrix.set(this.translationAffine.mul(shearAffine).mul(scaleAffine)));
        this.right.draw(batch);
        this.afterRightRender(batch);

        // 根据宽度比例绘制顶部的菱形
        this.translationAffine.setToTranslation(
            getX() - top.getWidth() / 2 * xScale,
            getY() - blockHeight - top.getHeight() * xScale / 2 + angleOffset);
        // The top is scaled uniformly by the width ratio only, so changing the height moves the
        // diamond without distorting it.
        this.scaleAffine.setToScaling(xScale, xScale);
        batch.setTransformMatrix(this.transformMatrix.set(this.translationAffine.mul(scaleAffine)));
        this.top.draw(batch);
        this.afterTopRender(batch);

        // 还原原始坐标矩阵
        batch.setTransformMatrix(this.orgTransformMatrix);
    }

    @Override
    public Shape2D getDefaultBounds() {
        // 获取宽高变换比例
        float xScale = blockWidth / orgBlockWidth;
        float yScale = blockHeight / orgBlockHeight;

        // The box is centred horizontally on getX() and spans the side height plus the scaled top
        // height, half of the top lying below getY() − blockHeight.
        mPHViewBound.set(getX() - top.getWidth() * xScale / 2,
            getY() - getBlockHeight() - top.getHeight() * yScale / 2,
            top.getWidth() * xScale,
            getBlockHeight() + top.getHeight() * yScale);

        return mPHViewBound;
    }

    @Override
    public void onUpdated(float dt) {
        // Forwards the time step so each face's own updates advance.
        left.onUpdated(dt);
        right.onUpdated(dt);
        top.onUpdated(dt);
    }

    public float getAngle() {
        return angle;
    }

    public float getBlockHeight() {
        return blockHeight;
    }

    public float getBlockWidth() {
        return blockWidth;
    }

    /**
     * Called while the batch still holds the left face's transform, so a subclass can draw in that
     * face's local space; the other two hooks behave the same for their faces.
     */
    protected void afterLeftRender(Batch batch) {
    }

    protected void afterRightRender(Batch batch) {
    }

    protected void afterTopRender(Batch batch) {
    }

    public Entity getLeft() {
        return left;
    }

}
