/*
 * Builds the size choice from SIZES once the saved size arrives asynchronously, so the dialog
 * appears a moment after the call.
 */
package com.beldalix.geographyinhindi;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Lets the user pick the text size of the lists. Saving rebuilds the screen, so its list shows
 * the new size at once; screens opened later read it when they build their rows.
 */
public class SettingsDialog {
    private static final float[] SIZES = {14, 16, 18, 20, 22, 24};

    public static void showSettingsDialog(Activity activity) {
        Settings.getFontSizeAsync(activity, saved -> {
            // Nothing saved means the rows' default of 16sp.
            float current = saved > 0 ? saved : 16;
            String[] labels = new String[SIZES.length];
            // Held in a one-element array so the lambdas can change it. It starts at -1, which
            // leaves no item checked when current is not one of SIZES.
            int[] picked = {-1};
            for (int i = 0; i < SIZES.length; i++) {
                labels[i] = (int) SIZES[i] + " sp";
                // Comparing floats exactly works here because this dialog saves only values taken
                // from SIZES.
                if (SIZES[i] == current) picked[0] = i;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.font_size, (int) current + " sp"))
                    .setSingleChoiceItems(labels, picked[0], (dialog, which) -> picked[0] = which)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        Settings.saveFontSize(activity, SIZES[picked[0]]);
                        activity.recreate();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
    }
}
