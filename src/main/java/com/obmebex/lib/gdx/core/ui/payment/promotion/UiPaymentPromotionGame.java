/*
 * Lazily created single game for the payment promotion screen, named by the promotion asset type
 * key, whose preloaded asset bundle is chosen by its first argument.
 */
package com.obmebex.lib.gdx.core.ui.payment.promotion;

import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.JadeGame;

public class UiPaymentPromotionGame extends JadeGame<UiPaymentPromotionWorld, UiPaymentPromotionAsset> {

    private static UiPaymentPromotionGame instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static UiPaymentPromotionGame getInstance() {
        if (instance == null) {
            instance = new UiPaymentPromotionGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    @Override
    public AssetFile[] getPreloadAssets() {
        // 预先加载资源包（根据参数）
        if (getArguments().length > 0) {
            // Only the first argument is used: for arguments {"vip"} this preloads
            // core/ui/payment/promotion/assets_vip.json, and with no arguments nothing is
            // preloaded.
            return new AssetFile[]{
                    new AssetFile("core/ui/payment/promotion/assets_" + getArguments()[0] + ".json")
            };
        } else {
            return new AssetFile[]{};
        }
    }
}
