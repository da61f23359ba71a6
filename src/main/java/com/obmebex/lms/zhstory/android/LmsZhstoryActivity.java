/*
 * Android activity that creates the story launcher with mode 0 and no parameters, supplies the
 * splash drawable, and sets no build-config fields.
 */
package com.obmebex.lms.zhstory.android;

import com.obmebex.lib.gdx.android.GdxAndroidActivity;
import com.obmebex.lib.gdx.android.GdxAndroidLauncher;

public class LmsZhstoryActivity extends GdxAndroidActivity {

    @Override
    public GdxAndroidLauncher createGdxAndroidLauncher() {
        return new LmsZhstoryAndroidLauncher(this, 0, null);
    }

    @Override
    public int getSplashImageResourceId() {
        return R.drawable.splash;
    }

    @Override
    public void setBuildConfigField() {
    }

}
