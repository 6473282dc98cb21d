/*
 * Requests a consent information update on a one-off background thread. When the update succeeds,
 * it asks the User Messaging Platform to load and show the consent form if one is required. Errors
 * and results go to handlers whose bodies are empty.
 */
package com.beldalix.geographyinhindi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Gdpr {
    private final Activity activity;

    public Gdpr(Activity activity) {
        this.activity = activity;
    }

    public void requestConsentForm() {
        // Create a thread pool for background operations
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(this::updateConsentInfo);
        // shutdown lets the submitted task finish and then ends the thread; each call builds its
        // own executor.
        executor.shutdown();
    }

    private void updateConsentInfo() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        try {
            // The success callback starts the form flow and the error callback receives a
            // FormError. The main-thread notice below is posted as soon as this call returns, not
            // when either callback runs.
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    () -> showConsentForm(consentInformation),
                    formError -> Gdpr.logConsentRequestError(formError)
            );

            // Notify on main thread
            new Handler(Looper.getMainLooper()).post(() -> onConsentUpdated());

        } catch (Exception e) {
            // Reached only if requesting the update throws synchronously; the posted handler is
            // empty.
            new Handler(Looper.getMainLooper()).post(() -> onConsentUpdateFailed());
        }
    }

    private static void onConsentUpdated() {
    }

    private static void onConsentUpdateFailed() {
    }

    private static void logConsentRequestError(FormError formError) {
    }

    private void showConsentForm(ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> handleConsentFormResult(consentInformation, formError)
        );
    }

    private static void handleConsentFormResult(ConsentInformation consentInformation, FormError formError) {
        // A null formError means the form flow ended without error; both branches are empty.
        if (formError != null) {
        } else {
            if (consentInformation.canRequestAds()) {
            }
        }
    }
}
