/*
 * Stand-in for Vungle (Liftoff) Ads' VunglePrivacySettings: keeps the GDPR consent given.
 */
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprConsent;
    private static String consentMessageVersion;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optedIn, String messageVersion) {
        gdprConsent = optedIn;
        consentMessageVersion = messageVersion;
    }
}
