/*
 * Shows the topics of one chapter and tracks how far each topic has been read. The chapter comes
 * from geo_t_main.selectedPosition. onCreate picks a topic title set and a screen key, builds the
 * list adapter over the shared database DAO and sets up an adaptive banner ad. Tapping a topic
 * stores its index in the static selectedPosition and opens geo_t_landing. Progress reports arrive
 * through updateTheoryProgress and go through three steps: the row refreshes on the UI thread, the
 * value is saved on a worker thread, and the chapter's average is pushed back to geo_t_main
 * through its instanceRef.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class geo_t_level extends AppCompatActivity {
    /**
     * Index of the topic last tapped, written by openLanding just before geo_t_landing starts;
     * being static, it stays readable from other classes after this instance is gone.
     */
    public static int selectedPosition = 0;
    /**
     * Static topic titles for the current chapter, replaced in onCreate; saveProgress also uses
     * their count as the number of topics to average over.
     */
    public static String[] titles;
    /**
     * Weak handle to the live instance set in onCreate, so code holding it does not keep a
     * finished activity in memory.
     */
    public static WeakReference<geo_t_level> instanceRef;
    private ListAdapter adapter;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Database tag for this chapter's rows, e.g. geo_t_level_3 for selectedPosition 2; it stays
     * empty if no chapter branch in onCreate matches.
     */
    String screenKey = "";

    /**
     * Converts the screen width to density-independent pixels for the adaptive banner; for example
     * 1080 px at density 2.75 gives 392 dp, with the cast dropping any fraction.
     */
    private AdSize getAdSize() {
        float density = getResources().getDisplayMetrics().density;
        float adWidthPixels = getResources().getDisplayMetrics().widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Pads the root view by the system bar and display cutout insets so edge-to-edge drawing does
     * not put content under them; returning CONSUMED stops the insets from reaching child views.
     */
    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // The navigation bar contrast setting exists from API 29 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adContainer = findViewById(R.id.adContainer);
        // The banner stays hidden until the listener reports a loaded ad, so a failed or slow load
        // leaves no empty gap.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.new_banner_ad_unit_id));
        adView.setAdSize(getAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        loadAd();
        setupWindowInsets();
        // Published here so code holding instanceRef can reach this screen, for example to deliver
        // progress.
        instanceRef = new WeakReference<>(this);
        List_Dao dao = List_db.getInstance(this).questionDao();
        // Maps the chapter index chosen on geo_t_main, 0 to 9, to a screen key and a topic list;
        // each key's number is one higher than the index.
        if (geo_t_main.selectedPosition == 0) {
            screenKey = "geo_t_level_1";
            titles = new String[]{"सामान्य भूगोल", "भूगोल के जनक", "भूगोल की कुछ परिभाषाएं"};
        } else if (geo_t_main.selectedPosition == 1) {
            screenKey = "geo_t_level_2";
            titles = new String[]{"ब्रह्माण्ड", "ब्रह्मांड की उत्पति", "ब्रह्मांड के बारे में हमारा बदलता दृष्टिकोण"};
        } else if (geo_t_main.selectedPosition == 2) {
            screenKey = "geo_t_level_3";
            titles = new String[]{"सौरमंडल", "सूर्य (Sun)", "सौरमंडल के पिंड", "ग्रह", "सौर परिवार की सारणी", "लघु सौरमंडलीय पिंड"};
        } else if (geo_t_main.selectedPosition == 3) {
            screenKey = "geo_t_level_4";
            titles = new String[]{"पृथ्वी और उसका सौर्यिक संबंध"};
        } else if (geo_t_main.selectedPosition == 4) {
            screenKey = "geo_t_level_5";
            titles = new String[]{"पृथ्वी की आंतरिक संरचना"};
        } else if (geo_t_main.selectedPosition == 5) {
            screenKey = "geo_t_level_6";
            titles = new String[]{"स्थलमंडल - सामान्य जानकारी", "चट्टान (Rock)", "ज्वालामुखी (Volcano)", "भूकम्प", "विभिन्न स्थलाकृतियाँ (Delse ifferent Types of Topographic)", "भिन्न -भिन्न कारकों द्वारा निर्मित स्थलाकृति ", "सागरीय जल तरंग द्वारा निर्मित तट रेखा के प्रकार", "वन/घास के मैदान"};
        } else if (geo_t_main.selectedPosition == 6) {
            screenKey = "geo_t_level_7";
            titles = new String[]{"महाद्वीप सामान्य जानकारी", "एशिया", "यूरोप", "उत्तरी अमेरिका", "दक्षिणी अमेरिका", "अफ्रीका", "आस्ट्रेलिया", "अंटार्कटिक", "विभिन्न महाद्वीपों में विशिष्ट"};
        } else if (geo_t_main.selectedPosition == 7) {
            screenKey = "geo_t_level_8";
            titles = new String[]{"जलमंडल सामान्य परिचय", "प्रशांत महासागर", "अटलांटिक महासागर", "हिन्द महासागर", "आर्कटिक महासागर "};
        } else if (geo_t_main.selectedPosition == 8) {
            screenKey = "geo_t_level_9";
            titles = new String[]{"महासागरीय जलधाराएं", "सारगैसो सागर", "ज्वार-भाटा"};
        } else if (geo_t_main.selectedPosition == 9) {
            screenKey = "geo_t_level_10";
            titles = new String[]{"वायुमंडल सामान्य जानकारी", "वायुमंडल में पाए जाने वाले कुछ महत्वपूर्ण गैस", "वायुमंडल की संरचना", "सूर्यातप (Insolation)", "वायुमंडलीय दाब,पवन एवं वायु राशियाँ", "पवन:", "पवन के प्रकार", "आर्द्रता (Humidity)", "बादल (Clouds)", "वर्षा (Rainfall)", "चक्रवात,प्रतिचक्रवात (Cyclones,Anticyclone)"};
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // With no item animator, rows refreshed by updateItemProgress redraw in place without
            // a change animation.
            recyclerView.setItemAnimator(null);
            // The adapter is created only when titles exist; otherwise the list stays empty and
            // updateProgress skips the null adapter.
            if (titles != null && titles.length > 0) {
                adapter = new ListAdapter(titles, dao, screenKey);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this::openLanding);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The privacy item opens the policy URL from resources in whichever app handles
        // ACTION_VIEW.
        if (id == R.id.action_privacy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_t_b) {
            Intent intent = new Intent(this, t_b_Activity.class);
            // Both the extra key and its value come from string resources, so t_b_Activity must
            // read the same resource names.
            intent.putExtra(getString(R.string.t_b_type), getString(R.string.t_b_multi_qa));
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }


    private void openLanding(int pos) {
        selectedPosition = pos;
        startActivity(new Intent(this, geo_t_landing.class));
    }

    /**
     * Forwards the chapter's overall percentage to the chapter screen if that screen still exists;
     * the row refreshed is geo_t_main.selectedPosition, the chapter this screen was opened for
     * unless it has changed since.
     */
    private static void updateMainProgress(int progress) {
        if (geo_t_main.instanceRef != null) {
            geo_t_main main = geo_t_main.instanceRef.get();
            if (main != null) {
                main.updateChapterProgress(geo_t_main.selectedPosition, progress);
            }
        }
    }

    /**
     * Entry point for progress reports; it hops to the UI thread so callers on any thread can use
     * it. pos is the topic index, and progress and total are passed on to the adapter.
     */
    public void updateTheoryProgress(int pos, int progress, int total) {
        runOnUiThread(() -> updateProgress(pos, progress, total));
    }

    /**
     * The visible row is updated first, then the database write is handed to a new thread so the
     * disk work stays off the UI thread.
     */
    private void updateProgress(int pos, int progress, int total) {
        if (adapter != null) {
            adapter.updateItemProgress(pos, progress, total);
        }
        new Thread(() -> saveProgress(pos, progress)).start();
    }

    /**
     * Runs on the worker thread started by updateProgress. It loads or creates the row for this
     * topic and screen key, stores percent, and marks the topic complete only at exactly 100.
     */
    private void saveProgress(int index, int percent) {
        List_Dao dao = List_db.getInstance(this).questionDao();
        List_Entity item = dao.getByIdAndScreen(index, screenKey);
        if (item == null) {
            item = new List_Entity(index, 0, false, screenKey);
        }
        item.progress = percent;
        item.isCompleted = (percent == 100);
        dao.insert(item);
        // Average progress over all topics of this chapter, reported to the chapter list
        int totalSum = 0;
        int totalCount = titles.length;
        // Topics without a stored row add 0 to the sum but still count in totalCount.
        for (int i = 0; i < totalCount; i++) {
            List_Entity entity = dao.getByIdAndScreen(i, screenKey);
            if (entity != null) {
                totalSum += entity.progress;
            }
        }
        // Example: three topics at 100, 50 and 0 give 150 / 300 = 0.5, so 50. The float division
        // keeps the fraction and the int cast truncates, so two of three topics finished reports
        // 66.
        int actualPercentage = (int) ((totalSum / (float) (totalCount * 100)) * 100);
        // The chapter screen update is posted back to the UI thread from this worker thread.
        runOnUiThread(() -> updateMainProgress(actualPercentage));
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // onCreate builds the banner before calling this; the null check guards any earlier call.
        if (adView != null) adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes with the activity, and onStop pauses it again.
        if (adView != null) adView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null) adView.pause();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity is still intact.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }


}
