/*
 * Stand-in for the host client's seek bar view (short name e7_2): reports drags to its
 * h_2 delegate.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.SeekBar;

public class e7_2 extends SeekBar {

    /** Hears the bar being dragged: stop is true when the finger lifts; progress is 0..1. */
    public interface h_2 {
        void a(boolean stop, float progress);
    }

    private static final int STEPS = 1000;

    public e7_2(Context context) {
        super(context);
        setMax(STEPS);
    }

    public void setDelegate(h_2 delegate) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    delegate.a(false, progress / (float) STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                delegate.a(true, seekBar.getProgress() / (float) STEPS);
            }
        });
    }

    /** Sets the position, 0..1. */
    public void setProgress(float progress) {
        setProgress((int) (progress * STEPS));
    }
}
