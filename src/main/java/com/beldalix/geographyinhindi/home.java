/*
 * Shows three cards; each stores a number in the static selectedCategory (1 for theory_cat, 2 for
 * quiz_cat, 3 for oneliner_cat) and opens that screen. onCreate also sets up the toolbar, a banner
 * ad hidden until it loads, and the inset padding, and it starts the Gdpr consent request on a
 * separate thread. Back and the toolbar up arrow both open an exit dialog instead of leaving
 * directly. The dialog's buttons either finish the task's activities or open the privacy policy,
 * and the share menu item is hidden here.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class home extends AppCompatActivity {

    /**
     * Set by a card tap before the matching screen starts, so it can be read statically
     * afterwards: 1, 2 or 3.
     */
    public static int selectedCategory;
    public CardView theoryCard, quizCard, onelinerCard;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Created once in onCreate and reused on every back press.
     */
    Dialog exitDialog;

    private AdSize buildAdSize() {
        // Width in dp for the adaptive banner, e.g. 1440 px at density 3.5 gives 411.4, truncated
        // to 411.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidth);
    }

    /**
     * Pads the root by the system bar and cutout insets because content is drawn edge to edge;
     * CONSUMED keeps children from applying them again.
     */
    private void setupWindowInsets() {
        final View root = findViewById(R.id.home);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * The dialog is dismissed first. finishAffinity then finishes this activity and those below it
     * in the task that share its affinity.
     */
    private void dismissAndExit(View v) {
        exitDialog.dismiss();

        ActivityCompat.finishAffinity(home.this);
    }

    /**
     * Opens the policy URL in whatever app handles ACTION_VIEW, then closes the dialog so it is
     * gone when the user returns.
     */
    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(getString(R.string.gwd_url)));

        startActivity(intent);

        exitDialog.dismiss();
    }

    /**
     * Runs on the thread started in onCreate, so onCreate does not wait for the consent request.
     */
    private void showConsentForm() {
        Gdpr gdpr = new Gdpr(this);

        gdpr.requestConsentForm();
    }

    private void openTheory(View v) {
        selectedCategory = 1;

        startActivity(new Intent(getApplicationContext(), theory_cat.class));
    }

    private void openQuiz(View v) {
        selectedCategory = 2;

        startActivity(new Intent(getApplicationContext(), quiz_cat.class));
    }

    private void openOneliner(View v) {
        selectedCategory = 3;

        startActivity(new Intent(getApplicationContext(), oneliner_cat.class));
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        if (adView != null) adView.loadAd(adRequest);
    }

    /**
     * Because super is not called, back never finishes this screen by itself; only the dialog's
     * exit button closes it.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // The layout and listeners are set again on every press, so each showing starts from a
        // freshly inflated view.
        exitDialog.setContentView(R.layout.exit_layout);

        TextView exitBtn = exitDialog.findViewById(R.id.exitBtn);
        TextView privacyAppBtn = exitDialog.findViewById(R.id.privacyAppBtn);

        Window window = exitDialog.getWindow();
        // A transparent window background lets the layout's own shape show; requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        exitBtn.setOnClickListener(this::dismissAndExit);

        privacyAppBtn.setOnClickListener(this::openPrivacyPolicy);

        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_home);

        exitDialog = new Dialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.adContainer);
        // Hidden until the listener below reports a loaded ad, and hidden again on failure.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.my_ad_unit_id_in_theory_oneliner));
        adView.setAdSize(buildAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                adContainer.setVisibility(View.GONE);
            }
        });

        loadAd();
        setupWindowInsets();

        // The consent request runs off the UI thread, so the cards below are wired without waiting
        // for it.
        new Thread(this::showConsentForm).start();

        theoryCard = findViewById(R.id.oneCard);
        quizCard   = findViewById(R.id.twoCard);
        onelinerCard   = findViewById(R.id.onelinerCard);

        theoryCard.setOnClickListener(this::openTheory);
        quizCard.setOnClickListener(this::openQuiz);
        onelinerCard.setOnClickListener(this::openOneliner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The shared menu resource includes a share item, which is hidden only on this screen;
        // privacy and settings remain.
        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * Privacy opens the URL and settings shows the dialog; anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_privacy_policy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(getString(R.string.gwd_url)));

            startActivity(intent);

            return true;
        } else if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with resume in onResume and destroy in onDestroy so the banner follows this
        // screen's lifecycle.
        if (adView != null) adView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow shows the exit dialog, since it goes through onBackPressed.
        onBackPressed();

        return true;
    }
}
