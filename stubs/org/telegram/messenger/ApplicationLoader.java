/*
 * Stand-in for the host messaging client's Application (not rebuilt here): it keeps the static
 * application context that the app's features read and starts, at app start, what the host would,
 * with the backend server stand-in (stubs/backend) for the app to reach.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

import org.telegram.tgnet.ConnectionsManager;

import java.io.File;

import ads5.YandexAdsManager;
import app.ads.init.AdsInitializer;
import app.dortator.proxy.AccountSync;
import app.dortator.proxy.BillingManager;
import app.dortator.proxy.InstallManager;
import app.dortator.proxy.ProxyChecker;
import backend.BackendServer;
import org.telegram.dortator.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.dortator.Ad.LiftoffAd.LiftoffManager;
import org.telegram.dortator.Ad.Mintegral.MintegralManager;
import org.telegram.dortator.Ad.SmaatoAd.SmaatoManager;
import settings.SettingsStore;

public class ApplicationLoader extends Application {

    /** The application context every feature reads. */
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        AndroidUtilities.checkDisplaySize(applicationContext, getResources().getConfiguration());
        SharedConfig.loadConfig();
        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                ConnectionsManager.getInstance(a);
            }
        }
        postInitApplication();
        startAppServices(this);
    }

    /**
     * Starts the app's own services as the host does at app start: the backend session, the
     * install referrer, each active account's sync, the proxy picker, billing and the ad SDKs
     * (the app-open ads load for the first return to the foreground).
     */
    private static void startAppServices(ApplicationLoader app) {
        InstallManager.getInstance().refreshSession(false);
        InstallManager.getInstance().trackInstallReferrer(app);
        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            if (UserConfig.getInstance(a).isClientActivated()) {
                AccountSync.getInstance(a).sync(false);
            }
        }
        ProxyChecker.start();
        BillingManager.getInstance().connectBilling();
        AppOpenManager.getInstance(app).preloadAds();
        MintegralManager.getInstance(app);
        SmaatoManager.getInstance(app);
        LiftoffManager.getInstance(app);
        YandexAdsManager.getInstance(app);
        AdsInitializer.initialize(app);
    }

    /** Starts the app's own services, as the host does after its own start-up. */
    public static void postInitApplication() {
        try {
            BackendServer.shared().connect(SettingsStore.getInstance());
        } catch (Exception e) {
            throw new IllegalStateException("The backend stand-in did not start", e);
        }
    }

    /** The app's private files folder. */
    public static File getFilesDirFixed() {
        return applicationContext.getFilesDir();
    }
}
