/*
 * Stand-in for myTarget's MyTargetPrivacy: keeps whether the user consented to personalised ads.
 */
package com.my.target.common;

public final class MyTargetPrivacy {
    private static volatile boolean userConsent;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
