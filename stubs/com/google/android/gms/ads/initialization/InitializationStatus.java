// Stand-in for the ads SDK: what MobileAds.initialize reports when it is done.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
