/*
 * Stand-in for the Unity SCAR adapter's web-view ad error (the app names it by this short name):
 * the error type the adapter's error handler takes.
 */
package com.unity3d.scar.adapter.common;

public class m_2 {
    private final String message;

    public m_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
