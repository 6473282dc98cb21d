/*
 * Stores one float under font_size in the private preferences file settings. Reads run on one
 * background thread and report back on the main looper. Writes use apply, which updates the
 * in-memory value at once and saves to disk later.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The text size that the lists use, kept in the app's preferences. Nothing saved reads as 0, which
 * the callers take as "use the default size".
 */
public class Settings {
    private static final String FONT_SIZE = "font_size";
    /**
     * All reads from every caller share this one thread, so requests run in the order they were
     * made.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface FontSizeCallback {
        void onFontSize(float fontSize);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved size off the main thread and hands it to the callback on the main thread.
     */
    public static void getFontSizeAsync(Context context, FontSizeCallback callback) {
        executor.execute(() -> {
            float fontSize = preferences(context).getFloat(FONT_SIZE, 0);
            // Posts the value back to the main thread so the callback may touch views.
            new Handler(Looper.getMainLooper()).post(() -> callback.onFontSize(fontSize));
        });
    }

    public static void saveFontSize(Context context, float fontSize) {
        preferences(context).edit().putFloat(FONT_SIZE, fontSize).apply();
    }
}
