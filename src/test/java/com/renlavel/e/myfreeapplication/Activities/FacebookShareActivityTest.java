/*
 * Checks the share screen, which finishes at once and returns to the menu while handing the store
 * link on. The link goes to the Facebook app as shared text or, when only a browser can answer, to
 * the web share page.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareActivityTest {
    private static final String LINK = "http://play.google.com/store/apps/details?id=com.renlavel.e.myfreeapplication";

    @Test
    public void handsStoreLinkToFacebookApp() {
        FacebookShareActivity share = launch(FacebookShareActivity.class);
        assertTrue(share.isFinishing());
        follow(share, MenuActivity.class);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensSharePageWhereFacebookAppIsMissing() {
        // The link is URL-encoded into the page's u parameter, and only a browser can open that
        // page.
        String page = "https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(LINK);
        onlyBrowserFor(page);
        FacebookShareActivity share = launch(FacebookShareActivity.class);
        follow(share, MenuActivity.class);
        assertEquals(page, shadowOf(share).getNextStartedActivity().getDataString());
    }
}
