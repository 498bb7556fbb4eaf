/*
 * Stand-in for the Mintegral (MBridge) SDK's Campaign: one native ad's plain content from the
 * in-memory creatives (an icon drawable, no remote images, no video).
 */
package com.mbridge.msdk.out;

import android.graphics.drawable.Drawable;

import standin.AdCreatives;

public class Campaign {
    private final AdCreatives.Creative creative;

    Campaign(AdCreatives.Creative creative) {
        this.creative = creative;
    }

    public String getAppName() {
        return creative.title;
    }

    public String getAppDesc() {
        return creative.body;
    }

    public String getAdCall() {
        return creative.callToAction;
    }

    public String getImageUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public Drawable getIconDrawable() {
        return creative.iconDrawable();
    }

    /** Seconds of video; these campaigns have none. */
    public int getVideoLength() {
        return 0;
    }

    /** The AdChoices mark's size; 0 lets the app use its own. */
    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
