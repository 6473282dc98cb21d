/*
 * Screen with three cards, each opening qa_Activity with a different page-title string passed as
 * an extra, plus an adaptive banner that stays hidden until an ad loads. It has no interstitial
 * manager, so each card starts its activity directly. Back and up both start oneliner_cat and
 * finish this screen, and the overflow menu hides its summary item.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.Nullable;

public class oneliner_b_activity extends AppCompatActivity {
    /**
     * Public, assigned in onCreate from the layout, and null before that.
     */
    public CardView firstCard;
    public CardView secondCard;
    public CardView thirdCard;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Width in dp for the adaptive banner; for example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize computeAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);
    }
    private void setupEdgeInsets() {
        View root = findViewById(2131296337);
        // Pads the root by the system-bar and cutout insets and consumes them so child views get
        // none.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }


    /**
     * Skips super; it starts oneliner_cat and finishes, so back always goes to the category
     * screen.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), oneliner_cat.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // On API 29 and above the navigation-bar contrast scrim is disabled so edge-to-edge
        // content shows behind it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_oneliner_b_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom toolbar layout replaces the title, and the up arrow is handled in
            // onSupportNavigateUp.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_ads_below);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adContainer = findViewById(R.id.adContainerList);
        // Hidden until onAdLoaded fires; a failed load keeps it hidden.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.myadd_id));
        // The size is set before loadBannerAd runs, because the banner needs it to load.
        adView.setAdSize(computeAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError error) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        loadBannerAd();

        setupEdgeInsets();

        // All three card ids have to exist in activity_oneliner_b_activity, since the listeners
        // are set on them with no null check.
        firstCard = findViewById(R.id.firstCard);
        secondCard = findViewById(R.id.secondCard);
        thirdCard = findViewById(R.id.thirdCard);

        // Method references bind each card to the handler that passes its own title string.
        firstCard.setOnClickListener(this::openFirstQa);
        secondCard.setOnClickListener(this::openSecondQa);
        thirdCard.setOnClickListener(this::openThirdQa);
    }

    /**
     * Only the page title is passed; the extra key comes from the pagetitle_intent string and the
     * value from a separate string resource.
     */
    private void openFirstQa(View view) {
        Intent intent = new Intent(getApplicationContext(), qa_Activity.class);
        intent.putExtra(getString(R.string.pagetitle_intent), getString(R.string.united_nation_official_language));
        startActivity(intent);
    }

    /**
     * Same launch as openFirstQa but with the education-constitution title string.
     */
    private void openSecondQa(View view) {
        Intent intent = new Intent(getApplicationContext(), qa_Activity.class);
        intent.putExtra(getString(R.string.pagetitle_intent), getString(R.string.education_constitution_descriptor));
        startActivity(intent);
    }

    /**
     * Same launch again, this time with the education-model title string.
     */
    private void openThirdQa(View view) {
        Intent intent = new Intent(getApplicationContext(), qa_Activity.class);
        intent.putExtra(getString(R.string.pagetitle_intent), getString(R.string.determine_education_model));
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        // Uses the same overflow menu as the other screens but hides the summary item, so
        // onOptionsItemSelected has no branch for it.
        MenuItem overflowItem = menu.findItem(R.id.drawer_summery);
        overflowItem.setVisible(false);
        return true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handles the link item and font settings; any other id, including home, goes to super.
        int itemId = item.getItemId();
        if (itemId == R.id.drawer_add_note) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.myurl)));
            startActivity(intent);
            return true;
        } else if (itemId == R.id.drawer_font_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        // Only the banner is resumed here, because this screen has no interstitial to reload.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    private void loadBannerAd() {
        // A default request with no extra parameters; it is skipped if the banner is null.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onStop() {
        // Pauses the banner when the screen stops; onResume resumes it.
        super.onStop();
        if (adView != null) {
            adView.pause();
        }
    }

}
