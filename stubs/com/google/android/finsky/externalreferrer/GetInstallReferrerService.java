/*
 * Stand-in for the Play Store's install-referrer service (a host service on the device, not part
 * of this repository): it answers the Install Referrer library's query with the referrer this
 * install came with. The start registers it with Robolectric as the Play Store's service.
 */
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {

    private final String referrer;
    private final long clickSeconds;
    private final long installSeconds;

    public GetInstallReferrerService(String referrer, long clickSeconds, long installSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    /** The referrer details of this install, under the keys the library reads. */
    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installSeconds);
        return details;
    }
}
