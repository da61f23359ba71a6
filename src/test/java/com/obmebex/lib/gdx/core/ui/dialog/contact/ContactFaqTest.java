/*
 * From the home screen, the test taps the contact button and then the contact page's FAQ entry,
 * turns and closes the FAQ, and closes the contact page. Each tap is followed by shown or closed,
 * which wait up to 15 s of app time. Each dialog must therefore be on top and enabled before its
 * entities are tapped.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.gdx.core.ServicesHost;
import com.obmebex.lib.gdx.core.ui.dialog.faq.UiDialogFaqGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import host.ShadowHostSurfaceView;
import host.ShadowRendererSurfaceView;

/**
 * The home screen's contact button opens the contact page; its FAQ button opens the FAQ, which
 * turns to its second page and closes; the contact page closes too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRendererSurfaceView.class, ShadowHostSurfaceView.class},
        qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactFaqTest {

    @Test
    public void contactAndFaqOpenAndClose() throws Exception {
        ServicesHost app = new ServicesHost().home();
        try {
            // on TV the home screen has the contact button, and no more-apps button
            assertFalse(app.homeButton("moreButton").isVisible());
            app.tap(app.homeWorld(), app.homeButton("contactButton"));
            UiDialogContactGame contact = app.shown(UiDialogContactGame.getInstance());
            assertEquals("home", contact.getArguments()[0]);

            app.tap(contact.getWorld(), contact.getWorld().getEntity2("faq"));
            UiDialogFaqGame faq = app.shown(UiDialogFaqGame.getInstance());
            Entity page1 = faq.getWorld().getEntity2("content1");
            Entity page2 = faq.getWorld().getEntity2("content2");
            assertTrue(page1.isVisible());
            // The entity named button turns the page: content1 hides and content2 shows.
            app.tap(faq.getWorld(), faq.getWorld().getEntity2("button"));
            assertFalse(page1.isVisible());
            assertTrue(page2.isVisible());

            app.tap(faq.getWorld(), faq.getWorld().getEntity2("cancel"));
            // The FAQ must be gone from the popup list before the contact page, now on top again,
            // is tapped.
            app.closed(faq);
            app.tap(contact.getWorld(), contact.getWorld().getEntity2("cancel"));
            app.closed(contact);
        } finally {
            app.finish();
        }
    }
}
