/*
 * Plays quiz levels reached from home as a user would, and checks how scores become level and
 * chapter percentages. It also checks how bookmarked questions are listed, stepped through and
 * deleted. Screens are opened card by card and row by row, and the expected answers come from the
 * same quiz resource the level reads, through Content.topic. Lists and dialogs update after
 * background work, so the tests poll with waitFor. One test drives the bookmark view model
 * directly to check the order of rapid changes.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * These fields hold the screens opened on the way to a level, so tests can read the lists the
     * score reaches after play.
     */
    private Activity home;
    private Activity quizCat;
    private Activity chapters;
    private Activity levels;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabases();
        home = Robolectric.buildActivity(home.class).setup().get();
    }

    /** Opens level 1 of the first general chapter, as a user would from home. */
    private basic_geo_quiz openFirstLevel() {
        // twoCard on home leads to the quiz cards, and firstCard there to the general chapters.
        quizCat = TestSupport.open(home, R.id.twoCard);
        chapters = TestSupport.open(quizCat, R.id.firstCard);
        levels = TestSupport.openRow(chapters, R.id.list, 0);
        return (basic_geo_quiz) TestSupport.openRow(levels, R.id.list, 0);
    }

    /** Plays the level shown, answering right until the given number of right answers. */
    private static void play(basic_geo_quiz quiz, JSONArray questions, int right) throws Exception {
        // Each question gets one click on an option and one on next, in order, so the level ends
        // after the last question.
        for (int i = 0; i < questions.length(); i++) {
            int answer = questions.getJSONObject(i).getInt("answer");
            // For a wrong answer the option after the right one is clicked, wrapping over four
            // options: answer 3 picks option 0, so the click never hits the answer.
            quiz.options[i < right ? answer : (answer + 1) % 4].performClick();
            quiz.next.performClick();
        }
    }

    @Test
    public void finishedLevelPutsItsScoreOnTheLevelAndChapterLists() throws Exception {
        basic_geo_quiz quiz = openFirstLevel();
        JSONArray questions = Content.topic(quiz, R.raw.quiz, "basic_geo_level_1", 0);
        // The level has three questions, which fixes the percentages below.
        assertEquals(3, questions.length());

        play(quiz, questions, 2);

        assertEquals("आपका स्कोर: 2 / 3", quiz.heading.getText().toString());
        // 2 of 3 is 66 in integer arithmetic.
        TestSupport.waitForPercent(levels, R.id.list, 0, 66);
        // Two levels, at 66 and not played: (66 + 0) / 2.
        TestSupport.waitForPercent(chapters, R.id.list, 0, 33);
    }

    @Test
    public void newLevelListsPushTheirAveragesToTheirChapterLists() throws Exception {
        quizCat = TestSupport.open(home, R.id.twoCard);
        Activity indiaParts = TestSupport.open(quizCat, R.id.secondCard);
        Activity indiaTwo = TestSupport.open(indiaParts, R.id.twoCard);
        // Row 1 of this chapter's levels is played with four right answers, giving 100.
        Activity indiaLevels = TestSupport.openRow(indiaTwo, R.id.recyclerViewModern, 0);
        basic_geo_quiz quiz = (basic_geo_quiz) TestSupport.openRow(indiaLevels, R.id.recyclerView, 1);
        play(quiz, Content.topic(quiz, R.raw.quiz, "in_geo_two_level_1", 1), 4);
        TestSupport.waitForPercent(indiaLevels, R.id.recyclerView, 1, 100);
        // The chapter shows 50: the played level's 100 averaged with an unplayed level.
        TestSupport.waitForPercent(indiaTwo, R.id.recyclerViewModern, 0, 50);

        Activity worldParts = TestSupport.open(quizCat, R.id.thirdCard);
        Activity worldOne = TestSupport.open(worldParts, R.id.firstCard);
        Activity worldLevels = TestSupport.openRow(worldOne, R.id.rv, 0);
        quiz = (basic_geo_quiz) TestSupport.openRow(worldLevels, R.id.recyclerView, 0);
        play(quiz, Content.topic(quiz, R.raw.quiz, "world_geo_one_level_1", 0), 2);
        // Two right answers give 50, so this level has four questions; the chapter's 25 is that 50
        // averaged with an unplayed level.
        TestSupport.waitForPercent(worldLevels, R.id.recyclerView, 0, 50);
        TestSupport.waitForPercent(worldOne, R.id.rv, 0, 25);
    }

    private static Activity bookmarks(Activity list, int menuItem) {
        // The menu item differs per list: share_app on the levels screen and item_rate_us on India
        // part one.
        Shadows.shadowOf(list).clickMenuItem(menuItem);
        return TestSupport.next(list);
    }

    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Waits until the clicked dialog closes before the test goes on.
        TestSupport.waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    @Test
    public void bookmarkedQuestionsAreListedByQuizSectionAndStepThroughInTheDetail() throws Exception {
        basic_geo_quiz quiz = openFirstLevel();
        JSONArray questions = Content.topic(quiz, R.raw.quiz, "basic_geo_level_1", 0);
        // Bookmarks question 0, answers it and moves on, then bookmarks question 1.
        Shadows.shadowOf(quiz).clickMenuItem(R.id.action_bookmark);
        quiz.options[0].performClick();
        quiz.next.performClick();
        Shadows.shadowOf(quiz).clickMenuItem(R.id.action_bookmark);

        // The levels list opens the saved bookmarks of the general quiz section.
        Activity saved = bookmarks(levels, R.id.share_app);
        RecyclerView list = saved.findViewById(R.id.recyclerView);
        TestSupport.waitFor("two bookmarks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(questions.getJSONObject(0).getString("question"),
                TestSupport.text(TestSupport.row(list, 0), R.id.qb_questionTextView));

        // Tapping a row starts the detail screen, which shows the row's question and a position
        // counter.
        TestSupport.row(list, 0).performClick();
        TestSupport.waitFor("the detail", () -> Shadows.shadowOf(saved).peekNextStartedActivity() != null);
        q_b_detail detail = (q_b_detail) TestSupport.next(saved);
        assertEquals(questions.getJSONObject(0).getString("question"), detail.heading.getText().toString());
        assertEquals("1 / 2", detail.counter.getText().toString());
        // next and previous step through the two bookmarks in list order.
        detail.next.performClick();
        TestSupport.waitFor("the second bookmark", () ->
                detail.heading.getText().toString().equals(questions.optJSONObject(1).optString("question")));
        assertEquals("2 / 2", detail.counter.getText().toString());
        detail.previous.performClick();
        TestSupport.waitFor("the first bookmark again", () ->
                detail.heading.getText().toString().equals(questions.optJSONObject(0).optString("question")));

        // The tap opened the detail once: a later change of the bookmarks opens nothing.
        Shadows.shadowOf(quiz).clickMenuItem(R.id.action_bookmark);
        // The quiz is now on question 1, so the menu item removes that bookmark.
        TestSupport.waitFor("one bookmark", () -> list.getAdapter().getItemCount() == 1);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // No second detail screen was started after the list changed.
        assertNull(Shadows.shadowOf(saved).getNextStartedActivity());

        // The India part one section has none of them: its list is empty and says so.
        Activity indiaParts = TestSupport.open(quizCat, R.id.secondCard);
        Activity indiaOne = TestSupport.open(indiaParts, R.id.oneCard);
        Activity indiaSaved = bookmarks(indiaOne, R.id.item_rate_us);
        TestSupport.waitFor("the empty dialog", () -> ShadowDialog.getLatestDialog() != null
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("कोई बुकमार्क नहीं"));
        // Only one empty dialog shows, and the list has no rows.
        assertEquals(1, TestSupport.dialogsShowing("कोई बुकमार्क नहीं"));
        assertEquals(0, ((RecyclerView) indiaSaved.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void bookmarkRemovedRightAfterItIsAddedStaysRemoved() {
        // Used without any screen; its list is observed forever so every emitted list is recorded.
        q_b_View_Model model = new q_b_View_Model(RuntimeEnvironment.getApplication());
        List<List<q_b_Entity>> seen = new ArrayList<>();
        model.getAllBookmarks().observeForever(seen::add);
        model.addBookmark(new q_b_Entity("पहला", "क", "ख", "ग", "घ", "क", "", "basic_geo_quiz", "s"));
        // Add, delete and add again run back to back, and the delete must not be undone by the
        // first add landing late.
        model.deleteBookmarkByQuestion("पहला");
        model.addBookmark(new q_b_Entity("दूसरा", "क", "ख", "ग", "घ", "क", "", "basic_geo_quiz", "s"));
        TestSupport.waitFor("the second bookmark", () -> !seen.isEmpty()
                && seen.get(seen.size() - 1).stream().anyMatch(bookmark -> bookmark.getQuestion().equals("दूसरा")));
        // The last list holds only the second question.
        assertEquals(1, seen.get(seen.size() - 1).size());
    }

    @Test
    public void longPressAndDeleteSelectedRemoveBookmarks() throws Exception {
        basic_geo_quiz quiz = openFirstLevel();
        // Bookmarks each of the first three questions while answering them.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(quiz).clickMenuItem(R.id.action_bookmark);
            quiz.options[0].performClick();
            quiz.next.performClick();
        }
        Activity saved = bookmarks(levels, R.id.share_app);
        RecyclerView list = saved.findViewById(R.id.recyclerView);
        TestSupport.waitFor("three bookmarks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // A long press asks first, then deletes the question pressed.
        String pressed = TestSupport.text(TestSupport.row(list, 1), R.id.qb_questionTextView);
        // The long press opens a dialog whose delete button removes the pressed row.
        TestSupport.row(list, 1).performLongClick();
        clickDialogButton(R.id.deleteActionBtn);
        TestSupport.waitFor("two bookmarks", () -> list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The pressed question is in neither remaining row.
            assertNotEquals(pressed, TestSupport.text(TestSupport.row(list, i), R.id.qb_questionTextView));
        }

        // A long press also starts selection: close its question, check a row, delete the selection.
        TestSupport.row(list, 0).performLongClick();
        // Closing the dialog deletes nothing but leaves selection on.
        clickDialogButton(R.id.closeBtn);
        String kept = TestSupport.text(TestSupport.row(list, 1), R.id.qb_questionTextView);
        // While selecting, a tap checks row 0 rather than opening the detail.
        TestSupport.row(list, 0).performClick();
        Shadows.shadowOf(saved).clickMenuItem(R.id.action_delete_selected);
        clickDialogButton(R.id.deleteActionBtn);
        TestSupport.waitFor("one bookmark", () -> list.getAdapter().getItemCount() == 1);
        // Row 1 was not checked, so it is the one left.
        assertEquals(kept, TestSupport.text(TestSupport.row(list, 0), R.id.qb_questionTextView));
    }
}
