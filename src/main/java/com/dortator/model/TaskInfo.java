/*
 * Holds one task parsed by Gson: id, title, description, confirm and disapprove button labels, a
 * link, a post flag, and texts for success and error. Every string is null if its key is missing,
 * so any code that displays these labels or texts must handle null.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class TaskInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("confirm_button")
    private String confirmButton;

    @SerializedName("disapprove_button")
    private String disapproveButton;

    @SerializedName("link")
    private String link;

    @SerializedName("post")
    private boolean post;

    @SerializedName("successful_text")
    private String successfulText;

    @SerializedName("error_text")
    private String errorText;

    public String getConfirmButton() {
        return confirmButton;
    }

    public String getDescription() {
        return description;
    }

    public String getDisapproveButton() {
        return disapproveButton;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getLink() {
        return link;
    }

    public String getSuccessfulText() {
        return successfulText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPost() {
        return post;
    }
}
