/*
 * Smoke tests over many screens. Every activity in the manifest is built and must show a toolbar
 * menu, a set of screens must start a parent and finish on Back, and topics or levels with no
 * content must open and show the no-content text. Databases are emptied before each test.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Every screen of the manifest opens with its layout and its toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The list comes from the package's own manifest, so a newly declared screen is tested
        // without editing this code.
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Runs posted main-thread work before the toolbar is looked up.
            ShadowLooper.idleMainLooper();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // Screens use one of three toolbar ids; a screen with none of them leaves toolbar null
            // and the test throws.
            if (toolbar == null) toolbar = activity.findViewById(R.id.list_toolbar);
            if (toolbar == null) toolbar = activity.findViewById(R.id.toolbarMain);
            assertTrue(info.name + " has a menu", toolbar.getMenu().size() > 0);
        }
    }

    @Test
    public void backOpensTheParentScreenAndClosesThisOne() {
        Class<?>[] screens = {geo_t_in_level.class, oneliner_b_activity.class, basic_geo_level.class,
                geo_oneliner_main.class, in_geo_main.class, in_geo_one_level.class, in_geo_oneliner_main.class,
                oneliner_cat.class, world_geo_oneliner_main.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
            activity.onBackPressed();
            // Each screen must have started another activity before finishing.
            assertNotNull(type.getSimpleName() + " opens its parent", Shadows.shadowOf(activity).getNextStartedActivity());
            assertTrue(type.getSimpleName() + " closes", activity.isFinishing());
        }
    }

    @Test
    public void topicsAndLevelsWithoutContentOpenAndSaySo() {
        String noContent = RuntimeEnvironment.getApplication().getString(R.string.no_content);
        // Index 1 of the theory list has no lesson, so the reader shows the no-content string and
        // next is disabled.
        geo_t_main.selectedPosition = 1;
        reader_activity lesson = Robolectric.buildActivity(geo_t_landing.class).setup().get();
        assertEquals(noContent, lesson.heading.getText().toString());
        assertFalse(lesson.next.isEnabled());

        basic_geo_main.selectedChapter = 1;
        // Chapter 1 has no quiz, and next is hidden rather than disabled.
        reader_activity quiz = Robolectric.buildActivity(basic_geo_quiz.class).setup().get();
        assertEquals(noContent, quiz.heading.getText().toString());
        assertEquals(View.GONE, quiz.next.getVisibility());

        // Position 5 gives an empty pair list instead of an error.
        geo_oneliner_main.selectedPosition = 5;
        Activity pairs = Robolectric.buildActivity(geo_oneliner_landing.class).setup().get();
        assertEquals(0, ((RecyclerView) pairs.findViewById(R.id.qaRecyclerView)).getAdapter().getItemCount());
        // These fields are static and outlive the test, so they are set back to 0 for later tests
        // in the same process.
        geo_t_main.selectedPosition = basic_geo_main.selectedChapter = geo_oneliner_main.selectedPosition = 0;
    }
}
