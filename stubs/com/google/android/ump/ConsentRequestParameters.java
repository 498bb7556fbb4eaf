/*
 * Stand-in for Google's User Messaging Platform ConsentRequestParameters: whether the user is
 * tagged as under the age of consent.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    final boolean underAgeOfConsent;

    ConsentRequestParameters(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {
        private boolean underAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            underAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAgeOfConsent);
        }
    }
}
