/*
 * Tests whether an entity lies in a camera's view, with the view rectangle shifted into the
 * batch's local space by the translation of the batch transform. Both static buffers are reused on
 * every call.
 */
package app.render.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.ShapeOverlap;

/**
 * 
 *         拾取辅助类
 *
 */
public class EntityHitTest {

    private static Rectangle bounds = new Rectangle();

    private static Vector3 tmpOffset = new Vector3();

    /**
     * 判断实体是否在相机视野中
     * 
     * @param entity 实体
     * @param camera 相机
     * @param batch 测试画布
     */
    public static boolean isTouching(Entity entity, Camera camera, Batch batch) {
        if (camera == null) {
            return false;
        }

        // 当前相机视野
        bounds.x = camera.position.x - camera.viewportWidth / 2;
        bounds.width = camera.viewportWidth;
        bounds.y = camera.position.y - camera.viewportHeight / 2;
        bounds.height = camera.viewportHeight;

        // 偏移
        batch.getTransformMatrix().getTranslation(tmpOffset);
        // E.g. a camera at (400,240) with an 800x480 viewport gives x 0, and a batch translation
        // of 100 in x moves it to -100.
        bounds.x -= tmpOffset.x;
        bounds.y -= tmpOffset.y;

        // 判断与rectangle是否点碰撞，或者区域相交
        return bounds.contains(entity.getX(), entity.getY())
                || ShapeOverlap.overlaps(entity.getCollisionBounds(), bounds);
    }
}
