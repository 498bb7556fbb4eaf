/*
 * Stand-in for the Mintegral (MBridge) SDK's ViewClickListener: a click listener that hands each
 * click to onViewClick.
 */
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    protected abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }
}
