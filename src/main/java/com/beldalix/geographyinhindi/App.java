/*
 * Starts the Mobile Ads SDK when the application is created, posting the call to the main looper
 * so it runs after onCreate returns; the completion handler does nothing with the status.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

public class App extends Application {
    private void initializeMobileAds() {

        MobileAds.initialize(this, status -> onInitializationComplete(status));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        new Handler(Looper.getMainLooper()).post(this::initializeMobileAds);
    }

    private static void onInitializationComplete(InitializationStatus status) {
    }
}
