/*
 * Shows one question and its answer, passed in as Intent extras, under a toolbar with a custom
 * view, with an adaptive banner ad below. The ad container stays hidden until an ad loads, and
 * hides again if loading fails, so no blank space shows. The banner's lifecycle follows the
 * activity: it is resumed in onResume, paused in onStop and destroyed in onDestroy. The shared
 * menu is used, but its bookmark action is hidden here, leaving the store page and the settings
 * dialog.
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
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.jetbrains.annotations.Nullable;

public class t_b_Detail extends AppCompatActivity {

    private FrameLayout adContainer;
    private AdView adView;

    private AdSize createAdSize() {
        // Anchored adaptive banner sized to the full screen width in dp
        int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupWindowInsets() {
        View mainContent = findViewById(R.id.main_content);
        ViewCompat.setOnApplyWindowInsetsListener(mainContent, (v, insets) -> {
            // Edge-to-edge drawing places content behind the system bars and the cutout, so the
            // content is padded by their insets. Returning CONSUMED stops child views from
            // applying the same insets a second time.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turns off the system scrim behind the navigation bar; the call is guarded because
            // the method only exists from API 29.
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.activity_t_b_detail);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every flag, which hides the default title. The next call
            // then adds the up arrow back.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.adView_container);
        // Hidden from the start so that the layout shows no space until onAdLoaded makes the
        // container visible.
        adContainer.setVisibility(View.GONE);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        AdSize adSize = createAdSize();
        // The size and the ad unit must both be set before loadAd runs in loadBannerAd.
        adView.setAdSize(adSize);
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

        loadBannerAd();

        setupWindowInsets();

        TextView questionTextView = findViewById(R.id.questionTextView);
        TextView answerTextView = findViewById(R.id.answerTextView);
        
        
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras must be present; otherwise both text views keep whatever text the layout
            // gives them.
            if (intent.hasExtra("question") && intent.hasExtra("answer")) {
                String question = intent.getStringExtra("question");
                String answer = intent.getStringExtra("answer");
    
                questionTextView.setText(question);
                answerTextView.setText(answer);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_action_bar_menu, menu);
        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        // This screen shows a saved bookmark, so the bookmark action from the shared menu is
        // hidden.
        bookmarkItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, returning to the screen that opened this one.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_playstore) {
       
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store address comes from a string resource, so it can be changed without
            // touching code.
            intent.setData(Uri.parse(getString(R.string.play_store_url)));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_settings) {
      
            SettingsDialog.showSettingsDialog(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
    super.onStop();
    if (adView != null) {
        adView.pause();
    }
   } 
   @Override
   protected void onDestroy() {
    // The banner is destroyed before super.onDestroy, while the activity is still valid.
    if (adView != null) {
        adView.destroy();
    }
    super.onDestroy();
   }
}
