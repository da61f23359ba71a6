/*
 * Login and logout button whose image follows the cached login state, on platforms where login is
 * allowed. A tap first goes through the parental check. After that, it warns when there is no
 * network, or logs out after a confirm dialog, or opens the tutorial manager with the game package
 * (or, for the "academy" package, with every text source's base URL). Where login is not allowed,
 * it always shows the login image and opens the tutorial with the game package.
 */
package com.obmebex.lib.gdx.core.entity.user;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.rad.RadWorld;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;

import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录/登出按钮
 */
public class UserButton extends SpriteEntity {

    private TextureRegion mRegionLogin;

    private TextureRegion mRegionLogout;

    private JadeWorld world;

    public UserButton(TextureRegion region, RadWorld world) {
        // One region is used for both states, so the image does not change when the user logs in
        // or out.
        this(region, region, world);
    }

    /**
     * On Android, login is allowed unless the build id is "NAX"; on iOS it is never allowed; on
     * any other application type it is allowed.
     */
    private boolean isLoginAvailable() {
        if (Gdx.app.getType() == Application.ApplicationType.Android){
            return !DisplayConfig.buildId.equals("NAX");
        }

        return !(Gdx.app.getType() == Application.ApplicationType.iOS);
    }

    /**
     * The logout image is shown only when login is allowed and the cache reports a logged-in user;
     * in every other case the login image is shown.
     */
    public void syncSprite() {
        if (isLoginAvailable()) {
            if (Services.cacheService.isLoggedIn()) {
                this.setRegion(mRegionLogout);
            } else {
                this.setRegion(mRegionLogin);
            }
        } else {
            this.setRegion(mRegionLogin);
        }
    }

    public UserButton(TextureRegion regionLogin, TextureRegion regionLogout, RadWorld world) {
        // The empty sprite gets its real image from the syncSprite call below, so the regions must
        // be set before that call.
        super(new Sprite());
        mRegionLogin = regionLogin;
        mRegionLogout = regionLogout;
        this.world = world;

        syncSprite();

        addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));

        addTouchHandler(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                world.playSound("click_1");
                // The steps below run only from the runnable given to the parental verification.
                UiDialogParentalGame.getInstance().verify(new Runnable() {
                    @Override
                    public void run() {
                        // The network check comes first, so with no connection neither the logout
                        // nor the tutorial path runs.
                        if (!ServiceLocator.networkConnection.isConnected()) {
                            ServiceLocator.networkConnection.notifyDisconnected();

                            return;
                        }

                        if(!isLoginAvailable()) {
                            ServiceLocator.tutorialManager.open(world.getGame().getGamePackage());
                            return;
                        }

                        if (Services.cacheService.isLoggedIn()) {
                            // The user must confirm before logging out; cancelling does nothing.
                            UiDialogConfirmGame.getInstance().showLogout(new UiDialogConfirmGame.Callback2() {

                                @Override
                                public void onConfirm() {
                                    Services.cacheService.logout(new CacheStore.LogoutCallback() {
                                        @Override
                                        public void onFailure(Throwable e) {
                                            ServiceLocator.themeManager.showMessage("登出失败");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            ServiceLocator.themeManager.showMessage("登出成功");
                                            // On success only the image changes to login; on
                                            // failure it keeps showing logout and a message is
                                            // shown.
                                            UserButton.this.setRegion(mRegionLogin);
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }

                            });

                        } else {

                            if (world.getGame().getGamePackage().equals("academy")) {
                                List<String> baseUrls = new ArrayList<String>();

                                // Every text-store source adds its base URL in source order, and
                                // the tutorial manager is opened with all of them.
                                for (DataSource dataSource : ServiceLocator.textStore.getSources()) {
                                    baseUrls.add(dataSource.getBaseUrl());
                                }

                                ServiceLocator.tutorialManager.open(baseUrls.toArray(new String[0]));

                            } else {
                                ServiceLocator.tutorialManager.open(world.getGame().getGamePackage());
                            }
                        }
                    }
                });
            }

        }.withDisableDuration(0.5f));
    }

    /**
     * When login is allowed, buildLogout becomes the login image and AndroidLogin the logout
     * image; otherwise buildLogin is used for both. Neither this nor setRegions calls syncSprite,
     * so the shown image changes only at the next sync or tap result.
     */
    public void setRegionsForPlatform(TextureRegion buildLogin, TextureRegion buildLogout, TextureRegion AndroidLogin) {
        if (isLoginAvailable()) {
            mRegionLogin = buildLogout;
            mRegionLogout = AndroidLogin;
        } else {
            mRegionLogin = buildLogin;
            mRegionLogout = buildLogin;
        }
    }

    /**
     * Where login is not allowed, this call changes nothing.
     */
    public void setRegions(TextureRegion regionLogin, TextureRegion regionLogout) {
        if (isLoginAvailable()) {
            mRegionLogin = regionLogin;
            mRegionLogout = regionLogout;
        }
    }
}
