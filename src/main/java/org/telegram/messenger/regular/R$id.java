/*
 * Maps 161 view and tag identifiers to int resource IDs held as constant variables, copied into
 * each reading class at compile time. Values climb by one from 0x7f0a0167 to 0x7f0a0207: 0x207
 * minus 0x167 is 160, so there are 161 distinct IDs. The order of values follows the ASCII order
 * of the names, which is why the three camelCase names come first. The private constructor keeps
 * other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$id {
    /**
     * mbridgeAttached sorts before mbridge_animation_click_view because 'A' (65) comes before '_'
     * (95) in ASCII, so the camelCase trio takes the three lowest values, 0x7f0a0167 to
     * 0x7f0a0169.
     */
    public static final int mbridgeAttached = 0x7f0a0167;
    public static final int mbridgeClicked = 0x7f0a0168;
    public static final int mbridgeDetached = 0x7f0a0169;
    public static final int mbridge_animation_click_view = 0x7f0a016a;
    /**
     * Bottom and top entries mirror each other: finger_bg, icon_iv, item_rl, iv, play_bg, ration
     * and title_tv exist under both prefixes, seven IDs each, at 0x7f0a016b to 0x7f0a0171 and
     * 0x7f0a01dd to 0x7f0a01e3.
     */
    public static final int mbridge_bottom_finger_bg = 0x7f0a016b;
    public static final int mbridge_bottom_icon_iv = 0x7f0a016c;
    public static final int mbridge_bottom_item_rl = 0x7f0a016d;
    public static final int mbridge_bottom_iv = 0x7f0a016e;
    public static final int mbridge_bottom_play_bg = 0x7f0a016f;
    public static final int mbridge_bottom_ration = 0x7f0a0170;
    public static final int mbridge_bottom_title_tv = 0x7f0a0171;
    /**
     * Shares its name with R$layout.mbridge_bt_container, but this one is 0x7f0a0172 and the
     * layout is 0x7f0d003a; passing this ID where a layout is expected names a different resource.
     */
    public static final int mbridge_bt_container = 0x7f0a0172;
    public static final int mbridge_bt_container_root = 0x7f0a0173;
    public static final int mbridge_center_view = 0x7f0a0174;
    public static final int mbridge_choice_frl = 0x7f0a0175;
    public static final int mbridge_choice_one_countdown_tv = 0x7f0a0176;
    public static final int mbridge_cta_layout = 0x7f0a0177;
    public static final int mbridge_ec_layout_center = 0x7f0a0178;
    public static final int mbridge_ec_layout_top = 0x7f0a0179;
    /**
     * The mbridge_full_ entries run 0x7f0a017a to 0x7f0a0186, thirteen consecutive IDs, each a
     * separate view identifier.
     */
    public static final int mbridge_full_animation_content = 0x7f0a017a;
    public static final int mbridge_full_animation_player = 0x7f0a017b;
    public static final int mbridge_full_iv_close = 0x7f0a017c;
    public static final int mbridge_full_pb_loading = 0x7f0a017d;
    public static final int mbridge_full_player_parent = 0x7f0a017e;
    public static final int mbridge_full_rl_close = 0x7f0a017f;
    public static final int mbridge_full_rl_playcontainer = 0x7f0a0180;
    public static final int mbridge_full_tv_display_content = 0x7f0a0181;
    public static final int mbridge_full_tv_display_description = 0x7f0a0182;
    public static final int mbridge_full_tv_display_icon = 0x7f0a0183;
    public static final int mbridge_full_tv_display_title = 0x7f0a0184;
    public static final int mbridge_full_tv_feeds_star = 0x7f0a0185;
    public static final int mbridge_full_tv_install = 0x7f0a0186;
    public static final int mbridge_interstitial_pb = 0x7f0a0187;
    /**
     * Ad banner image and its background are distinct IDs, 0x7f0a0188 and 0x7f0a0189.
     */
    public static final int mbridge_iv_adbanner = 0x7f0a0188;
    public static final int mbridge_iv_adbanner_bg = 0x7f0a0189;
    public static final int mbridge_iv_appicon = 0x7f0a018a;
    public static final int mbridge_iv_close = 0x7f0a018b;
    public static final int mbridge_iv_flag = 0x7f0a018c;
    public static final int mbridge_iv_icon = 0x7f0a018d;
    public static final int mbridge_iv_iconbg = 0x7f0a018e;
    public static final int mbridge_iv_link = 0x7f0a018f;
    public static final int mbridge_iv_logo = 0x7f0a0190;
    /**
     * Pause and play are separate IDs, 0x7f0a0191 and 0x7f0a0192, so each view is found by its own
     * constant.
     */
    public static final int mbridge_iv_pause = 0x7f0a0191;
    public static final int mbridge_iv_play = 0x7f0a0192;
    public static final int mbridge_iv_playend_pic = 0x7f0a0193;
    public static final int mbridge_iv_sound = 0x7f0a0194;
    public static final int mbridge_iv_sound_animation = 0x7f0a0195;
    public static final int mbridge_iv_vastclose = 0x7f0a0196;
    public static final int mbridge_iv_vastok = 0x7f0a0197;
    public static final int mbridge_layout_bottomLayout = 0x7f0a0198;
    public static final int mbridge_ll_loading = 0x7f0a0199;
    public static final int mbridge_ll_playerview_container = 0x7f0a019a;
    /**
     * The mbridge_lv_ group holds ten IDs, 0x7f0a019b to 0x7f0a01a4.
     */
    public static final int mbridge_lv_desc_tv = 0x7f0a019b;
    public static final int mbridge_lv_icon_iv = 0x7f0a019c;
    public static final int mbridge_lv_item_rl = 0x7f0a019d;
    public static final int mbridge_lv_iv = 0x7f0a019e;
    public static final int mbridge_lv_iv_bg = 0x7f0a019f;
    public static final int mbridge_lv_iv_burl = 0x7f0a01a0;
    public static final int mbridge_lv_iv_cover = 0x7f0a01a1;
    public static final int mbridge_lv_sv_starlevel = 0x7f0a01a2;
    public static final int mbridge_lv_title_tv = 0x7f0a01a3;
    public static final int mbridge_lv_tv_install = 0x7f0a01a4;
    public static final int mbridge_more_offer_ll_item = 0x7f0a01a5;
    public static final int mbridge_moreoffer_hls = 0x7f0a01a6;
    public static final int mbridge_my_big_img = 0x7f0a01a7;
    /**
     * Native end-card and order IDs run 0x7f0a01a8 to 0x7f0a01ad, six in all, with a controller
     * and a feed button under each prefix.
     */
    public static final int mbridge_native_ec_controller = 0x7f0a01a8;
    public static final int mbridge_native_ec_layer_layout = 0x7f0a01a9;
    public static final int mbridge_native_ec_layout = 0x7f0a01aa;
    public static final int mbridge_native_endcard_feed_btn = 0x7f0a01ab;
    public static final int mbridge_native_order_camp_controller = 0x7f0a01ac;
    public static final int mbridge_native_order_camp_feed_btn = 0x7f0a01ad;
    public static final int mbridge_native_pb = 0x7f0a01ae;
    public static final int mbridge_native_rl_root = 0x7f0a01af;
    public static final int mbridge_nativex_webview_layout = 0x7f0a01b0;
    public static final int mbridge_nativex_webview_layout_webview = 0x7f0a01b1;
    public static final int mbridge_order_view_h_lv = 0x7f0a01b2;
    public static final int mbridge_order_view_iv_close = 0x7f0a01b3;
    public static final int mbridge_order_view_lv = 0x7f0a01b4;
    public static final int mbridge_order_viewed_tv = 0x7f0a01b5;
    /**
     * The playercommon trio, 0x7f0a01b6 to 0x7f0a01b8, is separate from the similarly named
     * mbridge_ll_loading at 0x7f0a0199.
     */
    public static final int mbridge_playercommon_ll_loading = 0x7f0a01b6;
    public static final int mbridge_playercommon_ll_sur_container = 0x7f0a01b7;
    public static final int mbridge_playercommon_rl_root = 0x7f0a01b8;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 sort in that order because a
     * name that is a prefix of another comes first, giving 0x7f0a01b9, 0x7f0a01ba and 0x7f0a01bb.
     */
    public static final int mbridge_progress = 0x7f0a01b9;
    public static final int mbridge_progressBar = 0x7f0a01ba;
    public static final int mbridge_progressBar1 = 0x7f0a01bb;
    public static final int mbridge_reward_bottom_layout = 0x7f0a01bc;
    public static final int mbridge_reward_bottom_widget = 0x7f0a01bd;
    /**
     * The mbridge_reward_ block spans 0x7f0a01bc to 0x7f0a01cf, twenty IDs.
     */
    public static final int mbridge_reward_choice_one_like_iv = 0x7f0a01be;
    public static final int mbridge_reward_click_tv = 0x7f0a01bf;
    public static final int mbridge_reward_cta_layout = 0x7f0a01c0;
    public static final int mbridge_reward_desc_tv = 0x7f0a01c1;
    public static final int mbridge_reward_end_card_item_iv = 0x7f0a01c2;
    public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a01c3;
    public static final int mbridge_reward_end_card_like_tv = 0x7f0a01c4;
    public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a01c5;
    public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a01c6;
    public static final int mbridge_reward_header_layout = 0x7f0a01c7;
    public static final int mbridge_reward_icon_riv = 0x7f0a01c8;
    public static final int mbridge_reward_logo_iv = 0x7f0a01c9;
    public static final int mbridge_reward_popview = 0x7f0a01ca;
    public static final int mbridge_reward_root_container = 0x7f0a01cb;
    public static final int mbridge_reward_scale_webview_layout = 0x7f0a01cc;
    public static final int mbridge_reward_segment_progressbar = 0x7f0a01cd;
    public static final int mbridge_reward_stars_mllv = 0x7f0a01ce;
    public static final int mbridge_reward_title_tv = 0x7f0a01cf;
    public static final int mbridge_rl_content = 0x7f0a01d0;
    public static final int mbridge_rl_mediaview_root = 0x7f0a01d1;
    public static final int mbridge_rl_playing_close = 0x7f0a01d2;
    public static final int mbridge_sound_switch = 0x7f0a01d3;
    public static final int mbridge_sv_starlevel = 0x7f0a01d4;
    public static final int mbridge_tag_icon = 0x7f0a01d5;
    public static final int mbridge_tag_title = 0x7f0a01d6;
    public static final int mbridge_temp_container = 0x7f0a01d7;
    /**
     * mbridge_textView precedes mbridge_text_layout since 'V' (86) sorts before '_' (95), while
     * mbridge_textureview follows because 'u' (117) sorts after '_'.
     */
    public static final int mbridge_textView = 0x7f0a01d8;
    public static final int mbridge_text_layout = 0x7f0a01d9;
    public static final int mbridge_textureview = 0x7f0a01da;
    public static final int mbridge_title_layout = 0x7f0a01db;
    public static final int mbridge_top_control = 0x7f0a01dc;
    public static final int mbridge_top_finger_bg = 0x7f0a01dd;
    public static final int mbridge_top_icon_iv = 0x7f0a01de;
    public static final int mbridge_top_item_rl = 0x7f0a01df;
    public static final int mbridge_top_iv = 0x7f0a01e0;
    public static final int mbridge_top_play_bg = 0x7f0a01e1;
    public static final int mbridge_top_ration = 0x7f0a01e2;
    public static final int mbridge_top_title_tv = 0x7f0a01e3;
    public static final int mbridge_tv_appdesc = 0x7f0a01e4;
    public static final int mbridge_tv_apptitle = 0x7f0a01e5;
    public static final int mbridge_tv_count = 0x7f0a01e6;
    public static final int mbridge_tv_cta = 0x7f0a01e7;
    public static final int mbridge_tv_desc = 0x7f0a01e8;
    public static final int mbridge_tv_flag = 0x7f0a01e9;
    public static final int mbridge_tv_install = 0x7f0a01ea;
    /**
     * mbridge_tv_number and mbridge_tv_number_layout are separate IDs, 0x7f0a01eb and 0x7f0a01ec,
     * though one name extends the other.
     */
    public static final int mbridge_tv_number = 0x7f0a01eb;
    public static final int mbridge_tv_number_layout = 0x7f0a01ec;
    public static final int mbridge_tv_reward_status = 0x7f0a01ed;
    public static final int mbridge_tv_title = 0x7f0a01ee;
    public static final int mbridge_tv_vasttag = 0x7f0a01ef;
    public static final int mbridge_tv_vasttitle = 0x7f0a01f0;
    public static final int mbridge_vec_btn = 0x7f0a01f1;
    public static final int mbridge_vec_iv_close = 0x7f0a01f2;
    public static final int mbridge_vec_iv_icon = 0x7f0a01f3;
    public static final int mbridge_vec_tv_desc = 0x7f0a01f4;
    public static final int mbridge_vec_tv_title = 0x7f0a01f5;
    /**
     * mbridge_vfpv and mbridge_vfpv_fl are separate IDs, 0x7f0a01f6 and 0x7f0a01f7.
     */
    public static final int mbridge_vfpv = 0x7f0a01f6;
    public static final int mbridge_vfpv_fl = 0x7f0a01f7;
    /**
     * The six alertview IDs, 0x7f0a01f8 to 0x7f0a01fd, cover the cancel, confirm and private
     * action buttons, the content view with its scroll view, and the title view.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a01f8;
    public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a01f9;
    public static final int mbridge_video_common_alertview_contentview = 0x7f0a01fa;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a01fb;
    public static final int mbridge_video_common_alertview_private_action_button = 0x7f0a01fc;
    public static final int mbridge_video_common_alertview_titleview = 0x7f0a01fd;
    public static final int mbridge_video_progress_bar = 0x7f0a01fe;
    public static final int mbridge_video_templete_container = 0x7f0a01ff;
    public static final int mbridge_video_templete_progressbar = 0x7f0a0200;
    public static final int mbridge_video_templete_videoview = 0x7f0a0201;
    /**
     * mbridge_video_templete_webview_parent comes before mbridge_videoview_bg because '_' (95)
     * sorts before 'v' (118).
     */
    public static final int mbridge_video_templete_webview_parent = 0x7f0a0202;
    public static final int mbridge_videoview_bg = 0x7f0a0203;
    public static final int mbridge_view_cover = 0x7f0a0204;
    public static final int mbridge_viewgroup_ctaroot = 0x7f0a0205;
    public static final int mbridge_windwv_close = 0x7f0a0206;
    /**
     * Highest ID, 0x7f0a0207; a findViewById call with any of these IDs returns null when no view
     * in the searched hierarchy carries it.
     */
    public static final int mbridge_windwv_content_rl = 0x7f0a0207;

    /**
     * Private and empty, so other classes can't create an instance.
     */
    private R$id() {
    }
}
