/*
 * Describes one fullscreen ad: media URLs with their hashes, dialog texts and buttons, type codes,
 * show count and period, and an action target (intent URL, package name, or SMS number and body).
 * It also carries expiry, tracking URLs and a list of feature items. Gson fills it through the
 * no-argument constructor, while the full constructor takes every column except the feature list.
 * That list loads lazily: attach hands in a DAO session, after which getFeatures queries the
 * feature DAO by this ad's id and keeps the result on the instance.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class FullscreenAd {

    /**
     * The id is boxed, so an unset id stays null; getFeatures passes this value to the feature
     * query.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("video_hash")
    private String videoHash;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_hash")
    private String imageHash;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("cancel_button")
    private String cancelButton;
    @SerializedName("note")
    private String note;
    @SerializedName("type")
    private int type;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("variation")
    private int variation;
    @SerializedName("show_count")
    private int showCount;
    @SerializedName("show_period")
    private long showPeriod;
    @SerializedName("show_type")
    private int showType;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("force")
    private boolean force;
    @SerializedName("popup_id")
    private int popupId;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("high_priority")
    private boolean highPriority;
    @SerializedName("impression_url")
    private String impressionUrl;
    /**
     * Tracking URLs arrive as a single string value, not as a list.
     */
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("countdown_time")
    private int countdownTime;
    /**
     * Set directly when the JSON includes a features array; otherwise it stays null until
     * getFeatures fills it from the database. Once non-null, this class never reloads it.
     */
    @SerializedName("features")
    private List<FeatureItem> features;


    @SerializedName("colored_icon")
    private boolean coloredIcon;

    /**
     * Has no SerializedName, so Gson reads and writes it under the name extraTime; setExtraTime
     * can change it after parsing.
     */
    private long extraTime;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Parameters follow field declaration order but leave out features, so an entity built here
     * starts with a null list and getFeatures will query for it.
     */
    public FullscreenAd(Long id, String iconUrl, String videoUrl, String videoHash, String imageUrl, String imageHash, String title,
                        String message, String actionButton, String cancelButton, String note, int type, int subtype, int variation,
                        int showCount, long showPeriod, int showType, String intentUrl, String packageName, String smsNumber, String smsBody,
                        boolean force, int popupId, long expireTime, boolean highPriority, String impressionUrl, String trackingUrls,
                        int countdownTime, boolean coloredIcon, long extraTime) {

        this.id = id;
        this.iconUrl = iconUrl;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.imageUrl = imageUrl;
        this.imageHash = imageHash;
        this.title = title;
        this.message = message;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.note = note;
        this.type = type;
        this.subtype = subtype;
        this.variation = variation;
        this.showCount = showCount;
        this.showPeriod = showPeriod;
        this.showType = showType;
        this.intentUrl = intentUrl;
        this.packageName = packageName;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.force = force;
        this.popupId = popupId;
        this.expireTime = expireTime;
        this.highPriority = highPriority;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.countdownTime = countdownTime;
        this.coloredIcon = coloredIcon;
        this.extraTime = extraTime;
    }

    public FullscreenAd() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrackingUrls() {
        return this.trackingUrls;
    }

    public int getType() {
        return this.type;
    }

    public int getVariation() {
        return this.variation;
    }

    public String getVideoHash() {
        return this.videoHash;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * One of four setters, with setId, setExtraTime and setShowCount. Apart from the session set
     * by attach, every other field is fixed after construction or parsing.
     */
    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setExtraTime(long extraTime) { this.extraTime = extraTime; }

    public void setShowCount(int showCount) { this.showCount = showCount; }

    /**
     * Call with a non-null session before getFeatures on an instance whose feature list is still
     * null; passing null clears the stored session.
     */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        if (daoSession != null) {
            daoSession.getFullScreenAdDao();
        }
    }
    public String getActionButton() {
        return this.actionButton;
    }

    public String getCancelButton() {
        return this.cancelButton;
    }

    public boolean isColoredIcon() {
        return this.coloredIcon;
    }

    public int getCountdownTime() {
        return this.countdownTime;
    }

    public String getMessage() {
        return this.message;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<FeatureItem> getFeatures() {
        // Nothing is looked up when the list is already present, whether it came from JSON or from
        // an earlier load.
        if (features == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A detached entity cannot load its features, so the call fails instead of
                // returning an empty list.
                throw new DaoException("Entity is detached from DAO context");
            }
            AdFeatureDao targetDao = daoSession.getAdFeatureDao();
            // The query runs outside the lock, so two threads that both saw null may both query.
            List<FeatureItem> featuresNew = targetDao._queryFullscreenAd_Features(id);
            // Only the first thread into this block stores its result; a later one finds features
            // already set and drops its own list.
            synchronized (this) {
                if(features == null) {
                    features = featuresNew;
                }
            }
        }
        return features;
    }

    public boolean isForce() {
        return this.force;
    }

    public boolean isHighPriority() {
        return this.highPriority;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageHash() {
        return this.imageHash;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    public long getExtraTime() {
        return this.extraTime;
    }

    public String getIntentUrl() {
        return this.intentUrl;
    }

    public String getNote() {
        return this.note;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPopupId() {
        return this.popupId;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public long getShowPeriod() {
        return this.showPeriod;
    }

    public int getShowType() {
        return this.showType;
    }

    public String getSmsBody() {
        return this.smsBody;
    }

    public String getSmsNumber() {
        return this.smsNumber;
    }

    public int getSubtype() {
        return this.subtype;
    }
}
