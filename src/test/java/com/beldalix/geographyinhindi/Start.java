/*
 * Launches the home activity, drains the main looper and prints the class name and each visible
 * window text, one per line.
 */
package com.beldalix.geographyinhindi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app (App and the launcher screen home) under Robolectric and prints what the screen
 * shows: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(home.class).setup().get();
        // Runs work that setup posted to the main looper, so the print reflects it.
        ShadowLooper.idleMainLooper();
        System.out.println("[" + activity.getClass().getSimpleName() + "]\n" + TestSupport.screen(activity));
    }
}
