/*
 * Plain data holder for one promoted app: a module name that keys its image files, a category,
 * store identifiers for Android and iOS, and two Huawei-specific fields. Objects are filled either
 * through the no-argument constructor and setters or through one of the two positional
 * constructors; MarketManager passes this class to Services.objectLookup.parseList to turn
 * downloaded JSON into a list of them. The two path methods join a MarketManager image directory,
 * chosen by platform type, with the module name.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market.data;

import com.badlogic.gdx.Application;
import com.obmebex.gdx.proguard.KeepMarker;

public class MarketData implements KeepMarker {

    // 谷歌应用ID
    private String androidAppId;

    // 应用分类
    private String category;

    // 华为ID
    private String huaweiIAD;

    // 华为跳转链接
    private String huaweiDeeplink;

    // 苹果id（跳转应用商店）
    private String iosAppleId;

    // 苹果包名
    private String iosBundleId;

    // 游戏模块名
    private String module;

    /**
     * Leaves every field null, including module, so the path methods return a URL ending in
     * "/null.png" until setModule is called.
     */
    public MarketData() {

    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public String getCategory() {
        return category;
    }

    public String getHuaweiDeeplink() {
        return huaweiDeeplink;
    }

    public String getHuaweiIAD() {
        return huaweiIAD;
    }

    public String getIosAppleId() {
        return iosAppleId;
    }

    public String getIosBundleId() {
        return iosBundleId;
    }

    public String getModule() {
        return module;
    }

    /**
     * Leaves category null, and its argument order differs from the seven-argument constructor
     * (bundle ID before Apple ID, Huawei fields last), so callers must match this exact order.
     */
    public MarketData(String module, String androidAppId, String iosBundleId, String iosAppleId, String huaweiIAD, String huaweiDeeplink) {
        this.module = module;
        this.androidAppId = androidAppId;
        this.iosBundleId = iosBundleId;
        this.iosAppleId = iosAppleId;
        this.huaweiIAD = huaweiIAD;
        this.huaweiDeeplink = huaweiDeeplink;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHuaweiDeeplink(String huaweiDeeplink) {
        this.huaweiDeeplink = huaweiDeeplink;
    }

    public void setHuaweiIAD(String huaweiIAD) {
        this.huaweiIAD = huaweiIAD;
    }

    public void setIosAppleId(String iosAppleId) {
        this.iosAppleId = iosAppleId;
    }

    public void setIosBundleId(String iosBundleId) {
        this.iosBundleId = iosBundleId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * iOS takes HOME_IMAGE_IOS_DIR and every other type takes HOME_IMAGE_DIR; for module "puzzle"
     * on Android the result is HOME_IMAGE_DIR + "/puzzle.png".
     */
    public String getHomeImagePath(Application.ApplicationType type) {
        return (type == Application.ApplicationType.iOS ? MarketManager.HOME_IMAGE_IOS_DIR : MarketManager.HOME_IMAGE_DIR) + "/" + module + ".png";
    }

    /**
     * Same rule with the general image folders; UiDialogMarketEntity loads this URL as the tile
     * icon.
     */
    public String getImagePath(Application.ApplicationType type) {
        return (type == Application.ApplicationType.iOS ? MarketManager.IMAGE_IOS_DIR : MarketManager.IMAGE_DIR) + "/" + module + ".png";
    }

    /**
     * Order here is module, category, Android ID, Huawei ID, Huawei link, Apple ID, bundle ID.
     */
    public MarketData(String module, String category, String androidAppId, String huaweiIAD, String huaweiDeeplink, String iosAppleId, String iosBundleId) {
        this.module = module;
        this.category = category;
        this.androidAppId = androidAppId;
        this.huaweiIAD = huaweiIAD;
        this.huaweiDeeplink = huaweiDeeplink;
        this.iosAppleId = iosAppleId;
        this.iosBundleId = iosBundleId;
    }
}
