package com.obmebex.lib.gdx.core.ui.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.protocol.UiDialogProtocolGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On a phone launch (on TV the button is hidden), the home screen's more-apps button, behind the
 * parental gate, opens the more-apps page listing the server's apps (but this one) with their
 * icons from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServicesHost.PhoneApplication.class, shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreAppsTest {

    @Test
    public void moreAppsListsTheServersApps() throws Exception {
        ServicesHost app = new ServicesHost();
        // GameSetup.launchType is static and set by this launch; it is saved here and restored in
        // finally so later tests get back the launch type they expect.
        LaunchType launchType = GameSetup.launchType;
        try {
            app.server.addMoreApp("mathgarden", "course", "com.example.mathgarden");
            app.server.addMoreApp("pinyin", "ai", "com.example.pinyin");
            // This entry carries the app's own package name and should not appear in the list; it
            // has no icon on the server.
            app.server.addMoreApp("zhstory", "other", "com.obmebex.lms.zhstory");
            // An existing image from the app's assets serves as the icon bytes; both listed apps
            // get the same picture.
            byte[] icon = Files.readAllBytes(Paths.get("src/main/assets/core/ui/dialog/faq/content1.png"));
            app.server.putFile("core/market/v1.4/image/mathgarden.png", icon);
            app.server.putFile("core/market/v1.4/image/pinyin.png", icon);
            app.launch();
            // agree to the first launch's terms, then home
            UiDialogProtocolGame consent = app.shown(UiDialogProtocolGame.getInstance());
            app.tap(consent.getWorld(), consent.getWorld().getEntity2("agree"));
            app.toHome();

            // On this phone launch the button must be visible; the class's application config
            // picks the phone launch.
            Entity more = app.homeButton("moreButton");
            assertTrue(more.isVisible());
            app.tap(app.homeWorld(), more);
            app.passParentalGate();
            // Waits up to 10 seconds of app time for the more-apps game to become current, since
            // its world is read right after.
            app.host.runUntilGame("UiMoreappsGame", app.host.secondsSinceLaunch() + 10);
            UiMoreappsWorld world = UiMoreappsGame.getInstance().getWorld();
            final List<String> listed = new ArrayList<>();
            // The list is cleared and rebuilt on every check, because entities may be added over
            // several frames. Entities are matched by their class's simple name, and the private
            // appData field gives each one's module. The wait ends as soon as any entity is
            // listed.
            app.runUntil(() -> {
                listed.clear();
                for (Entity entity : world.getAllEntities()) {
                    if (entity.getClass().getSimpleName().equals("AppEntity")) {
                        Field data = entity.getClass().getDeclaredField("appData");
                        data.setAccessible(true);
                        listed.add(((MarketData) data.get(entity)).getModule());
                    }
                }
                return !listed.isEmpty();
            });
            // by category (ai, course, other), this app left out
            assertEquals("[pinyin, mathgarden]", listed.toString());
        } finally {
            GameSetup.launchType = launchType;
            // Clears the static game the launch set, alongside the launch type, so the next test
            // starts without it.
            GameSetup.game = null;
            app.finish();
        }
    }
}
