/*
 * Lists the subtopics of the chapter chosen on geo_t_india, shows each row's saved reading
 * progress, and reports a chapter-wide progress figure back to that screen. onCreate maps
 * geo_t_india.selectedPosition to a database screen key and a title array, then builds a
 * ListAdapter over them with the DAO. Tapping a row stores its position in the static
 * selectedLevel and opens geo_t_in_landing. When updateTheoryProgress is called, it updates the
 * row on the UI thread, saves it on a worker thread, averages all rows and pushes the result to
 * geo_t_india through that activity's weak reference. A banner ad, the toolbar menu and back
 * handling complete the screen.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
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

public class geo_t_in_level extends AppCompatActivity {

    /**
     * Set in onCreate so other code can reach the live instance without keeping it from being
     * garbage collected; get() returns null once the activity has been collected.
     */
    public static WeakReference<geo_t_in_level> instanceRef=null;
    /**
     * Static, so the position written by openLevel is still readable after geo_t_in_landing
     * starts.
     */
    public static int selectedLevel = 0;
    /**
     * Paired with a row position to identify one saved progress row; for example selectedPosition
     * 2 gives "geo_t_in_level_3".
     */
    String screen_key = "";
    /**
     * Static, so a value set by one instance stays until the next onCreate assigns it;
     * saveProgress uses its length as the row count.
     */
    public static String[] subtopics = null;
    private ListAdapter adapter;
    private AdView mAdView;
    private FrameLayout adContainer;


    // Anchored adaptive banner sized to the full screen width in dp.
    private AdSize getAdSize() {
        // Converts pixels to dp for the adaptive size, for example 1080 px at density 2.75 gives
        // 392 dp after truncation.
        int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Pad the view for system bars and display cutouts
    private void applyWindowInsets() {
        // The listener runs on each inset dispatch to that view, so padding follows rotation and
        // bar changes.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131296341), (v, insets) -> applyInsets(v, insets));
    }

    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        // Takes the union of system bar and cutout insets, so content clears whichever is larger
        // on each edge.
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
        // Returning CONSUMED stops the insets from reaching child views, so they do not add the
        // same padding again.
        return WindowInsetsCompat.CONSUMED;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {

        // super is not called: Back starts geo_t_india and finishes this activity.
        Intent intent = new Intent(getApplicationContext(), geo_t_india.class);
        // super is not called, so the system never pops this activity itself; finish() removes it
        // so Back from geo_t_india does not return here.
        startActivity(intent);
        finish();

    }

    private void openLevel(int position) {
        // Must be set before startActivity, because the landing screen is given no extras and can
        // only read the static field.
        selectedLevel = position;
        startActivity(new Intent(this, geo_t_in_landing.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge drawing puts content behind the bars; on API 29 and above the translucent
        // scrim the system adds to the navigation bar is turned off.
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.activity_geo_t_in_level);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the custom view is shown, so the default title is hidden and custom_action_bar
            // replaces it.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.adsLayout);
        // Starts hidden and is shown only from onAdLoaded, so no empty banner space appears while
        // loading or after a failure.
        adContainer.setVisibility(View.GONE);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.google_adm_banner_id));
        // The ad size and unit id are set before loadAd, which needs both.
        mAdView.setAdSize(getAdSize());
        adContainer.addView(mAdView);


        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                // Hide the ad container View since the ad failed to load
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Display the ad
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        // Load the ad into the banner
        loadAd();

        //apply the window insets
        applyWindowInsets();

        instanceRef = new WeakReference<>(this);


        // The same DAO is handed to the adapter, which reads saved progress for each row under
        // screen_key.
        List_Dao questionDao = List_db.getInstance(this).questionDao();


        // Maps chapter index n (0–20) to key "geo_t_in_level_(n+1)" and its titles; any other
        // index assigns neither field, so both keep their previous values.
        if (geo_t_india.selectedPosition == 0) {

            screen_key = "geo_t_in_level_1";


            subtopics = new String[]{
                    "सामान्य जानकारी",
                    "भारत के 7 पड़ोसी देशों के साथ सीमाओं की लम्बाई",
                    "पड़ोसी देशों से लगा सबसे लम्बा संबद्ध राज्य",
                    "भारत के प्रमुख दर्रे"
            };

        } else if (geo_t_india.selectedPosition == 1) {

            screen_key = "geo_t_in_level_2";


            subtopics = new String[]{
                    "भारत का भौतिक स्वरूप",
                    "अंडमान व निकोबार के पर्वत शिखर",
                    "प्रमुख जल-अंतराल",
            };


        } else if (geo_t_india.selectedPosition == 2) {

            screen_key = "geo_t_in_level_3";


            subtopics = new String[]{
                    "महत्वपूर्ण जानकारी",
                    "भारत की नदियाँ"
            };

        } else if (geo_t_india.selectedPosition == 3) {

            screen_key = "geo_t_in_level_4";


            subtopics = new String[]{
                    "भारत की प्रमुख झीलें",
                    "झील एवं संबंधित राज्य"
            };

        } else if (geo_t_india.selectedPosition == 4) {

            screen_key = "geo_t_in_level_5";


            subtopics = new String[]{
                    "भारत के प्रमुख जलप्रपात"
            };

        } else if (geo_t_india.selectedPosition == 5) {

            screen_key = "geo_t_in_level_6";


            subtopics = new String[]{
                    "भारत की जलवायु",
                    "मौसम के अनुसार वार्षिक वर्षा का वितरण"
            };

        } else if (geo_t_india.selectedPosition == 6) {

            screen_key = "geo_t_in_level_7";


            subtopics = new String[]{
                    "भारत की मिट्टी",
                    "जलोढ़ मिट्टी",
                    "काली मिट्टी",
                    "लाल मिट्टी",
                    "लैटेराइट मिट्टी"
            };

        } else if (geo_t_india.selectedPosition == 7) {

            screen_key = "geo_t_in_level_8";


            subtopics = new String[]{
                    "भारत की कृषि",
                    "प्रमुख फसलों का जन्म→स्थान",
                    "विभिन्न प्रकार की कृषि विधियाँ",
                    "विभिन्न कृषि क्रांतियाँ",
                    "कुल फसलों में राज्यों का क्रम"
            };

        } else if (geo_t_india.selectedPosition == 8) {

            screen_key = "geo_t_in_level_9";


            subtopics = new String[]{
                    "भारत में सिंचाई",
            };

        } else if (geo_t_india.selectedPosition == 9) {

            screen_key = "geo_t_in_level_10";


            subtopics = new String[]{
                    "भारत के खनिज-संसाधन"
            };

        } else if (geo_t_india.selectedPosition == 10) {

            screen_key = "geo_t_in_level_11";


            subtopics = new String[]{
                    "भारत के उद्योग सामान्य जानकारी",
                    "एल्युमिनियम उद्योग",
                    "सूती वस्त्र उद्योग",
                    "जूट उद्योग",
                    "चीनी उद्योग",
                    "सीमेंट उद्योग",
                    "कागज उद्योग",
                    "रासायनिक उर्वरक उद्योग",
                    "जलयान- निर्माण उद्योग",
                    "वायुयान निर्माण उद्योग",
                    "मोटरगाड़ी उद्योग",
                    "दवा निर्माण उद्योग",
                    "शीशा उद्योग",
                    "अभियांत्रिकी उद्योग",
                    "रेल उपकरण उद्योग",
                    "ऊनी वस्त्र उद्योग",
                    "रेशम उद्योग",
                    "चर्म उद्योग"

            };

        } else if (geo_t_india.selectedPosition == 11) {

            screen_key = "geo_t_in_level_12";


            subtopics = new String[]{
                    "सड़क परिवहन",
                    "रेल परिवहन",
                    "वायु परिवहन",
                    "जल परिवहन"

            };

        } else if (geo_t_india.selectedPosition == 12) {

            screen_key = "geo_t_in_level_13";


            subtopics = new String[]{
                    "भारत की जनगणना - 2011",
                    "2011 जनगणना से संबंधित प्रमुख आंकड़े",
                    "जनसँख्या",
                    "दशकीय वृद्धि",
                    "जनसंख्या घनत्व",
                    "लिंगानुपात",
                    "साक्षरता",
                    "ग्रामीण जनसँख्या/शहरी जनसँख्या",
                    "अनुसूचित जाति/जनजाति",
                    "जनगणना 2011 : केंद्रशासित प्रदेश",
            };

        } else if (geo_t_india.selectedPosition == 13) {

            screen_key = "geo_t_in_level_14";


            subtopics = new String[]{
                    "भारत की प्रमुख बहुउद्देशीय नदी घाटी परियोजनाएं",
            };

        } else if (geo_t_india.selectedPosition == 14) {

            screen_key = "geo_t_in_level_15";


            subtopics = new String[]{
                    "नदियों के किनारे बसे प्रमुख शहर"

            };

        } else if (geo_t_india.selectedPosition == 15) {

            screen_key = "geo_t_in_level_16";


            subtopics = new String[]{
                    "भारत के पर्वतीय नगर"
            };

        } else if (geo_t_india.selectedPosition == 16) {

            screen_key = "geo_t_in_level_17";


            subtopics = new String[]{
                    "भारत के प्रमुख वन्य जीव अभ्यारण्य/राष्ट्रीय उद्यान",
                    "राष्ट्रीय उद्यान राज्य और जन्तु",
                    "पक्षी विहार जनपद एवं स्थापना वर्ष"

            };

        } else if (geo_t_india.selectedPosition == 17) {

            screen_key = "geo_t_in_level_18";


            subtopics = new String[]{
                    "भारत के बाघ अभ्यारण्य",
                    "भारत के बाघ रिजर्व एवं स्थापना वर्ष"

            };

        } else if (geo_t_india.selectedPosition == 18) {

            screen_key = "geo_t_in_level_19";


            subtopics = new String[]{
                    "भारत के भौगोलिक उपनाम",

            };

        } else if (geo_t_india.selectedPosition == 19) {

            screen_key = "geo_t_in_level_20";


            subtopics = new String[]{
                    "भारतीय राज्यों एवं केंद्रशासित प्रदेशों की राजधानी",
                    "केंद्रशासित राज्य एवं राजधानी",
                    "29वां राज्य तेलंगाना विशेष",
            };

        } else if (geo_t_india.selectedPosition == 20) {

            screen_key = "geo_t_in_level_21";


            subtopics = new String[]{
                    "भारतीय जनजातियाँ",
                    "राज्य/केंद्र शासित प्रदेश एवं वहां पाए जाने वाले जनजातियाँ"


            };

        }

        RecyclerView recyclerView = findViewById(R.id.list_View);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Removing the item animator means per-row progress refreshes redraw at once, without
            // the default change animation.
            recyclerView.setItemAnimator(null);

            // The adapter is created only for a non-empty title array; otherwise the list stays
            // empty and adapter stays null.
            if (subtopics != null && subtopics.length > 0) {
                adapter = new ListAdapter(subtopics, questionDao, screen_key);
                recyclerView.setAdapter(adapter);
                // The listener receives the clicked row position and passes it to openLevel.
                adapter.setOnItemClickListener(this::openLevel);
            }
        }


    }


    /**
     * Can be called from any thread; the work is posted to the UI thread because the adapter must
     * be touched there.
     */
    public void updateTheoryProgress(int position, int progress, int total) {
        runOnUiThread(() -> refreshItemProgress(position, progress, total));
    }

    private void refreshItemProgress(int position, int progress, int total) {
        if (adapter != null) {
            adapter.updateItemProgress(position, progress, total);
        }
        // The row is refreshed first for immediate feedback; the database write and the chapter
        // total run on a new thread, off the UI thread.
        new Thread(() -> saveProgress(position, progress)).start();
    }

    /**
     * Runs on a worker thread. questionNumber is the row position in subtopics, and progress is
     * a 0–100 percentage.
     */
    private void saveProgress(int questionNumber, int progress) {
        List_Dao questionDao = List_db.getInstance(this).questionDao();

        // Looks up the row by position and screen key; null means this subtopic has never been
        // saved.
        List_Entity question = questionDao.getByIdAndScreen(questionNumber, screen_key);
        if (question == null) {
            // A new row starts unopened; its progress is set just below.
            question = new List_Entity(questionNumber, 0, false, screen_key);
        }
        question.progress = progress;
        // A subtopic counts as completed only at exactly 100, so 99 leaves it incomplete.
        question.isCompleted = (progress == 100);
        // insert is used for both new and existing rows, so an update depends on how the DAO
        // treats a matching row.
        questionDao.insert(question);

        // Overall progress of this chapter, shown on geo_t_india
        int totalItems = subtopics.length;
        int completedItems = 0;

        // Sums stored percentages over every subtopic; rows never saved add nothing, so they count
        // as 0.
        for (int i = 0; i < totalItems; i++) {
            List_Entity item = questionDao.getByIdAndScreen(i, screen_key);
            if (item != null) {
                completedItems += item.progress;
            }
        }

        // Example: four subtopics with progress 100, 50, 0 and one unsaved gives 150 / 400 =
        // 0.375. The float cast avoids integer division, which would give 0.
        float totalProgress = (float) completedItems / (totalItems * 100);
        // 0.375 × 100 = 37.5 is truncated, not rounded, to 37, so the chapter reaches 100 only
        // when every row is at 100.
        int overallProgress = (int) (totalProgress * 100);
        // The chapter screen's views must be changed on the UI thread, so the result is posted
        // back from the worker.
        runOnUiThread(() -> updateIndiaProgress(overallProgress));
    }

    /**
     * Static, so it holds no reference to this activity; both null checks cover geo_t_india never
     * having set its reference and that activity having been collected.
     */
    private static void updateIndiaProgress(int progress) {
        WeakReference<geo_t_india> activityRef = geo_t_india.activityRef;
        if (activityRef != null) {
            geo_t_india activity = activityRef.get();
            if (activity != null) {
                // selectedPosition is read at call time, so it names whichever chapter geo_t_india
                // currently has selected.
                activity.updateChapterProgress(geo_t_india.selectedPosition, progress);
            }
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_theory_india, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // The ad view is destroyed before super.onDestroy so it releases its resources while
            // the activity still exists.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        Intent intent;
        // The exit item opens the app_link URL with an ACTION_VIEW intent, leaving the choice of
        // handler to the system.
        if (id == R.id.action_exit) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.app_link)));

        } else if (id == R.id.termsOfService) {
            intent = new Intent(this, t_b_Activity.class);
            // The extra, keyed by the string resource "type", tells t_b_Activity which content to
            // show.
            intent.putExtra(getString(R.string.type), getString(R.string.termsOfService));
        } else if (id == R.id.action_settings) {
            // Settings is shown as a dialog on this screen, so the branch returns early and no
            // activity is started.
            SettingsDialog.showSettingsDialog(this);
            return true;
        } else {
            // Unhandled items fall through to the default handling, which returns false for items
            // it does not handle.
            return super.onOptionsItemSelected(item);
        }

        // Reached only by the two branches that built an intent.
        startActivity(intent);
        return true;
    }

    // Support back navigation from the action bar
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the custom Back behaviour, so both paths open geo_t_india and
        // finish this screen.
        onBackPressed();
        return true;
    }

    // Resume the banner view
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Pairs with the pause in onStop, so the banner is paused while the screen is hidden
            // and resumes when it returns.
            mAdView.resume();
        }
    }

    // Pause the banner view
    @Override
    protected void onStop() {
        super.onStop();
        if (mAdView != null) {
            // Paused after super.onStop, once the activity is no longer visible.
            mAdView.pause();
        }

    }

}
