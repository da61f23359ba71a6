package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.UiDialogListcdkeyGame;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.entity.UiDialogListcdkeyEntity;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import app.async.combine.ResultCallback;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * Logged in, the user center's "my CD keys" (begun here where its button does it: the keys were
 * refreshed as the user center opened) lists the keys the server holds for the user, each with
 * its status; an unused key's page shows the key and asks the server for its status, and keeps
 * asking while it is unused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCdkeysTest {

    private static final String PHONE = "13800000000";

    @Test
    public void keysOfTheUserAreListedAndAKeyShowsItsPage() throws Exception {
        ServicesHost app = new ServicesHost().home();
        try {
            // done[0] marks login success and done[1] the locale manager's success. Failures leave
            // them false, so runUntil times out after 15 s of app time.
            final boolean[] done = new boolean[2];
            Services.cacheService.login(PHONE, "tel", PHONE, new CacheStore.UserCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    done[0] = true;
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
            app.runUntil(() -> done[0]);
            app.server.addCdkey(PHONE, "K7Q2-UNUSED", "bundle1to6_cdkey", "p1", false);
            app.server.addCdkey(PHONE, "K7Q2-USED", "bundle1to6_cdkey", "p1", true);
            ServiceLocator.localeManager.setCallback(new ResultCallback() {
                @Override
                public void onSuccess() {
                    done[1] = true;
                }

                @Override
                public void onFailure(Throwable e) {
                }
            });
            app.runUntil(() -> done[1]);

            // show is called on the game thread rather than the test's. shown then waits until the
            // dialog is on top and enabled.
            app.onGameThread(() -> UiDialogListcdkeyGame.getInstance().show());
            UiDialogListcdkeyGame list = app.shown(UiDialogListcdkeyGame.getInstance());
            List<UiDialogListcdkeyEntity> rows = new ArrayList<>();
            for (Entity entity : list.getWorld().getAllEntities()) {
                if (entity instanceof UiDialogListcdkeyEntity) {
                    rows.add((UiDialogListcdkeyEntity) entity);
                }
            }
            // There must be exactly two rows, one for each key added, in the order the keys were
            // added.
            assertEquals(2, rows.size());
            assertEquals("K7Q2-UNUSED", ((TextEntity) rows.get(0).getChildren().get(1)).getText());
            assertEquals("K7Q2-USED", ((TextEntity) rows.get(1).getChildren().get(1)).getText());
            SpriteEntity unused = (SpriteEntity) rows.get(0).getChildren().get(3);
            SpriteEntity used = (SpriteEntity) rows.get(1).getChildren().get(3);
            // unused and redeemed keys show different status pictures
            assertTrue(unused.getSprite().getU() != used.getSprite().getU() || unused.getSprite().getV() != used.getSprite().getV());

            // Tapping the status sprite of the unused row is what opens that key's page.
            app.tap(list.getWorld(), unused);
            UiDialogCdkeyGame page = app.shown(UiDialogCdkeyGame.getInstance());
            // The page's first argument is the value passed as "p1" to addCdkey.
            assertEquals("p1", page.getArguments()[0]);
            assertEquals("K7Q2-UNUSED", page.getWorld().cdkey);
            // checkTask is set some time after the page opens, so the test polls for it before
            // checking that it is active.
            app.runUntil(() -> page.getWorld().checkTask != null);
            assertTrue(page.getWorld().checkTask.isActive());
        } finally {
            app.finish();
        }
    }
}
