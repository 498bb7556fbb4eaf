/*
 * Maps 41 layout names to int resource IDs held as constant variables, copied into reading classes
 * at compile time. Values climb by one from 0x7f0d003a to 0x7f0d0062; 0x62 minus 0x3a is 40, so
 * there are 41 distinct IDs. The private constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$layout {
    /**
     * Same name as R$id.mbridge_bt_container but a different value, 0x7f0d003a against 0x7f0a0172,
     * so the two can't stand in for each other.
     */
    public static final int mbridge_bt_container = 0x7f0d003a;
    public static final int mbridge_cm_alertview = 0x7f0d003b;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0d003c;
    public static final int mbridge_cm_feedbackview = 0x7f0d003d;
    public static final int mbridge_cm_loading_layout = 0x7f0d003e;
    public static final int mbridge_more_offer_activity = 0x7f0d003f;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0d0040;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0d0041;
    public static final int mbridge_nativex_mbmediaview = 0x7f0d0042;
    public static final int mbridge_nativex_playerview = 0x7f0d0043;
    public static final int mbridge_order_layout_item = 0x7f0d0044;
    /**
     * Landscape and portrait versions are separate layouts with adjacent IDs, here 0x7f0d0045 and
     * 0x7f0d0046; the same split recurs for the end cards and same_choice_one.
     */
    public static final int mbridge_order_layout_list_landscape = 0x7f0d0045;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d0046;
    public static final int mbridge_playercommon_player_view = 0x7f0d0047;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d0048;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d0049;
    public static final int mbridge_reward_clickable_cta = 0x7f0d004a;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d004b;
    /**
     * Names with a numeric suffix such as _1302 are their own layouts, not variants chosen from
     * the base name; this landscape pair is 0x7f0d004b and 0x7f0d004c.
     */
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d004c;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d004d;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d004e;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d004f;
    public static final int mbridge_reward_endcard_h5 = 0x7f0d0050;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d0051;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d0052;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0d0053;
    public static final int mbridge_reward_endcard_native_land = 0x7f0d0054;
    public static final int mbridge_reward_endcard_vast = 0x7f0d0055;
    /**
     * The layer_floor family has seven IDs from 0x7f0d0056 to 0x7f0d005c, one per numeric suffix
     * plus the plain and _bottom names.
     */
    public static final int mbridge_reward_layer_floor = 0x7f0d0056;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0d0057;
    public static final int mbridge_reward_layer_floor_5002010 = 0x7f0d0058;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0d0059;
    public static final int mbridge_reward_layer_floor_902 = 0x7f0d005a;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0d005b;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0d005c;
    public static final int mbridge_reward_more_offer_view = 0x7f0d005d;
    public static final int mbridge_reward_videoend_cover = 0x7f0d005e;
    public static final int mbridge_reward_videoview_item = 0x7f0d005f;
    public static final int mbridge_reward_view_tag_item = 0x7f0d0060;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d0061;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d0062;

    private R$layout() {
    }
}
