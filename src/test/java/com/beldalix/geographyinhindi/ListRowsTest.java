/*
 * Checks the rows of the list screens: open counts, visited colours, saved check boxes, progress
 * updates and level averages, each read back through the DAO by row id and screen key. Every test
 * starts from emptied databases. Saving runs off the main thread, so values are polled with
 * waitFor or read through inBackground rather than checked at once.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    private List_Dao dao;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
        // The home activity is only created, not set up, and serves as the context for the shared
        // database.
        dao = List_db.getInstance(Robolectric.buildActivity(home.class).get()).questionDao();
    }

    private static RecyclerView chapters(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void tappedRowCountsItsOpeningsAndShowsVisited() {
        Activity screen = Robolectric.buildActivity(geo_t_main.class).setup().get();
        View row = TestSupport.row(chapters(screen), 0);
        // An unopened row hides its count.
        assertEquals(View.GONE, row.findViewById(R.id.clickCount).getVisibility());

        TestSupport.openRow(screen, R.id.recyclerView, 0);
        TestSupport.openRow(screen, R.id.recyclerView, 0);

        row = TestSupport.row(chapters(screen), 0);
        assertEquals("Opened 2 times", TestSupport.text(row, R.id.clickCount));
        assertEquals(ContextCompat.getColor(screen, R.color.row_visited), ((ColorDrawable) row.getBackground()).getColor());
        // Row 1 was never opened and keeps the unvisited colour.
        assertEquals(ContextCompat.getColor(screen, R.color.row_unvisited),
                ((ColorDrawable) TestSupport.row(chapters(screen), 1).getBackground()).getColor());
    }

    @Test
    public void checkBoxIsKeptWhenTheListIsBuiltAgain() {
        Activity screen = Robolectric.buildActivity(geo_t_main.class).setup().get();
        // Row 2 is opened first, because an unopened row hides its check box, as a later test
        // asserts.
        TestSupport.openRow(screen, R.id.recyclerView, 2);
        ((CheckBox) TestSupport.row(chapters(screen), 2).findViewById(R.id.isChecked)).setChecked(true);
        TestSupport.waitFor("the check to be saved", () -> TestSupport.inBackground(() -> dao.getByIdAndScreen(2, "geo_t_main").isChecked));

        // A new activity instance has no state except what the database gives back.
        Activity again = Robolectric.buildActivity(geo_t_main.class).setup().get();
        TestSupport.waitFor("the check shown again",
                () -> ((CheckBox) TestSupport.row(chapters(again), 2).findViewById(R.id.isChecked)).isChecked());
    }

    @Test
    public void progressUpdateChangesOnlyARowThatExists() {
        Activity screen = Robolectric.buildActivity(geo_t_main.class).setup().get();
        TestSupport.openRow(screen, R.id.recyclerView, 0);
        ListAdapter adapter = (ListAdapter) chapters(screen).getAdapter();
        // Row 0 was opened and is stored; row 1 never was, so its update must create nothing.
        adapter.updateItemProgress(0, 40, 100);
        adapter.updateItemProgress(1, 40, 100);
        TestSupport.waitForPercent(screen, R.id.recyclerView, 0, 40);
        // The total passed as the third argument is stored with the row.
        assertEquals(100, (int) TestSupport.inBackground(() -> dao.getByIdAndScreen(0, "geo_t_main").totalQuestions));
        assertNull(TestSupport.inBackground(() -> dao.getByIdAndScreen(1, "geo_t_main")));
    }

    @Test
    public void lateStateOfTheRowAHolderShowedBeforeIsNeitherShownNorSaved() throws Exception {
        TestSupport.inBackground(() -> {
            // Row 0 is stored as checked before the screen loads, so its state arrives late and
            // asynchronously.
            dao.insert(new List_Entity(0, 1, true, "geo_t_main"));
            return null;
        });
        Activity screen = Robolectric.buildActivity(geo_t_main.class).setup().get();
        RecyclerView list = chapters(screen);
        TestSupport.waitFor("row 0 checked", () -> ((CheckBox) TestSupport.row(list, 0).findViewById(R.id.isChecked)).isChecked());

        // Row 1's holder shows row 0 and then row 1 again before either state arrives, as when
        // scrolling fast recycles it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        TestSupport.openRow(screen, R.id.recyclerView, 2);
        // Lets pending background loads finish and post their results to the main thread.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertNull(TestSupport.inBackground(() -> dao.getByIdAndScreen(1, "geo_t_main")));
        // The holder now shows row 1, which is unopened, so row 0's checked state must not land on
        // it.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.isChecked).getVisibility());
    }

    @Test
    public void progressForARowWithNoStoredRowCountsNoOpening() {
        // Progress for row 2, which was never opened, is sent straight to four different list
        // screens.
        Robolectric.buildActivity(geo_t_world.class).setup().get().updateTheoryProgress(2, 40, 100);
        Robolectric.buildActivity(world_geo_oneliner_main.class).setup().get().updateOnelinerProgress(2, 40, 100);
        Robolectric.buildActivity(geo_oneliner_main.class).setup().get().updateOnelinerProgress(2, 40, 100);
        Robolectric.buildActivity(geo_t_level.class).setup().get().updateTheoryProgress(2, 40, 2);
        for (String key : new String[]{"geo_t_world", "world_geo_oneliner_main", "geo_oneliner_main", "geo_t_level_1"}) {
            TestSupport.waitFor(key + " row 2", () -> TestSupport.inBackground(() -> dao.getByIdAndScreen(2, key)) != null);
            List_Entity row = TestSupport.inBackground(() -> dao.getByIdAndScreen(2, key));
            assertEquals(key, 40, row.progress);
            // The update creates the row but does not count as an opening.
            assertEquals(key, 0, row.clickCount);
        }
    }

    @Test
    public void levelAveragesReachTheirChapterRow() {
        in_geo_one_main chapters = Robolectric.buildActivity(in_geo_one_main.class).setup().get();
        // Chapter 3 has three levels.
        in_geo_one_level levels = (in_geo_one_level) TestSupport.openRow(chapters, R.id.recyclerView, 2);
        TestSupport.openRow(levels, R.id.recyclerView, 0);
        TestSupport.openRow(levels, R.id.recyclerView, 1);
        // Only levels 0 and 1 are opened; level 2 stays at 0 and still counts in the average.
        levels.updateQuizProgress(0, 100, 100);
        TestSupport.waitForPercent(levels, R.id.recyclerView, 0, 100);
        levels.updateQuizProgress(1, 50, 100);
        TestSupport.waitForPercent(levels, R.id.recyclerView, 1, 50);
        // (100 + 50 + 0) / 3
        TestSupport.waitForPercent(chapters, R.id.recyclerView, 2, 50);
    }

    @Test
    public void completedCountTakesRowsAtExactly100() {
        // Three rows under one key with progress 100, 99 and 100, plus a row at 100 under another
        // key.
        int count = TestSupport.inBackground(() -> {
            int[] progress = {100, 99, 100};
            for (int i = 0; i < progress.length; i++) {
                List_Entity row = new List_Entity(i, 1, false, "geo_t_level_1");
                row.progress = progress[i];
                dao.insert(row);
            }
            List_Entity other = new List_Entity(0, 1, false, "geo_t_level_2");
            other.progress = 100;
            dao.insert(other);
            return dao.getCompletedItemsCount("geo_t_level_1");
        });
        // The row at 99 does not count and the other key is left out, which gives 2.
        assertEquals(2, count);
        // Row 0 has progress 100 yet must not read as completed.
        assertTrue(TestSupport.inBackground(() -> !dao.isCompleted(0, "geo_t_level_1")));
    }
}
