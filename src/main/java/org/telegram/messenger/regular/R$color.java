/*
 * Maps 57 color names to int resource IDs held as static final constants; no code runs here, and
 * the private constructor keeps other classes from creating instances. Every field is a constant
 * variable, so Java copies its value into each class that reads it, and a changed value reaches
 * readers only once they are recompiled. The values climb by one from 0x7f060069 to 0x7f0600a1
 * with no gap: 0xa1 minus 0x69 is 56 steps, giving 57 distinct IDs.
 */
package org.telegram.messenger.regular;

public final class R$color {
    /**
     * Lowest value of the run; each later constant here is one higher, so no two names in this
     * class share an ID.
     */
    public static final int mbridge_black = 0x7f060069;
    public static final int mbridge_black_66 = 0x7f06006a;
    public static final int mbridge_black_alpha_50 = 0x7f06006b;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f06006c;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f06006d;
    public static final int mbridge_color_999999 = 0x7f06006e;
    public static final int mbridge_color_cc000000 = 0x7f06006f;
    /**
     * A separate entry from mbridge_color_cc000000 just above: the names differ only by a trailing
     * 1, and the IDs differ by one too (0x7f06006f versus 0x7f060070), so swapping them selects
     * the other color resource.
     */
    public static final int mbridge_color_cc0000001 = 0x7f060070;
    public static final int mbridge_common_white = 0x7f060071;
    /**
     * Base colors and their _dark shades are separate entries one ID apart, for example
     * mbridge_cpb_blue at 0x7f060072 and mbridge_cpb_blue_dark at 0x7f060073; a shade is never
     * derived from its base value.
     */
    public static final int mbridge_cpb_blue = 0x7f060072;
    public static final int mbridge_cpb_blue_dark = 0x7f060073;
    public static final int mbridge_cpb_green = 0x7f060074;
    public static final int mbridge_cpb_green_dark = 0x7f060075;
    public static final int mbridge_cpb_grey = 0x7f060076;
    public static final int mbridge_cpb_red = 0x7f060077;
    public static final int mbridge_cpb_red_dark = 0x7f060078;
    public static final int mbridge_cpb_white = 0x7f060079;
    public static final int mbridge_dd_grey = 0x7f06007a;
    public static final int mbridge_ee_grey = 0x7f06007b;
    public static final int mbridge_more_offer_list_bg = 0x7f06007c;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f06007d;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f06007e;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f06007f;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060080;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060081;
    /**
     * Shares its name with R$drawable.mbridge_nativex_sound_bg, yet the values differ (0x7f060082
     * here, 0x7f08029f there), so the class a caller names decides which resource it gets.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f060082;
    public static final int mbridge_purple_200 = 0x7f060083;
    public static final int mbridge_purple_500 = 0x7f060084;
    public static final int mbridge_purple_700 = 0x7f060085;
    public static final int mbridge_reward_black = 0x7f060086;
    public static final int mbridge_reward_cta_bg = 0x7f060087;
    public static final int mbridge_reward_desc_textcolor = 0x7f060088;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f060089;
    public static final int mbridge_reward_endcard_land_bg = 0x7f06008a;
    public static final int mbridge_reward_endcard_line_bg = 0x7f06008b;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f06008c;
    public static final int mbridge_reward_kiloo_background = 0x7f06008d;
    public static final int mbridge_reward_layer_text_bg = 0x7f06008e;
    public static final int mbridge_reward_minicard_bg = 0x7f06008f;
    public static final int mbridge_reward_six_black_transparent = 0x7f060090;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f060091;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f060092;
    public static final int mbridge_reward_title_textcolor = 0x7f060093;
    public static final int mbridge_reward_white = 0x7f060094;
    public static final int mbridge_teal_200 = 0x7f060095;
    public static final int mbridge_teal_700 = 0x7f060096;
    /**
     * The alertview block runs 0x7f060097 to 0x7f0600a0, ten constants covering the background,
     * the default, pressed and text colors of the cancel and confirm buttons, and the content,
     * feedback and title entries.
     */
    public static final int mbridge_video_common_alertview_bg = 0x7f060097;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f060098;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060099;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f06009a;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f06009b;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f06009c;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f06009d;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f06009e;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f06009f;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0600a0;
    /**
     * Highest value, 0x7f0600a1; a lookup through Android Resources with an ID absent from the
     * packaged resource table throws Resources.NotFoundException.
     */
    public static final int mbridge_white = 0x7f0600a1;

    private R$color() {
    }
}
