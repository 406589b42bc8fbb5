/*
 * Stand-in for AdMob's AdView: ads are a service that is not rebuilt here. It takes the banner's
 * place in a layout and, once an ad is requested, shows a plain label; it fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets a label, unlike AdMob, which fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
