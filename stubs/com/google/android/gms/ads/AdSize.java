// Stand-in for the ads SDK: a banner size. No ad is shown, so the size holds nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context and width are ignored; the SDK computes an adaptive banner size from them.
        return new AdSize();
    }
}
