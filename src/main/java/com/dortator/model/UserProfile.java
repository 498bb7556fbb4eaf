/*
 * Profile of one user as read from JSON: numeric id, username, phone number, first and last name,
 * and a premium flag. The fields are protected and every one has a setter, so a profile can be
 * built or edited in code as well as parsed.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("id")
    protected long id;
    @SerializedName("username")
    protected String username;
    /**
     * The JSON key is number, not phone_number, so changing this annotation would stop the phone
     * number from being read.
     */
    @SerializedName("number")
    protected String phoneNumber;
    @SerializedName("first_name")
    protected String firstName;
    @SerializedName("last_name")
    protected String lastName;
    @SerializedName("premium")
    protected boolean premium;

    public String getFirstName() {
        return this.firstName;
    }

    public long getId() {
        return this.id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isPremium() {
        return this.premium;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
