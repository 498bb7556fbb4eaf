/*
 * Stand-in for the Unity SCAR adapter's base adapter (the app names it by this short name): it
 * keeps the signal collector (a), the loaded ads by key (b) and the error handler it was given
 * (d); each network adapter loads its banners, interstitials and rewarded ads.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import adformat.AdKind;
import metadata.AdMetadata;
import signals.SignalCollectorBase;
import signals.SignalsListener;

public abstract class k_2 {
    /** The signal collector, set by the network adapter. */
    protected SignalCollectorBase a;
    /** Loaded ads by their metadata key. */
    protected final Map<String, Object> b = new HashMap<>();
    /** The error handler the adapter reports to. */
    protected final d_2<m_2> d;

    public k_2(d_2<m_2> errorHandler) {
        this.d = errorHandler;
    }

    /**
     * What the ad server asks first: a bidding signal per ad unit of the kind; onDone runs once
     * all have answered. Loads then use the ads picked for those signals.
     */
    public void collectSignals(Context context, String[] adUnitIds, AdKind kind, SignalsListener listener, Runnable onDone) {
        a.collectSignals(context, adUnitIds, kind, listener, onDone);
    }

    /** Loads a banner of the given size into the layout. */
    public abstract void c(Context context, RelativeLayout bannerLayout, AdMetadata metadata, int width, int height, g_2 listener);

    /** Loads an interstitial. */
    public abstract void e(Context context, AdMetadata metadata, i_2 listener);

    /** Loads a rewarded ad. */
    public abstract void f(Context context, AdMetadata metadata, h_2 listener);
}
