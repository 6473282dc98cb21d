/*
 * Loads one interstitial ad at a time for an activity held by weak reference, and shows it before
 * starting a given Intent. loadInterstitialAd returns early when the activity is gone or closing,
 * an ad is already held, a load is in flight or too many loads have failed, and it retries failed
 * loads on the main handler. showInterstitialAd starts the Intent after the ad is dismissed or
 * fails to show, or at once when no ad is held. A dismissal also starts the next load.
 */
package com.beldalix.geographyinhindi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class AdManager implements DefaultLifecycleObserver {
    private InterstitialAd mInterstitialAd;
    /**
     * Weak, so this manager does not keep a finished activity alive; every entry point checks it
     * for null, finishing or destroyed.
     */
    private final WeakReference<Activity> activityRef;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set before the load is posted and cleared in both load callbacks, so calls made while a load
     * is pending return early.
     */
    private boolean isAdLoading = false;
    /**
     * Counts consecutive failed loads and is reset to zero only by a successful load.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    public AdManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
        initializeMobileAds();
    }

    private void initializeMobileAds() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Posting defers the first load until after the constructor has returned.
        mainHandler.post(this::loadInterstitialAd);
    }

    public void destroyAdManager(Context context) {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    public void loadInterstitialAd() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || mInterstitialAd != null || isAdLoading || retryCount >= MAX_RETRY_COUNT) {
            return;
        }
        isAdLoading = true;
        mainHandler.post(() -> InterstitialAd.load(activity,
                activity.getString(2131886114),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        isAdLoading = false;
                        retryCount = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isAdLoading = false;
                        // Example: failures one and two schedule a retry after 3000 ms. The third
                        // makes retryCount 3, so no retry is scheduled and later calls stop at the
                        // guard; this instance loads no more ads.
                        retryCount++;
                        if (retryCount < MAX_RETRY_COUNT) {
                            mainHandler.postDelayed(AdManager.this::loadInterstitialAd, 3000);
                        }
                    }
                }));
    }

    public void showInterstitialAd(Intent intent) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    activity.startActivity(intent);
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    activity.startActivity(intent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the held ad here lets the load after dismissal pass the null guard;
                    // on a failed show the same ad stays held.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.show(activity);
        } else {
            activity.startActivity(intent);
        }
    }
}
