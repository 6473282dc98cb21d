/*
 * Drives the one-liner section from home: the India topic reader, bookmarking a pair and removing
 * it from the bookmark lists, and the message for a subject with no bookmarks. Each test starts
 * from emptied databases with the one-liner cards open. Lists and dialogs fill or show only after
 * background work, so the tests wait on them.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnelinerTest {
    private Activity oneliners;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
        oneliners = TestSupport.open(Robolectric.buildActivity(home.class).setup().get(), R.id.onelinerCard);
    }

    private static RecyclerView pairs(Activity reader) {
        return reader.findViewById(R.id.qaRecyclerView);
    }

    private static RecyclerView savedPairs(Activity bookmarks, int count) {
        RecyclerView list = bookmarks.findViewById(R.id.qaRecyclerView);
        // The adapter may be unset and the count stale until loading ends, so both are polled.
        TestSupport.waitFor(count + " saved pairs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static Dialog dialogSaying(String text) {
        // Only the latest dialog is looked at, and it must be showing and contain the text.
        TestSupport.waitFor("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void topicGoneThroughToItsEndStaysAt100() throws Exception {
        Activity india = TestSupport.open(oneliners, R.id.firstCard);
        Activity reader = TestSupport.openRow(india, R.id.listForActivity, 1);
        // After this layout of the pairs, row 1 of the India list must reach 100 percent.
        TestSupport.layout(pairs(reader), 4000);
        TestSupport.waitForPercent(india, R.id.listForActivity, 1, 100);

        // Opened again, the topic shows only its first pairs and reports a lower share.
        RecyclerView again = pairs(TestSupport.openRow(india, R.id.listForActivity, 1));
        int last = ((LinearLayoutManager) again.getLayoutManager()).findLastVisibleItemPosition();
        // At least one pair is visible and the last one is not, so this opening covers only part
        // of the topic.
        assertTrue("only part of the topic shows", last >= 0 && last < again.getAdapter().getItemCount() - 1);
        // Gives any lower report from the second opening time to be saved before the stored value
        // is read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(100, (int) TestSupport.inBackground(
                () -> List_db.getInstance(india).questionDao().getByIdAndScreen(1, "in_geo_oneliner_main").progress));
        assertEquals("100% Complete", TestSupport.text(TestSupport.row(india.findViewById(R.id.listForActivity), 1), R.id.percentScore));
    }

    @Test
    public void bookmarkedPairIsListedUnderItsSubjectAndRemovedAfterAsking() {
        Activity general = TestSupport.open(oneliners, R.id.thirdCard);
        Activity reader = TestSupport.openRow(general, R.id.listForActivity, 0);
        // Keeps the pair's question so it can be found again in both bookmark lists.
        String question = TestSupport.text(TestSupport.row(pairs(reader), 0), R.id.question_text);
        TestSupport.row(pairs(reader), 0).findViewById(R.id.bookmark_icon).performClick();

        // The itemGK menu item of the general list opens its saved pairs.
        Shadows.shadowOf(general).clickMenuItem(R.id.itemGK);
        Activity fromMenu = TestSupport.next(general);
        assertEquals(question, TestSupport.text(TestSupport.row(savedPairs(fromMenu, 1), 0), R.id.question_text));

        Activity bookmarkCards = TestSupport.open(oneliners, R.id.fourthCard);
        Activity fromCard = TestSupport.open(bookmarkCards, R.id.thirdCard);
        RecyclerView list = savedPairs(fromCard, 1);
        TestSupport.row(list, 0).findViewById(R.id.bookmark_icon).performClick();
        Dialog ask = dialogSaying("यह प्रश्न-उत्तर बुकमार्क से हटा दिया जाएगा।");
        // Removal waits for the answer, so the pair is still listed while the dialog shows.
        assertEquals(1, list.getAdapter().getItemCount());
        ask.findViewById(R.id.ok).performClick();
        // With the last pair gone the subject is empty.
        dialogSaying("इस विषय में अभी कोई प्रश्न-उत्तर बुकमार्क नहीं है।");
    }

    @Test
    public void emptySubjectSaysSoOnceAndItsButtonClosesTheScreen() throws Exception {
        Activity general = TestSupport.open(oneliners, R.id.thirdCard);
        Activity reader = TestSupport.openRow(general, R.id.listForActivity, 0);
        TestSupport.row(pairs(reader), 0).findViewById(R.id.bookmark_icon).performClick();

        // The only bookmark is a general pair, so the subject on secondCard has none.
        Activity cards = TestSupport.open(oneliners, R.id.fourthCard);
        cards.findViewById(R.id.secondCard).performClick();
        // Built from the intent the cards screen started, so the test holds a controller to drive
        // the lifecycle.
        ActivityController<qa_Activity> controller =
                Robolectric.buildActivity(qa_Activity.class, Shadows.shadowOf(cards).getNextStartedActivity()).setup();
        Activity world = controller.get();
        Dialog empty = dialogSaying("इस विषय में अभी कोई प्रश्न-उत्तर बुकमार्क नहीं है।");
        // Once, also after the screen has been hidden and shown again.
        controller.pause().stop().restart().start().resume();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Exactly one empty-subject dialog is showing after the restart.
        assertEquals(1, TestSupport.dialogsShowing("इस विषय में अभी कोई प्रश्न-उत्तर बुकमार्क नहीं है।"));
        empty.findViewById(R.id.cancel).performClick();
        assertTrue(world.isFinishing());
    }
}
