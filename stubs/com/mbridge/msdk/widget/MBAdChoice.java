/*
 * Stand-in for the Mintegral (MBridge) SDK's MBAdChoice: the small "ad" mark shown on a campaign.
 */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
    }

    /** Shows the mark for the campaign. */
    public void setCampaign(Campaign campaign) {
        setImageDrawable(campaign == null ? null : new ColorDrawable(0xFF9E9E9E));
    }
}
