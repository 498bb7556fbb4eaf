/*
 * Stand-in for a short-named class of the DivKit core bundled in the Yandex ads SDK: the view
 * creator. The app's DI factories pass it along; ViewPairHolder implements its a_2.
 */
package com.yandex.div.core;

/** The DivKit view creator, as the app's DI factories receive it. */
public class z0_2 {
    /** What the creator hands back for one created view. */
    public interface a_2 {
    }
}
