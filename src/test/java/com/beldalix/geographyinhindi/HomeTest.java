/*
 * Builds home under Robolectric and checks its visible texts. It also checks that Back opens an
 * exit dialog instead of finishing, and that home closes only once that dialog's exit button is
 * pressed.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeShowsItsCardsAndBackAsksBeforeExit() {
        Activity home = Robolectric.buildActivity(home.class).setup().get();
        // Runs posted main-thread work so the texts below are final.
        ShadowLooper.idleMainLooper();
        assertEquals("भूगोल हिंदी में\nभूगोल अध्ययन\nप्रश्नोत्तरी\nवन लाइनर\n", TestSupport.screen(home));

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog alone must not close home.
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.exitBtn).performClick();
        assertTrue(home.isFinishing());
    }
}
