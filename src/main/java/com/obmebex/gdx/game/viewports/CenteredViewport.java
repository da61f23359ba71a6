/*
 * Sizes the camera to the screen's aspect ratio while keeping the visible area within the world
 * size, then positions the camera at the midpoint of that area measured from the origin. The whole
 * screen always serves as the screen bounds; only the camera's view size and position change on
 * each update.
 */
package com.obmebex.gdx.game.viewports;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A viewport that fits the screen's aspect ratio inside the world size and
 * places the camera at the middle of that area.
 */
public class CenteredViewport extends Viewport {
    public CenteredViewport(float worldWidth, float worldHeight) {
        this(worldWidth, worldHeight, new OrthographicCamera());
    }

    public CenteredViewport(float worldWidth, float worldHeight, Camera camera) {
        this.setWorldWidth(worldWidth);
        this.setWorldHeight(worldHeight);
        this.setCamera(camera);
    }


    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        float worldWidth = this.getWorldWidth();
        float worldHeight = this.getWorldHeight();
        // A zero screen height gives an infinite ratio, which selects the else branch and a
        // viewport height of 0.
        float screenAspectRatio = screenWidth / (float) screenHeight;
        float worldRatio = worldWidth / worldHeight;

        int viewportWidth;
        int viewportHeight;

        // If the world is wider in ratio than the screen, keep the world height and narrow the
        // width; e.g. a world of 800x480 on a 1080x1920 screen gives 0.5625*480 = 270, so the
        // result is 270x480.
        if (worldRatio > screenAspectRatio) {
            viewportWidth = (int) (screenAspectRatio * worldHeight);
            viewportHeight = (int) worldHeight;
        }
        else {
            // Otherwise keep the world width; e.g. 800x480 on a 1920x1080 screen gives 800/1.777,
            // so the result is 800x450.
            viewportHeight = (int) (worldWidth / screenAspectRatio);
            viewportWidth = (int) worldWidth;
        }

        // Half the viewport size, used as the camera position.
        int viewportX = viewportWidth / 2;
        // These are integer halves, so 270x480 places the camera at 135,240.
        int viewportY = viewportHeight / 2;

        this.setScreenBounds(0, 0, screenWidth, screenHeight);

        Camera camera = this.getCamera();

        camera.viewportWidth = viewportWidth;
        camera.viewportHeight = viewportHeight;

        Vector3 position = camera.position;
        position.x = viewportX;
        position.y = viewportY;
        camera.update();


    }
}
