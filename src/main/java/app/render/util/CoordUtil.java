/*
 * Converts points between window and world coordinates through a camera, given directly or taken
 * from a GameWorld. The int overloads end in projectPoint(Camera,int,int), which calls
 * camera.unproject. The float and Vector2 overloads, other than projectPoint2 and toScreenPoint2,
 * end in unprojectPoint, which calls camera.project and subtracts y from the screen height. The
 * argument types therefore pick the direction, and a null camera or world returns the input
 * unchanged.
 */
package app.render.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.obmebex.gdx.game.GameWorld;

/**
 * 
 *         坐标系转换
 *
 */
public class CoordUtil {

    /** 通过相机转换坐标，相机为空时原样返回 */
    public static Vector2 projectPoint(Camera camera, int x, int y) {
        if (camera != null) {
            Vector3 pos = new Vector3(x, y, 0);
            // unproject maps window coordinates, with y counted down from the top, to world
            // coordinates and writes the result into pos.
            pos = camera.unproject(pos);
            return new Vector2(pos.x, pos.y);
        } else {
            return new Vector2(x, y);
        }
    }

    /** 通过相机转换坐标，坐标先取整 */
    public static Vector2 projectPoint2(Camera camera, Vector2 origin) {

        // The casts truncate toward zero, e.g. 3.9 to 3 and -1.5 to -1, and they select the
        // unproject path.
        return projectPoint(camera, (int) origin.x, (int) origin.y); 
    }

    /** 通过场景相机转换坐标，坐标先取整 */
    public static Vector2 toScreenPoint2(GameWorld state, Vector2 origin) {

        return toScreenPoint(state, (int) origin.x, (int) origin.y);
    }
    
    /** 通过场景相机转换y坐标 */
    public static float getScreenY(GameWorld state, int y) {
        // The int y selects the unproject path, while getScreenY(GameWorld,float) takes the
        // project path instead.
        return toScreenPoint(state, 0, y).y;
    }

    /** 通过场景相机转换坐标，场景或相机为空时原样返回 */
    public static Vector2 toScreenPoint(GameWorld state, int x, int y) {
        if (state == null || state.getCamera() == null) {
            return new Vector2(x, y);
        } else {
            return projectPoint(state.getCamera(), x, y);
        }
    }

    /** 通过场景相机转换y坐标 */
    public static float getScreenY(GameWorld state, float y) {
        return toScreenPoint(state, 0, y).y;
    }

    /** 通过相机转换坐标，并按屏幕高度翻转Y，相机为空时原样返回 */
    public static Vector2 unprojectPoint(Camera camera, float x, float y) {
        if (camera != null) {
            Vector3 pos = new Vector3(x, y, 0);
            pos = camera.project(pos);
            // With a screen height of 480, a projected y of 100 becomes 380, counted from the top.
            return new Vector2(pos.x, Gdx.graphics.getHeight() - pos.y);
        } else {
            return new Vector2(x, y);
        }
    }

    /** 通过相机转换坐标，并按屏幕高度翻转Y */
    public static Vector2 projectPoint(Camera camera, Vector2 origin) {
        // Goes through unprojectPoint, so this Vector2 form projects, unlike
        // projectPoint(Camera,int,int).
        return unprojectPoint(camera, origin.x, origin.y);
    }

    /** 通过场景相机转换坐标，并按屏幕高度翻转Y，场景或相机为空时原样返回 */
    public static Vector2 toScreenPoint(GameWorld state, float x, float y) {
        if (state == null || state.getCamera() == null) {
            return new Vector2(x, y);
        } else {
            return unprojectPoint(state.getCamera(), x, y);
        }
    }

    /** 通过场景相机转换坐标，并按屏幕高度翻转Y */
    public static Vector2 toScreenPoint(GameWorld state, Vector2 origin) {

        return toScreenPoint(state, origin.x, origin.y);
    }
    
    /** 通过场景相机转换x坐标 */
    public static float getScreenX(GameWorld state, int x) {
        return toScreenPoint(state, x, 0).x;
    }

    /** 通过场景相机转换x坐标 */
    public static float getScreenX(GameWorld state, float x) {
        return toScreenPoint(state, x, 0).x;
    }

    /** 翻转矩形Y坐标 */
    public static Rectangle flipRectY(Rectangle rect) {
        // Works on a copy, so the caller's rectangle is left unchanged.
        Rectangle result = new Rectangle(rect);
        // Uses the sum of y and height; for example y 2 and height 3 gives -5.
        result.y = -(rect.y + rect.height);
        return result;
    }

    /** 按场景高度翻转矩形Y坐标 */
    public static Rectangle flipRectY(GameWorld state, Rectangle rect) {
        Rectangle result = new Rectangle(rect);
        // Needs a non-null state; with world height 100, y 2 and height 3 the result is 95.
        result.y = state.getWorldHeight() + -(rect.y + rect.height);
        return result;
    }
}
