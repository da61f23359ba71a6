/*
 * Checks the first-launch consent on a phone launch. Launching shows the terms dialog over the
 * splash game, and nothing is stored as agreed yet. Tapping agree and going home must leave the
 * agreement stored in the persistent launch setting, which is read back fresh each time by
 * stored(). The static launch type and game are reset in finally.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.io.persistent.property.StoredPersistentProperty;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.protocol.UiDialogProtocolGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On a phone or tablet launch (the TV start asks nothing), the first launch's splash asks for
 * consent to the terms and privacy policy before the home screen; agreeing is kept, and the home
 * screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServicesHost.PhoneApplication.class, shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FirstLaunchConsentTest {

    @Test
    public void splashAsksForConsentThenGoesHome() throws Exception {
        ServicesHost app = new ServicesHost();
        // Saved because launching changes this static; restored in finally for the tests that
        // follow.
        LaunchType launchType = GameSetup.launchType;
        try {
            app.launch();
            UiDialogProtocolGame consent = app.shown(UiDialogProtocolGame.getInstance());
            // The consent dialog is shown while the splash is still the current game, so the home
            // screen has not come first.
            assertEquals("UiSplashGame", app.host.currentGame());
            // Before the tap the stored setting says not agreed; this proves the later true comes
            // from the agree button.
            assertFalse(stored().isProtocolAgreed);

            app.tap(consent.getWorld(), consent.getWorld().getEntity2("agree"));
            app.toHome();
            // Checked only after reaching home, since the agreement is read from storage, not from
            // the dialog.
            assertTrue(stored().isProtocolAgreed);
        } finally {
            GameSetup.launchType = launchType;
            GameSetup.game = null;
            app.finish();
        }
    }

    // A new property object is made on each call, so each call reads what is stored at that
    // moment. The LaunchSetting(false, false) passed in goes with the key, as the default used
    // when nothing is stored.
    private static LaunchSetting stored() {
        return new StoredPersistentProperty<>("persistent_launch_setting", new LaunchSetting(false, false)).getValue();
    }
}
