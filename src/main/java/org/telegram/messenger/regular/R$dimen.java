/*
 * Maps eleven dimension names, all for the video alert view, to consecutive int resource IDs from
 * 0x7f0700bc to 0x7f0700c6; the class holds constants only and other classes can't create
 * instances.
 */
package org.telegram.messenger.regular;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0700bc;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0700bd;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0700be;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0700bf;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0700c0;
    public static final int mbridge_video_common_alertview_button_width = 0x7f0700c1;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0700c2;
    public static final int mbridge_video_common_alertview_content_size = 0x7f0700c3;
    /**
     * Maximum and minimum content widths are two separate entries, 0x7f0700c4 and 0x7f0700c5, each
     * looked up on its own.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0700c4;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0700c5;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0700c6;

    private R$dimen() {
    }
}
