/*
 * Stand-in for a short-named class of the DivKit core bundled in the Yandex ads SDK: the
 * view registry. The app's DI factories only pass it along.
 */
package com.yandex.div.core;

/** The DivKit view registry, as the app's DI factories receive it. */
public class w0_2 {}
