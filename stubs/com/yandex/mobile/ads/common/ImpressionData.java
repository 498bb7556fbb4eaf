/*
 * Stand-in for Yandex Mobile Ads' ImpressionData: what an impression reports (the app reads
 * nothing from it).
 */
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
