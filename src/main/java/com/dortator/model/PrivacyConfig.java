package com.dortator.model;

/**
 * Placeholder type of GlobalConfig "privacy_config". No code reads its contents, so it declares
 * no fields and Gson skips the object's keys.
 */
public class PrivacyConfig {
}
