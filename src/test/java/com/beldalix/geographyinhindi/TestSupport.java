/*
 * Drives the app's screens under Robolectric: a screen opens by clicking a view or row and then
 * building the activity class named in the intent that click started, and list rows are read after
 * a forced layout so their views exist. Because results arrive from other threads, waitFor polls a
 * condition while draining the main looper, and inBackground runs a database call on a thread of
 * its own.
 */
package com.beldalix.geographyinhindi;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Waiting for the app's background threads, fresh databases per test, and reading views. */
final class TestSupport {

    /** Runs the main looper until the condition holds; the app works on background threads. */
    static void waitFor(String what, BooleanSupplier condition) {
        // A fixed ten-second deadline from the first call; fail throws an AssertionError, which
        // ends the loop and the test.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper is drained before each check, and the condition is checked once more even
            // after the deadline has passed.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen that the last action on from started, as the system would. */
    static Activity next(Activity from) {
        // Robolectric removes the returned intent from its queue of started activities, so each
        // call takes the next one; null means none is left.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) fail(from.getClass().getSimpleName() + " started nothing");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Building with the same intent lets the new activity read the extras its caller put
            // on it.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view of from and opens the screen that the click started. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return next(from);
    }

    /** Taps a list row, waits until its open count is saved, and opens the screen it started. */
    static Activity openRow(Activity from, int listId, int position) {
        RecyclerView list = from.findViewById(listId);
        String count = text(row(list, position), R.id.clickCount);
        // Keeps only the digits of the count text: "Opened 3 times" gives 3 and an empty text
        // gives 0, so the wait below expects "Opened 4 times".
        int before = count.isEmpty() ? 0 : Integer.parseInt(count.replaceAll("\\D", ""));
        row(list, position).performClick();
        waitFor("the open count", () -> text(row(list, position), R.id.clickCount).equals("Opened " + (before + 1) + " times"));
        // The started screen is opened only once the row shows the new count.
        return next(from);
    }

    /** Waits until a list row shows the given percent. */
    static void waitForPercent(Activity activity, int listId, int position, int percent) {
        RecyclerView list = activity.findViewById(listId);
        // The whole text must match, so for 40 the row must read exactly "40% Complete"; any other
        // wording waits until the timeout.
        waitFor(percent + "% on row " + position + " of " + activity.getClass().getSimpleName(),
                () -> text(row(list, position), R.id.percentScore).equals(percent + "% Complete"));
    }

    /** Runs a database call off the main thread, where Room allows it. */
    static <T> T inBackground(Callable<T> call) {
        // A one-slot array carries the outcome out of the lambda, which can capture only
        // effectively final locals; it holds either the value or the thrown exception.
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                result[0] = e;
            }
        });
        thread.start();
        try {
            // join blocks the test thread until the call is done, and the main looper does not run
            // meanwhile.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (result[0] instanceof Exception) throw new AssertionError((Exception) result[0]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /**
     * Replaces the app's database singletons by empty ones of this test's application, so that
     * work left over from an earlier test cannot reopen that test's files.
     */
    static void resetDatabases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        reset(List_db.class, "INSTANCE", () -> List_db.getInstance(app));
        reset(qa_db.class, "instance", () -> qa_db.getInstance(app));
        reset(q_b_db.class, "instance", () -> q_b_db.getInstance(app));
        reset(t_b_Database.class, "INSTANCE", () -> t_b_Database.getInstance(app));
    }

    /**
     * Closes the database held in the static field, clears the field, then runs open with the
     * field empty; a renamed field makes getDeclaredField throw NoSuchFieldException out to the
     * caller.
     */
    private static void reset(Class<?> type, String name, Supplier<RoomDatabase> open) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        RoomDatabase database = (RoomDatabase) field.get(null);
        if (database != null) database.close();
        field.set(null, null);
        open.get();
    }

    /** The row view at a position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // A 4000-pixel-tall layout holds many rows, and findViewHolderForAdapterPosition finds
        // holders only for rows that are laid out.
        layout(list, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("no row at " + position);
        return holder.itemView;
    }

    /** Lays a list out at the given height, as a screen of that height would show it. */
    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * The view with that id under root must exist and be a TextView, or this call throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every visible text of a view tree, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view skips its whole subtree, so texts inside a hidden container
        // are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** How many of the dialogs now showing contain the text. */
    static long dialogsShowing(String text) {
        // getShownDialogs can still hold dismissed dialogs, so isShowing keeps only open ones;
        // each one's window decor view is searched for the text as a substring.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)).count();
    }

    /**
     * The decor view also holds texts outside the content layout, such as an action bar title.
     */
    static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
