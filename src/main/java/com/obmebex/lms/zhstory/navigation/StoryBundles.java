/*
 * Describes the app's content bundles to the data source layer: five early story names plus one
 * combined bundle. On iOS, each early story lists the combined bundle as its entry. On other
 * platforms nothing has entries. Several answers come straight from AppConfig, and checksum
 * lookups go to StoryVersions.
 */
package com.obmebex.lms.zhstory.navigation;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.lms.zhstory.AppConfig;
import app.source.DataSource;

public class StoryBundles implements DataSource {

    public static final String BUNDLE_NAME = "bundle1to6";

    static final String[] EARLY_STORIES = new String[] { "magicdrawboard", "jackbean", "snowwhite1", "snowwhite2", "nezha" };

    @Override
    public String[] listNames() {
        // Yields six names: the five early stories followed by the bundle name.
        return ArrayUtils.concat(EARLY_STORIES, new String[]{BUNDLE_NAME});
    }

    @Override
    public String[] listEntries(String bundleName) {

        // For example, on iOS "jackbean" gives {"bundle1to6"}, while "bundle1to6" itself gives an
        // empty array.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            if (bundleName.equals(BUNDLE_NAME)) {
                return DataSource.EMPTY_ARRAY;
            }

            return new String[]{BUNDLE_NAME};
        }


        return DataSource.EMPTY_ARRAY;
    }

    @Override
    public String[] listChildren(String name) {
        return new String[0];
    }

    @Override
    public boolean hasEntry(String path) {
        return AppConfig.logEnabled;
    }

    @Override
    public boolean isLoaded(String bundleName) {
        return AppConfig.analyticsEnabled;
    }

    @Override
    public boolean isMatching(String bundleName, String name) {

        // Only bundleName is checked against AppConfig.bundleNames, and the name argument is not
        // used.
        for (String bundle : AppConfig.bundleNames) {
            if (bundle.equals(bundleName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isUpdatable(String bundleName) {
        return false;
    }

    @Override
    public String getName() {
        return AppConfig.appName;
    }

    @Override
    public String getVersion() {
        return AppConfig.apiVersion;
    }

    @Override
    public String getBaseUrl() {
        return StoryNavigator.PACKAGE_NAME;
    }

    @Override
    public String resolveUrl(String bundleName) {
        return bundleName;
    }

    @Override
    public String getChecksum(String checksum) {
        // Returns the version string stored for this id, or its TV variant on TV launches, or null
        // if the id is unknown.
        return StoryVersions.getVersion(checksum);
    }
}
