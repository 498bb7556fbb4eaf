/*
 * Holds a push notification parsed by Gson: id, title and message, a main intent, three numbered
 * intents, two image URLs, a show-icon flag, and optional vod id, time and notification id. The
 * fields are independent. Nothing ties an intent URL to its app or name, so any one of them can be
 * null while the others are set.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

    /**
     * Primitive long, so a missing id reads 0, unlike the boxed fields further down.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("intent_url")
    private String intentUrl;

    /**
     * Intents 1 to 3 each have URL, app and name fields, while the main intent at intent_url has
     * only a URL and an app.
     */
    @SerializedName("intent1_url")
    private String intent1Url;

    @SerializedName("intent2_url")
    private String intent2Url;

    @SerializedName("intent3_url")
    private String intent3Url;

    @SerializedName("intent_app")
    private String intentApp;

    @SerializedName("intent1_app")
    private String intent1App;

    @SerializedName("intent2_app")
    private String intent2App;

    @SerializedName("intent3_app")
    private String intent3App;

    @SerializedName("intent1_name")
    private String intent1Name;

    @SerializedName("intent2_name")
    private String intent2Name;

    @SerializedName("intent3_name")
    private String intent3Name;

    /**
     * These three are boxed, so an absent key gives null rather than 0. Unboxing the result of
     * getVodId, getTime or getNotificationId without a null check throws NullPointerException.
     */
    @SerializedName("vod_id")
    private Long vodId;

    @SerializedName("time")
    private Long time;

    @SerializedName("notification_id")
    private Integer notificationId;

    @SerializedName("big_image_url")
    private String bigImageUrl;

    /**
     * Reads false when the key is absent.
     */
    @SerializedName("show_icon")
    private boolean showIcon;

    @SerializedName("image_url")
    private String imageUrl;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntentApp() {
        return intentApp;
    }

    public String getIntent1App() {
        return intent1App;
    }

    public String getIntent2App() {
        return intent2App;
    }

    public String getIntent3App() {
        return intent3App;
    }

    public String getIntent1Name() {
        return intent1Name;
    }

    public String getIntent2Name() {
        return intent2Name;
    }

    public String getIntent3Name() {
        return intent3Name;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public String getIntent1Url() {
        return intent1Url;
    }

    public String getIntent2Url() {
        return intent2Url;
    }

    public String getIntent3Url() {
        return intent3Url;
    }

    public String getMessage() {
        return message;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Long getVodId() {
        return vodId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }
}
