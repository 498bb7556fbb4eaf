/*
 * Folder entity stored through FolderDao and mapped to JSON. It pairs an id that may be null with
 * a filter number and an icon number.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class Folder {
    @SerializedName("id")
    private Long id;
    @SerializedName("icon_id")
    private int iconId;
    @SerializedName("filter_id")
    private int filterId;

    /**
     * The arguments run id, filterId, iconId, which differs from the field order, and swapping the
     * two ints would still compile.
     */
    public Folder(Long id, int filterId, int iconId) {
        this.id = id;
        this.filterId = filterId;
        this.iconId = iconId;
    }

    public Folder() {
    }

    public int getFilterId() {
        return filterId;
    }

    public int getIconId() {
        return iconId;
    }

    public Long getId() {
        return id;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
