/*
 * Static helpers for Android screen measurements. The display metrics and default display are
 * captured when the class loads, dp, px and sp conversions go through their densities, and canvas
 * scales compare a canvas against the reference size stored by setScreenSize. That reference
 * starts at 0, so a canvas scale read before setScreenSize divides by zero and gives Infinity or
 * NaN.
 */
package app.ui.gesture;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.context.AppContext;

public class ScreenUtils
{

    /**
     * Initialized when the class is first used, so AppContext must already hold a context by then.
     */
    public static final DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
    public static final Display display = ((WindowManager)AppContext.getContext().getSystemService("window")).getDefaultDisplay();
    // Reference size that canvas scales are measured against
    public static int screenWidth;
    public static int screenHeight;

    public static float getCanvasHeightScale(Canvas canvas)
    {
        return (float)canvas.getHeight() / (float)screenHeight;
    }

    public static float getCanvasScale(Canvas canvas)
    {
        // Picks the smaller factor so scaled content fits both ways: a 1080x1500 canvas against a
        // 1080x1920 reference gives 1.0 and about 0.78, so 0.78 is used.
        if (ScreenUtils.getCanvasWidthScale(canvas) < ScreenUtils.getCanvasHeightScale(canvas))
        {
            return ScreenUtils.getCanvasWidthScale(canvas);
        } else
        {
            return ScreenUtils.getCanvasHeightScale(canvas);
        }
    }

    public static float getCanvasWidthScale(Canvas canvas)
    {
        return (float)canvas.getWidth() / (float)screenWidth;
    }

    public static float getDensity()
    {
        return ScreenUtils.metrics.density;
    }

    public static int getDensityDpi()
    {
        return ScreenUtils.metrics.densityDpi;
    }

    public static Display getDisplay()
    {
        return ScreenUtils.display;
    }

    public static void getRealSize(Point point)
    {
        // At API 13 or above the display fills the point; below that, the plain width and height
        // are used.
        if (Build.VERSION.SDK_INT >= 13)
        {
            ScreenUtils.display.getRealSize(point);
        } else
        {
            point.x = getScreenWidth();
            point.y = getScreenHeight();
        }
    }

    public static int getScreenHeight()
    {
        return ScreenUtils.display.getHeight();
    }

    public static int getScreenHeightDp()
    {
        // Truncates: 1920 px at density 3.0 gives 640 dp, and 1000 px at 3.0 gives 333.
        return (int)((float)getScreenHeight() / getDensity());
    }

    public static int getScreenWidth()
    {
        return ScreenUtils.display.getWidth();
    }

    public static int getScreenWidthDp()
    {
        return (int)((float)getScreenWidth() / getDensity());
    }

    public static void getSize(Point point)
    {
        if (Build.VERSION.SDK_INT >= 13)
        {
            ScreenUtils.display.getSize(point);
        } else
        {
            point.x = getScreenWidth();
            point.y = getScreenHeight();
        }
    }

    public static boolean isLargeScreen()
    {
        // Masks the screen-size bits of the configuration's screenLayout; 3 is the large size
        // class, so large and extra-large screens both count.
        return (AppContext.getContext().getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    public static void setScreenSize(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
    }

    public static int dpToPx(int dp)
    {
        // Rounds to nearest by adding 0.5 before the cast: 11 dp at density 1.5 is 16.5, giving 17
        // px.
        return (int)((float)dp * getDensity() + 0.5F);
    }

    public static float pxToDp(int px)
    {
        return (float)px / getDensity();
    }

    public static int spToPx(int sp)
    {
        // Uses scaledDensity, which includes the user's font scale, and truncates rather than
        // rounds.
        return (int)((float)sp * ScreenUtils.metrics.scaledDensity);
    }

}
