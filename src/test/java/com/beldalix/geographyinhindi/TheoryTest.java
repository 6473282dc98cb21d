/*
 * Walks the theory screens from the home activity: one test reads a topic to its end and checks
 * the percent on the topic and chapter lists, the other bookmarks pages and checks each section's
 * bookmark list, the detail screen and deleting.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TheoryTest {
    private Activity theory;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
        // Databases are reset before the home activity is built, so every screen of the test uses
        // this test's fresh ones.
        theory = TestSupport.open(Robolectric.buildActivity(home.class).setup().get(), R.id.oneCard);
    }

    /**
     * Clicks an options-menu item of list and opens the screen that the click started.
     */
    private static Activity bookmarks(Activity list, int menuItem) {
        Shadows.shadowOf(list).clickMenuItem(menuItem);
        return TestSupport.next(list);
    }

    private static RecyclerView bookmarkList(Activity bookmarks, int count) {
        RecyclerView list = bookmarks.findViewById(R.id.recyclerView);
        // Polls until the adapter holds exactly count rows, failing after TestSupport's timeout.
        TestSupport.waitFor(count + " bookmarks", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void topicReadToItsEndPutsItsProgressOnTheTopicAndChapterLists() {
        Activity chapters = TestSupport.open(theory, R.id.firstCard);
        Activity topics = TestSupport.openRow(chapters, R.id.recyclerView, 0);
        geo_t_landing reader = (geo_t_landing) TestSupport.openRow(topics, R.id.recyclerView, 0);
        assertEquals("1 / 5", reader.counter.getText().toString());
        // Opening the reader counts page 1 as seen, so the row reads 20%, each page adding 20.
        TestSupport.waitForPercent(topics, R.id.recyclerView, 0, 20);
        // After each next click the row reaches seen * 20: page 3 gives 60%, page 5 gives 100%.
        for (int seen = 2; seen <= 5; seen++) {
            reader.next.performClick();
            TestSupport.waitForPercent(topics, R.id.recyclerView, 0, seen * 20);
        }
        assertEquals(false, reader.next.isEnabled());
        // Three topics in the chapter: 100 of 300.
        TestSupport.waitForPercent(chapters, R.id.recyclerView, 0, 33);
    }

    @Test
    public void bookmarksAreListedBySectionOpenInTheDetailAndCheckedOnesAreDeleted() {
        Activity chapters = TestSupport.open(theory, R.id.firstCard);
        Activity topics = TestSupport.openRow(chapters, R.id.recyclerView, 0);
        geo_t_landing reader = (geo_t_landing) TestSupport.openRow(topics, R.id.recyclerView, 0);
        String first = reader.heading.getText().toString();
        String firstText = reader.body.getText().toString();
        // Bookmarks the first page, then the second after next.
        Shadows.shadowOf(reader).clickMenuItem(R.id.action_bookmark);
        reader.next.performClick();
        String second = reader.heading.getText().toString();
        Shadows.shadowOf(reader).clickMenuItem(R.id.action_bookmark);
        // Waits until the reader reports the second page bookmarked; Boolean.TRUE.equals also
        // copes with a null result.
        TestSupport.waitFor("the bookmark icon", () -> Boolean.TRUE.equals(reader.isBookmarked()));

        Activity india = TestSupport.open(theory, R.id.secondCard);
        Activity indiaTopics = TestSupport.openRow(india, R.id.list_recyclerview, 0);
        geo_t_landing indiaReader = (geo_t_landing) TestSupport.openRow(indiaTopics, R.id.list_View, 0);
        String indiaFirst = indiaReader.heading.getText().toString();
        Shadows.shadowOf(indiaReader).clickMenuItem(R.id.action_bookmark);

        // Both India menus list the India bookmark alone, the world list has none.
        for (Activity indiaList : new Activity[]{bookmarks(india, R.id.app_overview), bookmarks(indiaTopics, R.id.termsOfService)}) {
            // Each India list has one row, showing the India page's heading.
            assertEquals(indiaFirst, TestSupport.text(TestSupport.row(bookmarkList(indiaList, 1), 0), R.id.qb_questionTextView));
        }
        Activity world = TestSupport.open(theory, R.id.thirdCard);
        bookmarkList(bookmarks(world, R.id.action_share), 0);

        // The general list, newest first; a tap opens the detail with its question and answer.
        Activity general = bookmarks(topics, R.id.action_t_b);
        // Two rows; the India bookmark is not in this list.
        RecyclerView list = bookmarkList(general, 2);
        // Newest first, so the second page sits in row 0 and the first in row 1.
        assertEquals(second, TestSupport.text(TestSupport.row(list, 0), R.id.qb_questionTextView));
        TestSupport.row(list, 1).performClick();
        Activity detail = TestSupport.next(general);
        // The detail shows the page's heading as question and its body as answer.
        assertEquals(first, TestSupport.text(detail.getWindow().getDecorView(), R.id.questionTextView));
        assertEquals(firstText, TestSupport.text(detail.getWindow().getDecorView(), R.id.answerTextView));

        ((CheckBox) TestSupport.row(list, 0).findViewById(R.id.selectionCheckBox)).setChecked(true);
        // Checking row 0 and deleting selected removes only the second page's bookmark.
        Shadows.shadowOf(general).clickMenuItem(R.id.action_delete_selected);
        bookmarkList(general, 1);
        // The same list view is read again; the remaining row is the first page.
        assertEquals(first, TestSupport.text(TestSupport.row(list, 0), R.id.qb_questionTextView));
    }
}
