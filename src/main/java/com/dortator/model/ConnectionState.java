/*
 * Keeps mutable in-memory state for a connection attempt: connected, reconnecting and paused
 * flags, a retry counter, an error code, a title, two localized text lists and the request in use.
 * Every field has a plain getter and setter with no validation. Nothing here keeps the flags
 * consistent with each other, so connected and reconnecting can both be true at once.
 */
package com.dortator.model;

import java.util.ArrayList;

public class ConnectionState {

    private boolean connected;
    /**
     * Changes only through setRetryCount; nothing in this class increments it or caps it.
     */
    private int retryCount;
    private boolean reconnecting;
    /**
     * Takes the same HttpRequest type that NetworkConfig.getRequest returns, so a parsed request
     * can be stored here as is.
     */
    private HttpRequest request;
    /**
     * Both localized lists start null. Their setters store the passed list by reference, so later
     * changes to that list show through the getters.
     */
    private ArrayList<LocalizedText> localizedNames;
    private boolean paused;
    private ArrayList<LocalizedText> localizedTitles;
    private String title;
    /**
     * Starts at 0; this class gives no meaning to particular values.
     */
    private int errorCode;

    public ArrayList<LocalizedText> getLocalizedNames() {
        return localizedNames;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public ArrayList<LocalizedText> getLocalizedTitles() {
        return localizedTitles;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setLocalizedNames(
            ArrayList<LocalizedText> localizedNames) {
        this.localizedNames = localizedNames;
    }

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLocalizedTitles(
            ArrayList<LocalizedText> localizedTitles) {
        this.localizedTitles = localizedTitles;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
