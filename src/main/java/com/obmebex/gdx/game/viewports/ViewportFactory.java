/*
 * Builds libGDX viewports from an integer mode and duplicates an existing viewport by its type,
 * giving each one a new y-down orthographic camera. Modes 3 to 6 select the stretch, fit, centered
 * and screen viewports. Modes 0, 1 and 2 give a ScalingViewport with fit, fillX or fillY scaling,
 * and any other value falls back to fit. The copy method keeps only the world size, or for a
 * ScalingViewport its minimum size, scaling and mode.
 */
package com.obmebex.gdx.game.viewports;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ViewportFactory {

    public static Viewport create(int worldWidth, int worldHeight, int mode) {
        OrthographicCamera camera = new OrthographicCamera();
        // setToOrtho(true) makes y point downward and sizes the camera from the current
        // Gdx.graphics window, so graphics must already be initialised.
        camera.setToOrtho(true);

        Viewport viewport;
        if (mode == 3) {
            viewport = new StretchViewport(worldWidth, worldHeight, camera);
        }
        else if (mode == 4) {
            viewport = new FitViewport(worldWidth, worldHeight, camera);
        }
        else if (mode == 5) {
            viewport = new CenteredViewport(worldWidth, worldHeight, camera);
        }
        else if (mode == 6) {
            viewport = new ScreenViewport(camera);
        }
        else if (mode == 0) {
            viewport = new ScalingViewport(worldWidth, worldHeight, Scaling.fit, camera);
        }
        else if (mode == 1) {
            viewport = new ScalingViewport(worldWidth, worldHeight, Scaling.fillX, camera);
        }
        else if (mode == 2) {
            viewport = new ScalingViewport(worldWidth, worldHeight, Scaling.fillY, camera);
        }
        else {
            viewport = new ScalingViewport(worldWidth, worldHeight, Scaling.fit, camera);
        }

        // Set Default mode
        if ((viewport instanceof ScalingViewport)) {
            int defaultMode;
            // A world wider than tall gets PORTRAIT_MODE, and any other world gets LANDSCAPE_MODE,
            // including square ones. This means ScalingViewport.update re-applies the last
            // extension when the screen's orientation differs from the world's; e.g. an 800x480
            // world on a 1080x1920 screen takes the updateExtendMin path.
            if (worldWidth > worldHeight) {
                defaultMode = ScalingViewport.PORTRAIT_MODE;
            }
            else {
                defaultMode = ScalingViewport.LANDSCAPE_MODE;
            }
            ((ScalingViewport) viewport).setMode(defaultMode);
        }

        return viewport;
    }

    public static Viewport copy(Viewport viewport) {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true);
        float worldWidth = viewport.getWorldWidth();
        float worldHeight = viewport.getWorldHeight();

        // Only exact type checks decide the copy; an unmatched type falls through to a default fit
        // ScalingViewport.
        if (viewport instanceof StretchViewport) {
            return new StretchViewport(worldWidth, worldHeight, camera);
        }
        else if (viewport instanceof FitViewport) {
            return new FitViewport(worldWidth, worldHeight, camera);
        }
        else if (viewport instanceof CenteredViewport) {
            return new CenteredViewport(worldWidth, worldHeight, camera);
        }
        else if (viewport instanceof ScreenViewport) {
            return new ScreenViewport(camera);
        }
        else if (viewport instanceof ScalingViewport) {
            ScalingViewport scalingViewport = (ScalingViewport) viewport;

            // After an update, a ScalingViewport's world size holds the extended size, so the
            // minimum sizes are read instead. The maxima default to 0 through this constructor,
            // which leaves the extension uncapped.
            ScalingViewport newViewport =
                    new ScalingViewport(scalingViewport.getMinWorldWidth(), scalingViewport.getMinWorldHeight(),
                            scalingViewport.getScaling(),
                            camera);
            newViewport.setMode(scalingViewport.getMode());
            return newViewport;
        }

        // no matching viewport
        return new ScalingViewport(worldWidth, worldHeight, Scaling.fit, camera);
    }

}
