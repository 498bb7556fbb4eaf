/*
 * One feature entry of a fullscreen ad, filled either by Gson from the ad's features array or
 * through the full constructor. FullscreenAd.getFeatures loads these rows from the feature DAO by
 * the ad's id.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class FeatureItem {
    
    /**
     * Neither timestamp nor id carries a SerializedName, so Gson maps them by their Java field
     * names.
     */
    private long timestamp;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("colored_image")
    private boolean coloredImage;
    @SerializedName("description")
    private String description;
    @SerializedName("title")
    private String title;
    private Long id;

    public FeatureItem(Long id, String imageUrl, String title, String description, boolean coloredImage, long timestamp) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.coloredImage = coloredImage;
        this.timestamp = timestamp;
    }

    /**
     * Only looks up the feature DAO on a non-null session; unlike FullscreenAd.attach, it keeps no
     * reference to the session.
     */
    public void attach(DaoSession daoSession) {
        if (daoSession != null) {
            daoSession.getAdFeatureDao();
        }
    }

    public boolean isColoredImage() {
        return this.coloredImage;
    }

    public String getDescription() {
        return this.description;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * No-argument constructor used when an instance is built without the full field list, as Gson
     * does.
     */
    public FeatureItem() {
    }
}
