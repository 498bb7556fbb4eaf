/*
 * Stand-in for myTarget's IAdLoadingError: why a slot gave no ad.
 */
package com.my.target.common.models;

public interface IAdLoadingError {
    String getMessage();
}
