/*
 * Stand-in for the Unity SCAR adapter's base adapter (the app names it by this short name): it
 * keeps the signal collector (a), the loaded ads by key (b) and the error handler it was given
 * (d); each network adapter loads its banners, interstitials and rewarded ads.
 */
package com.unity3d.scar.adapter.common;

import java.util.HashMap;
import java.util.Map;

public abstract class k_2 {
    /** The signal collector, set by the network adapter. */
    protected Object a;
    /** Loaded ads by their metadata key. */
    protected final Map<String, Object> b = new HashMap<>();
    /** The error handler the adapter reports to. */
    protected final d_2<m_2> d;

    public k_2(d_2<m_2> errorHandler) {
        this.d = errorHandler;
    }
}
