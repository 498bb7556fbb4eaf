/*
 * Stand-in for myTarget's NativePromoBanner: the texts a loaded native ad carries.
 */
package com.my.target.nativeads.banners;

/**
 * Texts only; the real banner also holds images and rating.
 */
public class NativePromoBanner {
    private final String title;
    private final String description;
    private final String ctaText;

    public NativePromoBanner(String title, String description, String ctaText) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }
}
