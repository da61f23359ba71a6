/*
 * Checks the parental gate in front of the home screen's complaint button. The gate's private
 * answer string is read by reflection. A digit that cannot be the answer's first one is tapped,
 * and the test checks that the gate stays on top and the complaint page is not ready. Then the
 * answer's digits are tapped in order, and the complaint page must open with "tv" as its first
 * argument.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.complaint.UiDialogComplaintGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The home screen's complaint button asks the parental gate first: a wrong answer is refused and
 * the gate stays; the right one passes to the complaint page (its TV form).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ParentalGateTest {

    @Test
    public void wrongAnswerIsRefusedRightOnePasses() throws Exception {
        ServicesHost app = new ServicesHost().home();
        try {
            app.tap(app.homeWorld(), app.homeButton("complaintButton"));
            UiDialogParentalGame gate = app.shown(UiDialogParentalGame.getInstance());
            UiDialogParentalWorld world = gate.getWorld();
            // The gate keeps its expected digits in a private string; reflection reads it so the
            // test can answer both wrongly and rightly.
            Field field = UiDialogParentalWorld.class.getDeclaredField("answer");
            field.setAccessible(true);
            String answer = (String) field.get(world);

            // One more than the first digit, wrapping at ten: an answer starting with 7 taps
            // button 8, and one starting with 9 taps button 0. Either way the first tap cannot be
            // right.
            int wrong = (answer.charAt(0) - '0' + 1) % 10;
            app.tap(world, world.getEntity2("button" + wrong));
            // Gives the refusal 1.5 seconds of app time to play before checking that the gate is
            // still the top popup.
            app.runFor(1.5f);
            assertSame(gate, app.popup());
            assertFalse(UiDialogComplaintGame.getInstance().isReady());

            // The buttons are named "button" plus the digit character, so each char of the answer
            // names its button directly.
            for (char digit : answer.toCharArray()) {
                app.tap(world, world.getEntity2("button" + digit));
            }
            UiDialogComplaintGame complaint = app.shown(UiDialogComplaintGame.getInstance());
            assertEquals("tv", complaint.getArguments()[0]);
        } finally {
            // Always ends the app, whatever the assertions did.
            app.finish();
        }
    }
}
