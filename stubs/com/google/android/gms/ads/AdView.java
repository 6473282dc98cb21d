// Stand-in for the ads SDK: the banner view the screens add to their ad containers.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
