package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.ime.ImeController;
import com.obmebex.gdx.ime.NumberInputMethod;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.widget.TextFieldEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.ServicesHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * On a phone or tablet launch (the TV start shows the complaint page without its form), the
 * complaint form behind the parental gate: a phone number of ten digits is refused with a
 * message and nothing is sent; with the eleventh digit the complaint reaches the server and the
 * form closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ComplaintFormTest {

    private ServicesHost app;
    private LaunchType launchType;

    /** Home, then its complaint button and the parental gate. */
    @Before
    public void openFormFromHome() throws Exception {
        app = new ServicesHost().home();
        // The value is saved because GameSetup.launchType is static and would otherwise carry into
        // later tests.
        launchType = GameSetup.launchType;
        // It is set after home has shown but before the complaint button is tapped, so the page
        // opens as on a phone launch.
        GameSetup.launchType = LaunchType.App;
        app.tap(app.homeWorld(), app.homeButton("complaintButton"));
        app.passParentalGate();
    }

    @After
    public void closeApp() {
        GameSetup.launchType = launchType;
        // the form may close with its phone field still holding the keys (the app keeps it until
        // BACK): the input controller outlives this launch, and would give the next test's first
        // BACK to this field
        ImeController.getInstance().hide();
        app.finish();
    }

    @Test
    public void badPhoneNumberIsRefusedGoodOneReachesTheServer() throws Exception {
        UiDialogComplaintGame complaint = app.shown(UiDialogComplaintGame.getInstance());
        UiDialogComplaintWorld world = complaint.getWorld();
        assertEquals("app", complaint.getArguments()[0]);

        // the details, through the system's text input
        Entity details = field(world, "detailsField");
        app.tap(world, details);
        // Tapping the details field opens an Android AlertDialog. The test waits for it, types
        // into its EditText and presses the positive button so the text comes back to the field.
        app.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("不能播放");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.runFor(0.3f);
        assertEquals("不能播放", ((TextFieldEntity) details).getRawText());

        // the phone number, on the number pad, one digit short
        TextFieldEntity phone = field(world, "phoneField");
        app.tap(world, phone);
        // These are ten digits, one short of the eleven that are accepted further down.
        for (char digit : "1380000000".toCharArray()) {
            // digit - '0' turns the character into its index in the pad's key array, for example
            // '8' - '0' = 8.
            app.tap(world, numberKey(world, digit - '0'));
        }
        assertEquals("1380000000", phone.getText());
        Entity confirm = field(world, "confirmButton");
        app.tap(world, confirm);
        app.runFor(0.5f);
        TextEntity error = field(world, "errorText");
        assertTrue(error.isVisible());
        assertEquals("请输入有效的手机号码", error.getText());
        assertSame(complaint, app.popup());
        assertTrue(app.server.complaints().isEmpty());

        // The eleventh digit, 0, completes 13800000000. Confirming now sends the complaint, and
        // closed waits for the form to leave the popup list.
        app.tap(world, numberKey(world, 0));
        app.tap(world, confirm);
        app.closed(complaint);
        assertEquals(1, app.server.complaints().size());
        Map<String, String> sent = app.server.complaints().get(0);
        assertEquals("13800000000", sent.get("phone_number"));
        assertEquals("不能播放", sent.get("details"));
    }

    @Test
    public void backspaceAfterOneDigitTooManyLeavesElevenDigits() throws Exception {
        UiDialogComplaintWorld world = app.shown(UiDialogComplaintGame.getInstance()).getWorld();

        // twelve digits on the number pad (the field shows eleven at most), then backspace
        TextFieldEntity phone = field(world, "phoneField");
        app.tap(world, phone);
        // Twelve digits are entered. After backspace the field must read the first eleven, so the
        // trailing 1 is the digit removed.
        for (char digit : "138000000001".toCharArray()) {
            app.tap(world, numberKey(world, digit - '0'));
        }
        app.tap(world, padKey(world, "btnBackspace"));
        assertEquals("13800000000", phone.getText());
    }

    /** The key of the digit on the number pad shown. */
    private static Entity numberKey(UiDialogComplaintWorld world, int digit) throws Exception {
        Entity[] keys = padKey(world, "btnNumbers");
        // btnNumbers is indexed by digit, so keys[0] is the 0 key.
        return keys[digit];
    }

    /** A key field of the number pad shown, by its name. */
    @SuppressWarnings("unchecked")
    private static <T> T padKey(UiDialogComplaintWorld world, String name) throws Exception {
        // The pad is the first NumberInputMethod entity of the world. get(0) fails if no pad is
        // shown, so a field must have been tapped first.
        Entity pad = world.getAllEntities().filter(e -> e instanceof NumberInputMethod).get(0);
        Field keys = NumberInputMethod.class.getDeclaredField(name);
        keys.setAccessible(true);
        return (T) keys.get(pad);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(UiDialogComplaintWorld world, String name) throws Exception {
        // Reads a private field of the complaint world by name. Because the cast to T is
        // unchecked, a wrong expected type fails only where the value is used.
        Field field = UiDialogComplaintWorld.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(world);
    }
}
