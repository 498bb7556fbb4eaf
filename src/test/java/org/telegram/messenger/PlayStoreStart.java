/*
 * Registers a store package and a bindable install-referrer service with Robolectric's package
 * manager before the app's own start runs, so the start's bind to that service reaches an
 * in-process object built with REFERRER.
 */
package org.telegram.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start on a device with the Play Store: before the app starts, the Play Store and its
 * install-referrer service stand-in are registered with Robolectric, so the start's
 * trackInstallReferrer reads this install's referrer.
 */
public class PlayStoreStart extends ApplicationLoader {

    /**
     * The query string the bound referrer service reports for this install.
     */
    public static final String REFERRER = "utm_source=league&utm_medium=invite";

    private static final String STORE = "com.android.vending";

    @Override
    public void onCreate() {
        ShadowPackageManager packages = shadowOf(getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        // Installs the store package itself, so package lookups by this name find it.
        packages.installPackage(store);
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = STORE;
        resolved.serviceInfo.name = service.getClassName();
        // The resolve entry lets the explicit bind intent resolve to the store's service; which
        // object a bind actually returns is set on the next line.
        packages.addResolveInfoForIntent(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        shadowOf(this).setComponentNameAndServiceForBindService(service,
                new GetInstallReferrerService(REFERRER, 1700000000L, 1700000060L));
        // The parent start runs last, so its referrer lookup finds the store and its service
        // already registered.
        super.onCreate();
    }
}
