/*
 * Stand-in for Google Mobile Ads' VideoOptions: whether the app draws its own video controls.
 */
package com.google.android.gms.ads;

public final class VideoOptions {
    final boolean customControlsRequested;

    private VideoOptions(boolean customControlsRequested) {
        this.customControlsRequested = customControlsRequested;
    }

    public static final class Builder {
        private boolean customControlsRequested;

        public Builder setCustomControlsRequested(boolean requested) {
            customControlsRequested = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(customControlsRequested);
        }
    }
}
