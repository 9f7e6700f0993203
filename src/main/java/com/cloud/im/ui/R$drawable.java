/*
 * Maps drawable names to int ids for the package com.cloud.im.ui. Every member is a public static
 * final int set from a literal, so the class keeps no mutable state, has no methods and needs no
 * instances or initialization order. Each value is the kind of id that Android calls taking a
 * drawable id accept, such as Context.getDrawable(int) or View.setBackgroundResource(int). The
 * values are pairwise distinct and rise strictly from top to bottom, in step with the names, which
 * run in ascending character order.
 */
package com.cloud.im.ui;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and the ids are reached only by static access such as R$drawable.im_badge. Because
 * '$' is part of this top-level class name, references must spell the name in full, dollar sign
 * included.
 */
public final class R$drawable {

        /**
         * Each initializer is a literal, so javac folds the value into every class that reads the
         * field. After a value here changes, classes compiled against the old value keep the old
         * number until they are recompiled too. The fields from here to abc_vector_test form one
         * unbroken run: 2131230737 through 2131230822 is 86 values, one per abc_ field, each one
         * greater than the last.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
        /**
         * Each field is a constant expression, so each can serve as a case label in a switch over
         * a drawable id. Java requires the labels in one switch to differ, which these values do.
         * For example, cases im_msg_ok and im_msg_failed compile together because 2131231974 and
         * 2131231953 differ.
         */
        public static final int abc_action_bar_item_background_material = 2131230738;
        public static final int abc_btn_borderless_material = 2131230739;
        public static final int abc_btn_check_material = 2131230740;
        public static final int abc_btn_check_material_anim = 2131230741;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
        public static final int abc_btn_colored_material = 2131230744;
        public static final int abc_btn_default_mtrl_shape = 2131230745;
        public static final int abc_btn_radio_material = 2131230746;
        public static final int abc_btn_radio_material_anim = 2131230747;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
        /**
         * Ids belong to names, not positions. Even where neighbours differ by exactly one, as the
         * two abc_btn_switch_to_on_mtrl_ fields do here (2131230750 and 2131230751), fetch each by
         * its own field rather than by adding an offset to another, because nothing in the class
         * ties one value to another.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
        public static final int abc_cab_background_internal_bg = 2131230752;
        public static final int abc_cab_background_top_material = 2131230753;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
        public static final int abc_control_background_material = 2131230755;
        public static final int abc_dialog_material_background = 2131230756;
        public static final int abc_edit_text_material = 2131230757;
        public static final int abc_ic_ab_back_material = 2131230758;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
        public static final int abc_ic_clear_material = 2131230760;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
        public static final int abc_ic_go_search_api_material = 2131230762;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
        public static final int abc_ic_menu_overflow_material = 2131230765;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
        public static final int abc_ic_search_api_material = 2131230769;
        public static final int abc_ic_star_black_16dp = 2131230770;
        public static final int abc_ic_star_black_36dp = 2131230771;
        public static final int abc_ic_star_black_48dp = 2131230772;
        public static final int abc_ic_star_half_black_16dp = 2131230773;
        public static final int abc_ic_star_half_black_36dp = 2131230774;
        public static final int abc_ic_star_half_black_48dp = 2131230775;
        public static final int abc_ic_voice_search_api_material = 2131230776;
        public static final int abc_item_background_holo_dark = 2131230777;
        public static final int abc_item_background_holo_light = 2131230778;
        public static final int abc_list_divider_material = 2131230779;
        public static final int abc_list_divider_mtrl_alpha = 2131230780;
        public static final int abc_list_focused_holo = 2131230781;
        public static final int abc_list_longpressed_holo = 2131230782;
        public static final int abc_list_pressed_holo_dark = 2131230783;
        public static final int abc_list_pressed_holo_light = 2131230784;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
        public static final int abc_list_selector_background_transition_holo_light = 2131230786;
        public static final int abc_list_selector_disabled_holo_dark = 2131230787;
        public static final int abc_list_selector_disabled_holo_light = 2131230788;
        public static final int abc_list_selector_holo_dark = 2131230789;
        public static final int abc_list_selector_holo_light = 2131230790;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
        public static final int abc_popup_background_mtrl_mult = 2131230792;
        public static final int abc_ratingbar_indicator_material = 2131230793;
        public static final int abc_ratingbar_material = 2131230794;
        public static final int abc_ratingbar_small_material = 2131230795;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
        public static final int abc_seekbar_thumb_material = 2131230801;
        public static final int abc_seekbar_tick_mark_material = 2131230802;
        public static final int abc_seekbar_track_material = 2131230803;
        public static final int abc_spinner_mtrl_am_alpha = 2131230804;
        public static final int abc_spinner_textfield_background_material = 2131230805;
        public static final int abc_switch_thumb_material = 2131230806;
        public static final int abc_switch_track_mtrl_alpha = 2131230807;
        public static final int abc_tab_indicator_material = 2131230808;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
        public static final int abc_text_cursor_material = 2131230810;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
        public static final int abc_textfield_default_mtrl_alpha = 2131230818;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
        public static final int abc_textfield_search_material = 2131230821;
        /**
         * Steps between neighbours vary. After this field's 2131230822, the next value is
         * 2131231004, which is 182 higher. A field's place in the list therefore cannot be
         * computed from its value, nor the reverse.
         */
        public static final int abc_vector_test = 2131230822;
        /**
         * The two avd_ ids are adjacent: 2131231004 and 2131231005.
         */
        public static final int avd_hide_password = 2131231004;
        public static final int avd_show_password = 2131231005;
        /**
         * The btn_checkbox_ fields hold 2131231162 to 2131231165, and btn_radio_ resumes at
         * 2131231168, skipping two integers, so the eight btn_ fields are not one contiguous
         * block. A range test such as id >= btn_checkbox_checked_mtrl && id <=
         * btn_radio_on_to_off_mtrl_animation would also accept 2131231166 and 2131231167, which no
         * field here holds.
         */
        public static final int btn_checkbox_checked_mtrl = 2131231162;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231163;
        public static final int btn_checkbox_unchecked_mtrl = 2131231164;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231165;
        public static final int btn_radio_off_mtrl = 2131231168;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131231169;
        public static final int btn_radio_on_mtrl = 2131231170;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131231171;
        /**
         * The two common_pass fields hold adjacent values, 2131231238 and 2131231239.
         */
        public static final int common_pass = 2131231238;
        public static final int common_pass_top = 2131231239;
        /**
         * The six design_ ids run without a gap from 2131231367 to 2131231372.
         */
        public static final int design_bottom_navigation_item_background = 2131231367;
        public static final int design_fab_background = 2131231368;
        public static final int design_ic_visibility = 2131231369;
        public static final int design_ic_visibility_off = 2131231370;
        public static final int design_password_eye = 2131231371;
        public static final int design_snackbar_background = 2131231372;
        /**
         * The three ic_mtrl_chip_ ids are consecutive, from 2131231547 to 2131231549.
         */
        public static final int ic_mtrl_chip_checked_black = 2131231547;
        public static final int ic_mtrl_chip_checked_circle = 2131231548;
        public static final int ic_mtrl_chip_close_circle = 2131231549;
        /**
         * The im_ fields, spanning 2131231840 to 2131232009, are the largest group. Within it,
         * values climb with name order but leave gaps: im_badge holds 2131231841, while
         * im_common_circle_white holds 2131231846.
         */
        public static final int im_arrow_right = 2131231840;
        public static final int im_badge = 2131231841;
        public static final int im_common_circle_white = 2131231846;
        public static final int im_conversation_ad_video = 2131231850;
        public static final int im_conversation_avatar_bg = 2131231851;
        public static final int im_conversation_task_n = 2131231852;
        public static final int im_conversation_task_s = 2131231853;
        public static final int im_default_head = 2131231856;
        public static final int im_default_net_drawable = 2131231857;
        public static final int im_edit_text_bg = 2131231858;
        public static final int im_edit_text_cursor = 2131231859;
        /**
         * From im_image_circle_progress (2131231869) to im_live_btn_bg_selector (2131231907), the
         * values run without a gap: 39 fields and 39 consecutive ids.
         */
        public static final int im_image_circle_progress = 2131231869;
        public static final int im_image_dot_n = 2131231870;
        public static final int im_image_dot_s = 2131231871;
        /**
         * A field whose name ends in _selector holds a plain int like its neighbours. Nothing in
         * this class records what kind of drawable stands behind an id, so that must be learned
         * from the resource the id names.
         */
        public static final int im_image_dot_selector = 2131231872;
        public static final int im_input_answer_bg_selector = 2131231873;
        public static final int im_input_answer_text_color_selector = 2131231874;
        public static final int im_input_blocker_bg_selector = 2131231875;
        public static final int im_input_blocker_text_color_selector = 2131231876;
        public static final int im_input_gift_arrow = 2131231877;
        public static final int im_input_gift_arrow_top = 2131231878;
        public static final int im_input_gift_bg = 2131231879;
        public static final int im_input_gift_btn_bg_left_selector = 2131231880;
        public static final int im_input_gift_btn_bg_right_selector = 2131231881;
        public static final int im_input_gift_btn_bg_selector = 2131231882;
        public static final int im_input_gift_coin = 2131231883;
        public static final int im_input_gift_diamond = 2131231884;
        public static final int im_input_gift_dot_selector = 2131231885;
        public static final int im_input_gift_global = 2131231886;
        public static final int im_input_gift_indicator_global = 2131231887;
        public static final int im_input_gift_item_bg_selector = 2131231888;
        public static final int im_input_gift_popup_window_bg = 2131231889;
        public static final int im_input_gift_popup_window_bg2 = 2131231890;
        public static final int im_input_gift_popup_window_scrollbar_bg = 2131231891;
        public static final int im_input_keyboard = 2131231892;
        public static final int im_input_menu_camera = 2131231893;
        public static final int im_input_menu_gift = 2131231894;
        public static final int im_input_menu_picture = 2131231895;
        public static final int im_input_menu_quick = 2131231896;
        public static final int im_input_menu_video = 2131231897;
        public static final int im_input_menu_voice = 2131231898;
        public static final int im_input_send = 2131231899;
        public static final int im_input_speak_bg = 2131231900;
        public static final int im_input_voice = 2131231901;
        public static final int im_input_voice_recorder_accent = 2131231902;
        public static final int im_input_voice_recorder_bg = 2131231903;
        public static final int im_input_voice_recorder_clip = 2131231904;
        public static final int im_input_voice_recorder_gray = 2131231905;
        public static final int im_list_badge = 2131231906;
        public static final int im_live_btn_bg_selector = 2131231907;
        /**
         * A second gap-free run starts here: im_live_edit_text_bg at 2131231911 through
         * im_live_input_send_bg at 2131231944, 34 fields in all.
         */
        public static final int im_live_edit_text_bg = 2131231911;
        public static final int im_live_gift_common_view_bg = 2131231912;
        public static final int im_live_gift_global_view_bg = 2131231913;
        public static final int im_live_input_edit_text_bg = 2131231914;
        public static final int im_live_input_edit_text_bg2 = 2131231915;
        public static final int im_live_input_emoji_bg = 2131231916;
        public static final int im_live_input_emoji_dot_selector = 2131231917;
        public static final int im_live_input_emoji_item_bg_selector = 2131231918;
        public static final int im_live_input_gift_arrow_top = 2131231919;
        public static final int im_live_input_gift_bg = 2131231920;
        public static final int im_live_input_gift_btn_bg_left_selector = 2131231921;
        public static final int im_live_input_gift_btn_bg_right_selector = 2131231922;
        public static final int im_live_input_gift_dot_selector = 2131231923;
        public static final int im_live_input_gift_item_bg_selector = 2131231924;
        public static final int im_live_input_gift_member_bg_selector = 2131231925;
        public static final int im_live_input_gift_member_check = 2131231926;
        public static final int im_live_input_gift_member_num_bg = 2131231927;
        public static final int im_live_input_gift_popup_window_bg = 2131231928;
        public static final int im_live_input_gift_title_check_n = 2131231929;
        public static final int im_live_input_gift_title_check_s = 2131231930;
        public static final int im_live_input_gift_title_check_selector = 2131231931;
        public static final int im_live_input_menu_emoji_off = 2131231932;
        public static final int im_live_input_menu_emoji_on = 2131231933;
        public static final int im_live_input_menu_gift = 2131231934;
        public static final int im_live_input_menu_music_playing = 2131231935;
        public static final int im_live_input_menu_music_start = 2131231936;
        public static final int im_live_input_menu_share = 2131231937;
        public static final int im_live_input_menu_speak_forbidden = 2131231938;
        public static final int im_live_input_menu_speak_off = 2131231939;
        public static final int im_live_input_menu_speak_on = 2131231940;
        public static final int im_live_input_menu_voice_off = 2131231941;
        public static final int im_live_input_menu_voice_on = 2131231942;
        public static final int im_live_input_send = 2131231943;
        public static final int im_live_input_send_bg = 2131231944;
        /**
         * A third run starts here: im_live_message_arrow at 2131231948 through
         * im_msg_voice_send_frame_3 at 2131231999. At 52 fields, it is the longest unbroken
         * stretch among the im_ ids.
         */
        public static final int im_live_message_arrow = 2131231948;
        public static final int im_live_message_new_bg = 2131231949;
        public static final int im_live_msg_item_bg = 2131231950;
        public static final int im_live_video_gift_request_bg = 2131231951;
        public static final int im_live_video_translate = 2131231952;
        public static final int im_msg_failed = 2131231953;
        public static final int im_msg_gift_bg_recv = 2131231954;
        public static final int im_msg_gift_bg_sent = 2131231955;
        public static final int im_msg_gift_extent_bg = 2131231956;
        public static final int im_msg_gift_request_bg = 2131231957;
        public static final int im_msg_gift_request_bg_recv = 2131231958;
        public static final int im_msg_gift_request_bg_sent = 2131231959;
        public static final int im_msg_gift_request_line_bg = 2131231960;
        public static final int im_msg_guide_bg = 2131231961;
        public static final int im_msg_guide_left = 2131231962;
        public static final int im_msg_guide_right = 2131231963;
        public static final int im_msg_image_bg = 2131231964;
        public static final int im_msg_item_bg_recv = 2131231965;
        public static final int im_msg_item_bg_sent = 2131231966;
        public static final int im_msg_like_icon = 2131231967;
        public static final int im_msg_loading = 2131231968;
        public static final int im_msg_loading_image = 2131231969;
        public static final int im_msg_loading_image2 = 2131231970;
        public static final int im_msg_loading_progress = 2131231971;
        public static final int im_msg_loading_progress_image = 2131231972;
        public static final int im_msg_loading_progress_image2 = 2131231973;
        public static final int im_msg_ok = 2131231974;
        public static final int im_msg_privacy_pic_bg = 2131231975;
        public static final int im_msg_privacy_pic_expired = 2131231976;
        public static final int im_msg_privacy_pic_title_bg_recv_expired = 2131231977;
        public static final int im_msg_privacy_pic_title_bg_recv_locked = 2131231978;
        public static final int im_msg_privacy_pic_title_bg_recv_unlocked = 2131231979;
        public static final int im_msg_privacy_pic_title_bg_sent = 2131231980;
        public static final int im_msg_simple_extent_bg = 2131231981;
        public static final int im_msg_tips_ok = 2131231982;
        public static final int im_msg_tips_org = 2131231983;
        public static final int im_msg_tips_warning = 2131231984;
        public static final int im_msg_translate = 2131231985;
        public static final int im_msg_unread = 2131231986;
        public static final int im_msg_video_call_recv = 2131231987;
        public static final int im_msg_video_call_sent = 2131231988;
        public static final int im_msg_view_icon = 2131231989;
        public static final int im_msg_voice_anim_recv = 2131231990;
        public static final int im_msg_voice_anim_send = 2131231991;
        public static final int im_msg_voice_call_recv = 2131231992;
        public static final int im_msg_voice_call_sent = 2131231993;
        /**
         * The three recv frames are consecutive (2131231994, 2131231995, 2131231996), and so are
         * the three send frames that follow. Indexing a frame as im_msg_voice_recv_frame_1 + n
         * works only while that adjacency holds, whereas reading each frame by its field keeps
         * working if the values move.
         */
        public static final int im_msg_voice_recv_frame_1 = 2131231994;
        public static final int im_msg_voice_recv_frame_2 = 2131231995;
        public static final int im_msg_voice_recv_frame_3 = 2131231996;
        public static final int im_msg_voice_send_frame_1 = 2131231997;
        public static final int im_msg_voice_send_frame_2 = 2131231998;
        public static final int im_msg_voice_send_frame_3 = 2131231999;
        /**
         * The last im_ fields are spaced unevenly: 2131232003, 2131232004 and 2131232005, then
         * 2131232007 and 2131232009.
         */
        public static final int im_private_coins_icon = 2131232003;
        public static final int im_private_fill = 2131232004;
        public static final int im_private_suc = 2131232005;
        public static final int im_shadow_menu = 2131232007;
        public static final int im_status_online_selector = 2131232009;
        /**
         * The two mtrl_ ids are adjacent: 2131232290 and 2131232291.
         */
        public static final int mtrl_snackbar_background = 2131232290;
        public static final int mtrl_tabs_default_indicator = 2131232291;
        public static final int navigation_empty_icon = 2131232295;
        /**
         * The eleven notification_ fields run from 2131232301 to 2131232311.
         * notify_panel_notification_icon_bg carries the same run on to 2131232312, so a block of
         * 12 consecutive ids crosses two name prefixes.
         */
        public static final int notification_action_background = 2131232301;
        public static final int notification_bg = 2131232302;
        public static final int notification_bg_low = 2131232303;
        public static final int notification_bg_low_normal = 2131232304;
        public static final int notification_bg_low_pressed = 2131232305;
        public static final int notification_bg_normal = 2131232306;
        public static final int notification_bg_normal_pressed = 2131232307;
        public static final int notification_icon_background = 2131232308;
        public static final int notification_template_icon_bg = 2131232309;
        public static final int notification_template_icon_low_bg = 2131232310;
        public static final int notification_tile_bg = 2131232311;
        public static final int notify_panel_notification_icon_bg = 2131232312;
        /**
         * permission_shape_wait_background stands alone at 2131232344, with no neighbour one above
         * or below it.
         */
        public static final int permission_shape_wait_background = 2131232344;
        /**
         * The tooltip pair holds 2131232449 and 2131232450. 2131232450 is the largest value in the
         * class, so any id above it cannot match a field here.
         */
        public static final int tooltip_frame_dark = 2131232449;
        public static final int tooltip_frame_light = 2131232450;
        /**
         * This is the sole constructor, so the compiler adds no public default one. Because the
         * class is public, removing this constructor would let new R$drawable() compile in any
         * package.
         */
        private R$drawable() {}
}
