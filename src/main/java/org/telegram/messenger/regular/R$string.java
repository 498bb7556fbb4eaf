/*
 * Maps 23 string names to int resource IDs from 0x7f10247c to 0x7f102492, held as constant
 * variables and copied into reading classes at compile time. An ID names one entry whatever the
 * locale, and Android resolves the text for the current configuration at lookup.
 */
package org.telegram.messenger.regular;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f10247c;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f10247d;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f10247e;
    /**
     * The six dialog_content entries, 0x7f10247f to 0x7f102484, are separate strings, one per
     * option name.
     */
    public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f10247f;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f102480;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f102481;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f102482;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f102483;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f102484;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f102485;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f102486;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f102487;
    public static final int mbridge_reward_appdesc = 0x7f102488;
    public static final int mbridge_reward_apptitle = 0x7f102489;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f10248a;
    public static final int mbridge_reward_endcard_ad = 0x7f10248b;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f10248c;
    public static final int mbridge_reward_heat_count_unit = 0x7f10248d;
    public static final int mbridge_reward_install = 0x7f10248e;
    /**
     * The three reward_time entries, complete, left and left_skip_time, are distinct IDs
     * 0x7f10248f to 0x7f102491.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f10248f;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f102490;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f102491;
    public static final int mbridge_reward_viewed_text_str = 0x7f102492;

    /**
     * Private, so other classes can't create an instance.
     */
    private R$string() {
    }
}
