/*
 * Runs the shared start of every screen and must be called in onCreate before any findViewById,
 * since it sets the content view. The layout must hold a view with id toolbar and a view with the
 * given root id.
 */
package com.beldalix.geographyinhindi;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * What every screen sets up first: edge-to-edge drawing, its layout, its toolbar (id toolbar) as
 * the action bar with the app's title and an up arrow, and the system bars' insets as the padding
 * of its root view.
 */
public class ScreenSetup {
    public static void apply(AppCompatActivity activity, int layout, int root) {
        EdgeToEdge.enable(activity);
        activity.setContentView(layout);
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // With DISPLAY_SHOW_CUSTOM as the only option, the custom view toolbar_custom_title
            // replaces the plain title. setDisplayHomeAsUpEnabled then adds the up arrow.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(root), (v, insets) -> {
            // Display cutouts are included so content stays out from under a notch. Returning
            // CONSUMED stops the insets reaching child views, so only the root view is padded.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
