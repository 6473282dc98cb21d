/*
 * Checks the row text size of list screens: the default of 16 sp, a size saved through Settings,
 * and one picked in the settings dialog. A size picked in the dialog rebuilds the screen and also
 * applies to lists opened later.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
    }

    /** Waits until the first row of the list shows its title at the given size. */
    private static void waitForRowTextSize(Activity screen, int listId, float sp) {
        RecyclerView list = screen.findViewById(listId);
        // getTextSize returns pixels, so the expected sp is converted with the screen's metrics
        // before comparing.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, screen.getResources().getDisplayMetrics());
        TestSupport.waitFor("rows at " + sp + "sp",
                () -> ((TextView) TestSupport.row(list, 0).findViewById(R.id.question)).getTextSize() == px);
    }

    @Test
    public void rowsUseTheSavedSizeOr16() {
        waitForRowTextSize(Robolectric.buildActivity(geo_t_main.class).setup().get(), R.id.recyclerView, 16);
        // home is only created, and serves as a context for the saved size.
        Settings.saveFontSize(Robolectric.buildActivity(home.class).get(), 20);
        // Only a list built after the save is expected at 20.
        waitForRowTextSize(Robolectric.buildActivity(geo_t_main.class).setup().get(), R.id.recyclerView, 20);
    }

    @Test
    public void sizePickedInTheDialogIsSavedAndShown() {
        ActivityController<geo_t_main> controller = Robolectric.buildActivity(geo_t_main.class).setup();
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        TestSupport.waitFor("the settings dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first line names the current size, 16 before any change.
        assertEquals("अक्षरों का आकार (अभी: 16 sp)", TestSupport.texts(dialog.getWindow().getDecorView()).split("\n")[0]);
        // Item 4 of the size list is the choice that yields 22 sp below.
        dialog.getListView().performItemClick(null, 4, 4);
        // Kept so the test can tell when the controller's activity is replaced.
        Activity before = controller.get();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The screen is built again with the new size, and so are the lists opened after it.
        TestSupport.waitFor("the screen to be built again", () -> controller.get() != before);
        waitForRowTextSize(controller.get(), R.id.recyclerView, 22);
        Activity topics = TestSupport.openRow(controller.get(), R.id.recyclerView, 0);
        waitForRowTextSize(topics, R.id.recyclerView, 22);
    }
}
