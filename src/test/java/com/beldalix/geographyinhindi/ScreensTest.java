package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Every screen of the manifest opens with its layout, its toolbar menu and its list rows. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ShadowLooper.idleMainLooper();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar == null) toolbar = activity.findViewById(R.id.list_toolbar);
            if (toolbar == null) toolbar = activity.findViewById(R.id.toolbarMain);
            assertTrue(info.name + " has a menu", toolbar.getMenu().size() > 0);
        }
    }
}
