/*
 * Configures one native ad unit as delivered in AdConfig's native_units list: ad unit and
 * placement strings, list placement (folder, position, priority, pinned), show options, and four
 * request periods tied to request, show, click and close. Two fields absent from the JSON mapping,
 * load time and load state, are set through setters after parsing. The alias getters at the end
 * let the ad cells read the unit as a dialog row.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeUnit {
    @SerializedName("ad_choice_size")
    private int adChoiceSize;
    @SerializedName("ad_units")
    private String adUnits;
    @SerializedName("close_after_click")
    private boolean closeAfterClick;
    @SerializedName("close_after_close_app")
    private boolean closeAfterCloseApp;
    @SerializedName("folder_id")
    private int folderId;
    @SerializedName("id")
    private long id;
    @SerializedName("max_load")
    private int maxLoad;
    @SerializedName("muted")
    private boolean muted;
    @SerializedName("pinned")
    private boolean pinned;
    @SerializedName("placement_id")
    private String placementId;
    @SerializedName("position")
    private int position;
    @SerializedName("priority")
    private int priority;
    @SerializedName("request_click_period")
    private long requestClickPeriod;
    @SerializedName("request_close_period")
    private long requestClosePeriod;
    @SerializedName("request_request_period")
    private long requestRequestPeriod;
    @SerializedName("request_show_period")
    private long requestShowPeriod;
    @SerializedName("show_close_icon")
    private boolean showCloseIcon;
    @SerializedName("show_mode")
    private int showMode;
    @SerializedName("subtype")
    private int subtype;
    /**
     * Stays null, not an empty list, when linked_ad_ids is missing from the JSON.
     */
    @SerializedName("linked_ad_ids")
    private List<Long> linkedAdIds;
    @SerializedName("type")
    private int type;
    @SerializedName("flags")
    private int flags;
    @SerializedName("bidding")
    private boolean bidding;
    /**
     * loadTime and loadState have no SerializedName but are not transient, so Gson also reads and
     * writes them under their Java names. Their setters are the only mutators in this class.
     */
    private long loadTime;
    private int loadState;


    /**
     * Gson keeps this value when ad_choice_size is missing, so a missing key reads as -1 rather
     * than 0, while any present value, even 0, overwrites it.
     */
    public NativeUnit() {
        this.adChoiceSize = -1;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getAdChoiceSize() {
        return this.adChoiceSize;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public long getId() {
        return this.id;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public List<Long> getLinkedAdIds() {
        return this.linkedAdIds;
    }

    public int getMaxLoad() {
        return this.maxLoad;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public int getPosition() {
        return this.position;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getRequestClickPeriod() {
        return this.requestClickPeriod;
    }

    public long getRequestClosePeriod() {
        return this.requestClosePeriod;
    }

    public long getRequestRequestPeriod() {
        return this.requestRequestPeriod;
    }

    public long getRequestShowPeriod() {
        return this.requestShowPeriod;
    }

    public int getShowMode() {
        return this.showMode;
    }

    public int getLoadState() {
        return this.loadState;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public int getType() {
        return this.type;
    }

    public String getAdUnits() {
        return this.adUnits;
    }

    public boolean isBidding() {
        return this.bidding;
    }

    public boolean isCloseAfterClick() {
        return this.closeAfterClick;
    }

    public boolean isCloseAfterCloseApp() {
        return this.closeAfterCloseApp;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isShowCloseIcon() {
        return this.showCloseIcon;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    // The ad cells read the unit as a dialog row: its id is the row's dialog id, a shown close
    // icon lets the row be hidden, a pinned unit gets the highlighted (pinned) background, a muted
    // one the muted (alternate) badge and button colour, and show_mode picks the layout
    // (0 media first, 1 icon first).

    public long getDialogId() {
        // Returns the primitive id, so a unit whose JSON lacked id reads as dialog 0.
        return getId();
    }

    /**
     * isClosable and canHide both return the show_close_icon flag, so the two can never disagree.
     */
    public boolean isClosable() {
        return isShowCloseIcon();
    }

    public boolean canHide() {
        return isShowCloseIcon();
    }

    public boolean isHighlighted() {
        return isPinned();
    }

    /**
     * hasOverlay and hasCta follow pinned just as isHighlighted does, so a pinned unit turns all
     * three on together.
     */
    public boolean hasOverlay() {
        return isPinned();
    }

    public boolean hasCta() {
        return isPinned();
    }

    /**
     * useAltButtonColor, useAltBackground and isDarkBadge all read muted, so changing muted flips
     * the three as one.
     */
    public boolean useAltButtonColor() {
        return isMuted();
    }

    public boolean useAltBackground() {
        return isMuted();
    }

    public boolean isDarkBadge() {
        return isMuted();
    }

    /**
     * getMediaType and getLayoutType return the same show_mode value, so a single JSON field
     * drives both.
     */
    public int getMediaType() {
        return getShowMode();
    }

    public int getLayoutType() {
        return getShowMode();
    }
}
