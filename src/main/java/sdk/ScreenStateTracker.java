/*
 * A singleton receiver: init reads the current state from PowerManager, then registers for the
 * screen-on and screen-off broadcasts on the app context, and onReceive updates the flag from each
 * broadcast.
 */
package sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Follows whether the screen is on, so the ad SDK does not count ads shown to a dark screen.
 */
public class ScreenStateTracker extends BroadcastReceiver {
    private static final ScreenStateTracker instance = new ScreenStateTracker();
    /**
     * True until init reads the real state.
     */
    private boolean screenOn = true;

    public static ScreenStateTracker getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen is taken to be on.
        screenOn = power == null || power.isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        app.registerReceiver(this, filter);
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter admits only the two screen actions, so any action other than screen-on means
        // off.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}
