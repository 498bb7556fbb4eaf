/*
 * Stand-in for the Unity SCAR adapter's error handler (the app names it by this short name),
 * generic in the error type it handles.
 */
package com.unity3d.scar.adapter.common;

public interface d_2<T> {
    void handleError(T error);
}
