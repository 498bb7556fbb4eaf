/*
 * Describes one native ad, as Gson reads it from the native_ad_list of a server reply or as the
 * full constructor builds it. Besides display texts and an image, it carries list placement
 * (position, folder, priority, pinned, show mode, unread count) and action targets (intent URL,
 * package name, SMS number and body). It also carries timing (time, expiry) and tracking data.
 * Eight setters let callers rewrite text, time, counters, links and id after parsing; every other
 * field is fixed once filled.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class NativeAd2 {
    /**
     * Gson leaves primitives it does not find at their Java defaults, so missing numbers read as
     * 0, booleans as false, and strings stay null.
     */
    @SerializedName("click_count")
    private int clickCount;
    @SerializedName("cta")
    private String cta;
    @SerializedName("message")
    private String message;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("flags")
    private int flags;
    @SerializedName("force")
    private boolean force;
    @SerializedName("folder_id")
    private int folderId;
    /**
     * Boxed, so the id stays null until the constructor or setId gives it a value.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("impression_url")
    private String impressionUrl;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("mute")
    private boolean mute;
    @SerializedName("title")
    private String title;
    @SerializedName("notification_id")
    private int notificationId;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("pinned")
    private boolean pinned;
    @SerializedName("popup_id")
    private int popupId;
    @SerializedName("position")
    private int position;
    @SerializedName("priority")
    private int priority;
    @SerializedName("show_close_icon")
    private boolean showCloseIcon;
    @SerializedName("show_mode")
    private int showMode;
    @SerializedName("sms_body")
    private String smsBody;
    @SerializedName("sms_number")
    private String smsNumber;
    @SerializedName("subtype")
    private int subtype;
    @SerializedName("three_line")
    private boolean threeLine;
    @SerializedName("time")
    private long time;
    @SerializedName("type")
    private int type;
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("verify")
    private boolean verify;
    @SerializedName("vod_id")
    private long vodId;
    /**
     * Tracking URLs are one string here, whereas NativeUnit keeps its linked ad ids as a list.
     */
    @SerializedName("tracking_urls")
    private String trackingUrls;

    /**
     * Parameter order differs from field declaration order: title, message and imageUrl come
     * before id, which is fifth. Positional callers must follow this signature, not the field
     * list.
     */
    public NativeAd2(String title, String message, String imageUrl, int unreadCount, Long id, String intentUrl, long vodId, long time, long expireTime, int clickCount, int position, int showMode, int notificationId, boolean verify, boolean mute, String impressionUrl, String trackingUrls, String cta, boolean pinned, String packageName, int folderId, int flags, boolean threeLine, int type, int subtype, boolean showCloseIcon, int priority, String smsNumber, String smsBody, boolean force, int popupId) {
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.unreadCount = unreadCount;
        this.id = id;
        this.intentUrl = intentUrl;
        this.vodId = vodId;
        this.time = time;
        this.expireTime = expireTime;
        this.clickCount = clickCount;
        this.position = position;
        this.showMode = showMode;
        this.notificationId = notificationId;
        this.verify = verify;
        this.mute = mute;
        this.impressionUrl = impressionUrl;
        this.trackingUrls = trackingUrls;
        this.cta = cta;
        this.pinned = pinned;
        this.packageName = packageName;
        this.folderId = folderId;
        this.flags = flags;
        this.threeLine = threeLine;
        this.type = type;
        this.subtype = subtype;
        this.showCloseIcon = showCloseIcon;
        this.priority = priority;
        this.smsNumber = smsNumber;
        this.smsBody = smsBody;
        this.force = force;
        this.popupId = popupId;
    }

    /**
     * No-argument constructor that Gson uses; fields absent from the JSON keep their Java
     * defaults.
     */
    public NativeAd2() {
    }

    public String getTrackingUrls() {
        return this.trackingUrls;
    }

    public int getType() {
        return this.type;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public boolean isVerify() {
        return this.verify;
    }

    public long getVodId() {
        return this.vodId;
    }

    /**
     * clickCount, unreadCount and time each have a setter, so counters and the timestamp can
     * change without rebuilding the ad.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Message, title and intent URL can be rewritten in place, so the shown text and click target
     * can differ from what the server sent.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Besides the full constructor, this is the only way a no-argument build gets a non-null id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The impression URL is replaceable after parsing; the tracking URLs are not.
     */
    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public String getCta() {
        return this.cta;
    }

    public String getMessage() {
        return this.message;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public boolean isForce() {
        return this.force;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    public String getIntentUrl() {
        return this.intentUrl;
    }

    public boolean isMute() {
        return this.mute;
    }

    public String getTitle() {
        return this.title;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public int getPopupId() {
        return this.popupId;
    }

    public int getPosition() {
        return this.position;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isShowCloseIcon() {
        return this.showCloseIcon;
    }

    public int getShowMode() {
        return this.showMode;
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

    public boolean isThreeLine() {
        return this.threeLine;
    }

    public long getTime() {
        return this.time;
    }
}
