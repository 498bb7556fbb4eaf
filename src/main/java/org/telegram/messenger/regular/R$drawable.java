/*
 * Maps 138 drawable names to int resource IDs held as constant variables, so their values are
 * copied into reading classes at compile time and a change needs those readers rebuilt. Values
 * climb by one from 0x7f080256 to 0x7f0802df: 0x2df minus 0x256 is 137, so there are 138 distinct
 * IDs with no gap. Many names come as state families, a base name with _nor, _pressed, _selected
 * or _disabled forms, and each form is its own entry rather than a value computed from the base.
 * The private constructor keeps other classes from creating instances.
 */
package org.telegram.messenger.regular;

public final class R$drawable {
    /**
     * Lowest value of the run; the arrow entries differ in direction, color and background, one ID
     * each.
     */
    public static final int mbridge_arrow_down_white = 0x7f080256;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f080257;
    public static final int mbridge_arrow_up_black = 0x7f080258;
    public static final int mbridge_arrow_up_white = 0x7f080259;
    public static final int mbridge_banner_close = 0x7f08025a;
    public static final int mbridge_bottom_media_control = 0x7f08025b;
    public static final int mbridge_cm_alertview_bg = 0x7f08025c;
    /**
     * The cancel family has three entries: mbridge_cm_alertview_cancel_bg at 0x7f08025d, then _nor
     * and _pressed at 0x7f08025e and 0x7f08025f; the confirm family below repeats that pattern
     * three IDs later, at 0x7f080260 to 0x7f080262.
     */
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f08025d;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f08025e;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f08025f;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f080260;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080261;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080262;
    /**
     * Backward and forward each have four entries (base, _disabled, _nor, _selected), while exits
     * and refresh below have three, with no _disabled form, so a disabled look can only be named
     * for the first two.
     */
    public static final int mbridge_cm_backward = 0x7f080263;
    public static final int mbridge_cm_backward_disabled = 0x7f080264;
    public static final int mbridge_cm_backward_nor = 0x7f080265;
    public static final int mbridge_cm_backward_selected = 0x7f080266;
    public static final int mbridge_cm_browser = 0x7f080267;
    public static final int mbridge_cm_btn_shake = 0x7f080268;
    public static final int mbridge_cm_circle_50black = 0x7f080269;
    public static final int mbridge_cm_end_animation = 0x7f08026a;
    public static final int mbridge_cm_exits = 0x7f08026b;
    public static final int mbridge_cm_exits_nor = 0x7f08026c;
    public static final int mbridge_cm_exits_selected = 0x7f08026d;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f08026e;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f08026f;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080270;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080271;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080272;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080273;
    public static final int mbridge_cm_forward = 0x7f080274;
    public static final int mbridge_cm_forward_disabled = 0x7f080275;
    public static final int mbridge_cm_forward_nor = 0x7f080276;
    public static final int mbridge_cm_forward_selected = 0x7f080277;
    public static final int mbridge_cm_head = 0x7f080278;
    public static final int mbridge_cm_highlight = 0x7f080279;
    /**
     * Three progress entries, mbridge_cm_progress, _drawable and _icon, are separate IDs
     * 0x7f08027a to 0x7f08027c.
     */
    public static final int mbridge_cm_progress = 0x7f08027a;
    public static final int mbridge_cm_progress_drawable = 0x7f08027b;
    public static final int mbridge_cm_progress_icon = 0x7f08027c;
    public static final int mbridge_cm_refresh = 0x7f08027d;
    public static final int mbridge_cm_refresh_nor = 0x7f08027e;
    public static final int mbridge_cm_refresh_selected = 0x7f08027f;
    public static final int mbridge_cm_tail = 0x7f080280;
    public static final int mbridge_demo_star_nor = 0x7f080281;
    public static final int mbridge_demo_star_sel = 0x7f080282;
    /**
     * Two entries sharing the download_message prefix, 0x7f080283 and 0x7f080284; their names
     * differ in more than the _sel and _nor endings, so code must use each exact name as written.
     */
    public static final int mbridge_download_message_dialog_star_sel = 0x7f080283;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f080284;
    public static final int mbridge_finger_media_control = 0x7f080285;
    public static final int mbridge_icon_click_circle = 0x7f080286;
    public static final int mbridge_icon_click_hand = 0x7f080287;
    public static final int mbridge_icon_play_bg = 0x7f080288;
    public static final int mbridge_native_bg_loading_camera = 0x7f080289;
    public static final int mbridge_nativex_close = 0x7f08028a;
    public static final int mbridge_nativex_cta_land_nor = 0x7f08028b;
    public static final int mbridge_nativex_cta_land_pre = 0x7f08028c;
    public static final int mbridge_nativex_cta_por_nor = 0x7f08028d;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08028e;
    public static final int mbridge_nativex_full_land_close = 0x7f08028f;
    public static final int mbridge_nativex_full_protial_close = 0x7f080290;
    public static final int mbridge_nativex_fullview_background = 0x7f080291;
    public static final int mbridge_nativex_pause = 0x7f080292;
    public static final int mbridge_nativex_play = 0x7f080293;
    public static final int mbridge_nativex_play_bg = 0x7f080294;
    public static final int mbridge_nativex_play_progress = 0x7f080295;
    /**
     * The eight numbered sound entries run consecutively from 0x7f080296 for sound1 to 0x7f08029d
     * for sound8, so sound1 plus 3 equals sound4's value 0x7f080299; any arithmetic like that
     * holds only while these values stay consecutive.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080296;
    public static final int mbridge_nativex_sound2 = 0x7f080297;
    public static final int mbridge_nativex_sound3 = 0x7f080298;
    public static final int mbridge_nativex_sound4 = 0x7f080299;
    public static final int mbridge_nativex_sound5 = 0x7f08029a;
    public static final int mbridge_nativex_sound6 = 0x7f08029b;
    public static final int mbridge_nativex_sound7 = 0x7f08029c;
    public static final int mbridge_nativex_sound8 = 0x7f08029d;
    /**
     * The sound_animation, sound_bg, sound_close and sound_open entries follow the numbered run at
     * 0x7f08029e to 0x7f0802a1, so an offset past sound8 lands on them rather than on a ninth
     * frame.
     */
    public static final int mbridge_nativex_sound_animation = 0x7f08029e;
    /**
     * Same name as R$color.mbridge_nativex_sound_bg but a different value, 0x7f08029f against
     * 0x7f060082.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f08029f;
    public static final int mbridge_nativex_sound_close = 0x7f0802a0;
    public static final int mbridge_nativex_sound_open = 0x7f0802a1;
    public static final int mbridge_order_layout_list_bg = 0x7f0802a2;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0802a3;
    public static final int mbridge_reward_close = 0x7f0802a4;
    public static final int mbridge_reward_close_ec = 0x7f0802a5;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f0802a6;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f0802a7;
    public static final int mbridge_reward_end_land_shape = 0x7f0802a8;
    public static final int mbridge_reward_end_pager_logo = 0x7f0802a9;
    public static final int mbridge_reward_end_shape_oval = 0x7f0802aa;
    /**
     * Flag entries exist only for cn and en, one ID each.
     */
    public static final int mbridge_reward_flag_cn = 0x7f0802ab;
    public static final int mbridge_reward_flag_en = 0x7f0802ac;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f0802ad;
    public static final int mbridge_reward_notice = 0x7f0802ae;
    public static final int mbridge_reward_popview_close = 0x7f0802af;
    public static final int mbridge_reward_shape_choice = 0x7f0802b0;
    public static final int mbridge_reward_shape_choice_rl = 0x7f0802b1;
    public static final int mbridge_reward_shape_end_pager = 0x7f0802b2;
    public static final int mbridge_reward_shape_mf_selector = 0x7f0802b3;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0802b4;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0802b5;
    public static final int mbridge_reward_shape_order = 0x7f0802b6;
    public static final int mbridge_reward_shape_order_history = 0x7f0802b7;
    public static final int mbridge_reward_shape_progress = 0x7f0802b8;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0802b9;
    public static final int mbridge_reward_sound_close = 0x7f0802ba;
    public static final int mbridge_reward_sound_open = 0x7f0802bb;
    /**
     * Each language from arabia to russian has a _land and a _por entry with adjacent values, land
     * first, for example 0x7f0802bc and 0x7f0802bd for arabia; that makes seven pairs, fourteen
     * IDs ending at 0x7f0802c9.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f0802bc;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f0802bd;
    public static final int mbridge_reward_two_title_en_land = 0x7f0802be;
    public static final int mbridge_reward_two_title_en_por = 0x7f0802bf;
    public static final int mbridge_reward_two_title_france_land = 0x7f0802c0;
    public static final int mbridge_reward_two_title_france_por = 0x7f0802c1;
    public static final int mbridge_reward_two_title_germany_land = 0x7f0802c2;
    public static final int mbridge_reward_two_title_germany_por = 0x7f0802c3;
    public static final int mbridge_reward_two_title_japan_land = 0x7f0802c4;
    public static final int mbridge_reward_two_title_japan_por = 0x7f0802c5;
    public static final int mbridge_reward_two_title_korea_land = 0x7f0802c6;
    public static final int mbridge_reward_two_title_korea_por = 0x7f0802c7;
    public static final int mbridge_reward_two_title_russian_land = 0x7f0802c8;
    public static final int mbridge_reward_two_title_russian_por = 0x7f0802c9;
    /**
     * The zh and zh_trad entries break the pair pattern: each is a single ID with no _land or _por
     * form.
     */
    public static final int mbridge_reward_two_title_zh = 0x7f0802ca;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f0802cb;
    public static final int mbridge_reward_user = 0x7f0802cc;
    /**
     * The two vast_end entries, close at 0x7f0802cd and ok at 0x7f0802ce, are separate images
     * rather than states of one name.
     */
    public static final int mbridge_reward_vast_end_close = 0x7f0802cd;
    public static final int mbridge_reward_vast_end_ok = 0x7f0802ce;
    public static final int mbridge_reward_video_icon = 0x7f0802cf;
    public static final int mbridge_reward_video_progress_bg = 0x7f0802d0;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0802d1;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0802d2;
    public static final int mbridge_shape_btn = 0x7f0802d3;
    public static final int mbridge_shape_line = 0x7f0802d4;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0802d5;
    public static final int mbridge_slide_hand = 0x7f0802d6;
    public static final int mbridge_slide_rightarrow = 0x7f0802d7;
    /**
     * Three splash button backgrounds, gray, gray_55 and green, each have their own ID; the _55
     * suffix marks a separate entry, not a variant computed from the gray one.
     */
    public static final int mbridge_splash_button_bg_gray = 0x7f0802d8;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0802d9;
    public static final int mbridge_splash_button_bg_green = 0x7f0802da;
    public static final int mbridge_splash_close_bg = 0x7f0802db;
    public static final int mbridge_splash_notice = 0x7f0802dc;
    /**
     * Star entries for the video common views, full, full_while and half, sit at 0x7f0802dd to
     * 0x7f0802df.
     */
    public static final int mbridge_video_common_full_star = 0x7f0802dd;
    public static final int mbridge_video_common_full_while_star = 0x7f0802de;
    /**
     * Highest value in the class, 0x7f0802df; an ID missing from the packaged resource table makes
     * an Android Resources lookup throw Resources.NotFoundException.
     */
    public static final int mbridge_video_common_half_star = 0x7f0802df;

    /**
     * Private and empty, so other classes can't create instances and the class serves only as a
     * holder for the constants above.
     */
    private R$drawable() {
    }
}
