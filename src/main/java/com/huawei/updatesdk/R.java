package com.huawei.updatesdk;

public final class R {
	public static final class anim {
		public static final int begind_view_fade_in = 2131165184;
		public static final int begind_view_fade_out = 2131165185;
		public static final int hw_cloud_dialog_in = 2131165186;
		public static final int hw_cloud_dialog_out = 2131165187;
	}

	public static final class attr {
		public static final int HwCloudAlertDialogStyle = 2131230720;
		public static final int allowStacking = 2131230721;
		public static final int buttonIconDimen = 2131230722;
		public static final int buttonPanelSideLayout = 2131230723;
		public static final int hwid_button_theme = 2131230724;
		public static final int hwid_color_policy = 2131230725;
		public static final int hwid_corner_radius = 2131230726;
		public static final int layout = 2131230727;
		public static final int listItemLayout = 2131230728;
		public static final int listLayout = 2131230729;
		public static final int multiChoiceItemLayout = 2131230730;
		public static final int paddingBottomNoButtons = 2131230731;
		public static final int paddingTopNoTitle = 2131230732;
		public static final int showTitle = 2131230733;
		public static final int singleChoiceItemLayout = 2131230734;
	}

	public static final class color {
		public static final int colorAccent = 2130771968;

		public static final int colorBlack = 2130771969;

		public static final int colorPrimary = 2130771970;

		public static final int colorPrimaryDark = 2130771971;

		public static final int emui_color_gray_1 = 2130771972;

		public static final int emui_color_gray_10 = 2130771973;

		public static final int emui_color_gray_7 = 2130771974;

		public static final int hw_cloud_dialog_bg = 2130771975;

		public static final int hw_cloud_dialog_button_error = 2130771976;

		public static final int hw_cloud_dialog_button_normal = 2130771977;

		public static final int hw_cloud_dialog_button_pressed = 2130771978;

		public static final int hw_cloud_dialog_button_strong = 2130771979;

		public static final int hw_cloud_dialog_button_strong_text_color = 2130771980;

		public static final int hw_cloud_dialog_button_text_color = 2130771981;

		public static final int hw_cloud_dialog_list_divider = 2130771982;

		public static final int hw_cloud_dialog_msg = 2130771983;

		public static final int hw_cloud_dialog_subtitle_text_color = 2130771984;

		public static final int hw_cloud_dialog_title_text_color = 2130771985;

		public static final int hw_cloud_watch_dialog_button_normal = 2130771986;

		public static final int hw_cloud_watch_dialog_button_pressed = 2130771987;

		public static final int hw_cloud_watch_dialog_button_text_color = 2130771988;

		public static final int hwid_auth_button_color_black = 2130771989;

		public static final int hwid_auth_button_color_border = 2130771990;

		public static final int hwid_auth_button_color_gray = 2130771991;

		public static final int hwid_auth_button_color_red = 2130771992;

		public static final int hwid_auth_button_color_text_black = 2130771993;

		public static final int hwid_auth_button_color_text_white = 2130771994;

		public static final int hwid_auth_button_color_white = 2130771995;

		public static final int tm = 2130771996;

		public static final int tv_dialog_bg = 2130771997;

		public static final int upsdk_color_gray_1 = 2130771998;

		public static final int upsdk_color_gray_10 = 2130771999;

		public static final int upsdk_color_gray_7 = 2130772000;
	}

	public static final class dimen {
		public static final int hw_cloud_alert_dialog_button_dimen = 2131296256;

		public static final int hw_cloud_dialog_button_corner_radius = 2131296257;

		public static final int hw_cloud_dialog_button_divider_height = 2131296258;

		public static final int hw_cloud_dialog_button_divider_width = 2131296259;

		public static final int hw_cloud_dialog_button_horizontal_divider_strong_width = 2131296260;

		public static final int hw_cloud_dialog_button_insert_dimen = 2131296261;

		public static final int hw_cloud_dialog_button_margin = 2131296262;

		public static final int hw_cloud_dialog_button_padding_dimen = 2131296263;

		public static final int hw_cloud_dialog_button_space_min = 2131296264;

		public static final int hw_cloud_dialog_button_text_size = 2131296265;

		public static final int hw_cloud_dialog_button_vertical_divider_bottom_height = 2131296266;

		public static final int hw_cloud_dialog_button_vertical_divider_height = 2131296267;

		public static final int hw_cloud_dialog_corner_radius = 2131296268;

		public static final int hw_cloud_dialog_item_text_size = 2131296269;

		public static final int hw_cloud_dialog_margin_bottom = 2131296270;

		public static final int hw_cloud_dialog_margin_end = 2131296271;

		public static final int hw_cloud_dialog_margin_start = 2131296272;

		public static final int hw_cloud_dialog_min_button_text_size = 2131296273;

		public static final int hw_cloud_dialog_msg_text_size = 2131296274;

		public static final int hw_cloud_dialog_preferred_padding = 2131296275;

		public static final int hw_cloud_dialog_space_dimen = 2131296276;

		public static final int hw_cloud_dialog_subtitle_text_size = 2131296277;

		public static final int hw_cloud_dialog_title_bottom_padding = 2131296278;

		public static final int hw_cloud_dialog_title_layout_max_height = 2131296279;

		public static final int hw_cloud_dialog_title_layout_min_height = 2131296280;

		public static final int hw_cloud_dialog_title_left_padding = 2131296281;

		public static final int hw_cloud_dialog_title_right_padding = 2131296282;

		public static final int hw_cloud_dialog_title_text_size = 2131296283;

		public static final int hw_cloud_dialog_title_top_padding = 2131296284;

		public static final int hw_cloud_list_padding_bottom_no_buttons = 2131296285;

		public static final int hw_cloud_list_padding_top_no_title = 2131296286;

		public static final int hw_cloud_list_preferred_item_padding_left = 2131296287;

		public static final int hw_cloud_list_preferred_item_padding_right = 2131296288;

		public static final int hw_cloud_listpreferred_item_height_small = 2131296289;

		public static final int hw_cloud_select_dialog_padding_start_material = 2131296290;

		public static final int jos_alert_dialog_radius = 2131296291;

		public static final int upsdk_margin_l = 2131296292;

		public static final int upsdk_margin_m = 2131296293;

		public static final int upsdk_margin_xs = 2131296294;

		public static final int upsdk_master_body_2 = 2131296295;

		public static final int upsdk_master_subtitle = 2131296296;
	}

	public static final class drawable {
		public static final int app_launcher = 2130837504;

		public static final int bg_3 = 2130837505;

		public static final int loading_01 = 2130837506;

		public static final int loading_02 = 2130837507;

		public static final int loading_03 = 2130837508;

		public static final int loading_04 = 2130837509;

		public static final int loading_05 = 2130837510;

		public static final int loading_06 = 2130837511;

		public static final int loading_07 = 2130837512;

		public static final int network_disconnected = 2130837513;

		public static final int only_app_icon = 2130837514;

		public static final int only_h5_loading = 2130837515;

		public static final int btn_hw_text_singin_light_red = 2130837516;

		public static final int c_buoycircle_hide_float_eye_off_gray = 2130837517;

		public static final int c_buoycircle_hide_float_top = 2130837518;

		public static final int c_buoycircle_hide_guide = 2130837519;

		public static final int c_buoycircle_hide_shape = 2130837520;

		public static final int c_buoycircle_hide_shape_red = 2130837521;

		public static final int c_buoycircle_icon = 2130837522;

		public static final int c_buoycircle_icon_normal = 2130837523;

		public static final int c_buoycircle_red_dot = 2130837524;

		public static final int core_common_corners_bg = 2130837525;

		public static final int core_corner_title = 2130837526;

		public static final int dialog_insert_bg = 2130837527;

		public static final int dialog_login_check_checked = 2130837528;

		public static final int dialog_login_check_uncheck = 2130837529;

		public static final int dialog_login_checkbox = 2130837530;

		public static final int dialog_origin_shape = 2130837531;

		public static final int hms_core_icon = 2130837532;

		public static final int hms_game_achievement_bg_shape = 2130837533;

		public static final int hms_game_achievement_finish = 2130837534;

		public static final int hw_cloud_dialog_bg = 2130837535;

		public static final int hw_cloud_dialog_button_bg = 2130837536;

		public static final int hw_cloud_dialog_button_bg_blue = 2130837537;

		public static final int hw_cloud_dialog_button_bg_without_insert = 2130837538;

		public static final int hw_cloud_dialog_button_bg_without_insert_blue = 2130837539;

		public static final int hw_cloud_dialog_button_normal = 2130837540;

		public static final int hw_cloud_dialog_button_normal_blue = 2130837541;

		public static final int hw_cloud_dialog_button_pressed = 2130837542;

		public static final int hw_cloud_dialog_button_pressed_blue = 2130837543;

		public static final int hw_cloud_dialog_divider = 2130837544;

		public static final int hw_cloud_dialog_insert = 2130837545;

		public static final int hwid_auth_button_background = 2130837546;

		public static final int hwid_auth_button_normal = 2130837547;

		public static final int hwid_auth_button_round_black = 2130837548;

		public static final int hwid_auth_button_round_normal = 2130837549;

		public static final int hwid_auth_button_round_white = 2130837550;

		public static final int hwid_auth_button_white = 2130837551;

		public static final int jos_alertdialog_bg = 2130837552;

		public static final int shape_dialog_ios = 2130837553;

		public static final int upsdk_cancel_bg = 2130837554;

		public static final int upsdk_cancel_normal = 2130837555;

		public static final int upsdk_cancel_pressed_bg = 2130837556;

		public static final int upsdk_third_download_bg = 2130837557;

		public static final int xy_login_bg_huawei = 2130837558;
	}

	public static final class id {
		public static final int achievement_finish_text = 2130903048;

		public static final int achievemnet_notice_view = 2130903049;

		public static final int action = 2130903050;

		public static final int alertTitle = 2130903051;

		public static final int allsize_textview = 2130903052;

		public static final int analytics_kit_onclick_timestamp_id = 2130903053;

		public static final int appsize_textview = 2130903054;

		public static final int btn_ok = 2130903055;

		public static final int btn_subscribe_ok = 2130903056;

		public static final int buttonPanel = 2130903057;

		public static final int button_container = 2130903058;

		public static final int cancel = 2130903059;

		public static final int cancel_bg = 2130903060;

		public static final int cancel_imageview = 2130903061;

		public static final int code_find_go = 2130903062;

		public static final int contentPanel = 2130903063;

		public static final int content_layout = 2130903064;

		public static final int content_textview = 2130903065;

		public static final int core_autologin_changeuser = 2130903066;

		public static final int core_autologin_username = 2130903067;

		public static final int core_bind_close = 2130903068;

		public static final int core_bind_go = 2130903069;

		public static final int core_bind_username = 2130903070;

		public static final int core_bind_userpwd = 2130903071;

		public static final int core_btn_ok = 2130903072;

		public static final int core_btn_refuse = 2130903073;

		public static final int core_code_btn = 2130903074;

		public static final int core_find_back = 2130903075;

		public static final int core_find_code = 2130903076;

		public static final int core_find_codeBtn = 2130903077;

		public static final int core_find_pass = 2130903078;

		public static final int core_find_phone = 2130903079;

		public static final int core_h5_back = 2130903080;

		public static final int core_h5_backgame = 2130903081;

		public static final int core_h5_titlebar = 2130903082;

		public static final int core_h5_webaccount = 2130903083;

		public static final int core_login_findpwd = 2130903084;

		public static final int core_login_go = 2130903085;

		public static final int core_login_register = 2130903086;

		public static final int core_login_username = 2130903087;

		public static final int core_login_userpwd = 2130903088;

		public static final int core_reg_back = 2130903089;

		public static final int core_reg_go = 2130903090;

		public static final int core_reg_username = 2130903091;

		public static final int core_reg_userpwd = 2130903092;

		public static final int core_web = 2130903093;

		public static final int core_web_background = 2130903094;

		public static final int custom = 2130903095;

		public static final int customPanel = 2130903096;

		public static final int divider = 2130903097;

		public static final int download_info_progress = 2130903098;

		public static final int enable_service_text = 2130903099;

		public static final int game_id_buoy_hide_guide_checklayout = 2130903100;

		public static final int game_id_buoy_hide_guide_gif = 2130903101;

		public static final int game_id_buoy_hide_guide_remind = 2130903102;

		public static final int game_id_buoy_hide_guide_text = 2130903103;

		public static final int game_id_buoy_hide_notice_bg = 2130903104;

		public static final int game_id_buoy_hide_notice_view = 2130903105;

		public static final int half_hide_small_icon = 2130903106;

		public static final int hms_message_text = 2130903107;

		public static final int hms_progress_bar = 2130903108;

		public static final int hms_progress_text = 2130903109;

		public static final int hwid_button_theme_full_title = 2130903110;

		public static final int hwid_button_theme_no_title = 2130903111;

		public static final int hwid_color_policy_black = 2130903112;

		public static final int hwid_color_policy_gray = 2130903113;

		public static final int hwid_color_policy_red = 2130903114;

		public static final int hwid_color_policy_white = 2130903115;

		public static final int hwid_color_policy_white_with_border = 2130903116;

		public static final int hwid_corner_radius_large = 2130903117;

		public static final int hwid_corner_radius_medium = 2130903118;

		public static final int hwid_corner_radius_small = 2130903119;

		public static final int img_error = 2130903040;

		public static final int install = 2130903120;

		public static final int iv_logo = 2130903041;

		public static final int iv_splash = 2130903042;

		public static final int layout_content = 2130903121;

		public static final int layout_havemsg = 2130903122;

		public static final int loading = 2130903043;

		public static final int loading_over = 2130903044;

		public static final int login_notice_view = 2130903123;

		public static final int message = 2130903124;

		public static final int name_layout = 2130903125;

		public static final int name_textview = 2130903126;

		public static final int online_error_btn_retry = 2130903045;

		public static final int only_core_column_line = 2130903127;

		public static final int only_core_message = 2130903128;

		public static final int only_core_negtive = 2130903129;

		public static final int only_core_positive = 2130903130;

		public static final int only_core_progress = 2130903131;

		public static final int only_core_title = 2130903132;

		public static final int parentPanel = 2130903133;

		public static final int progressBar = 2130903134;

		public static final int scrollIndicatorDown = 2130903135;

		public static final int scrollIndicatorUp = 2130903136;

		public static final int scrollView = 2130903137;

		public static final int scroll_layout = 2130903138;

		public static final int select_dialog_listview = 2130903139;

		public static final int size_layout = 2130903140;

		public static final int small_icon = 2130903141;

		public static final int small_window_layout = 2130903142;

		public static final int spacer = 2130903143;

		public static final int subTitle = 2130903144;

		public static final int textSpacerNoButtons = 2130903145;

		public static final int textSpacerNoTitle = 2130903146;

		public static final int third_app_dl_progress_text = 2130903147;

		public static final int third_app_dl_progressbar = 2130903148;

		public static final int third_app_warn_text = 2130903149;

		public static final int title = 2130903150;

		public static final int titleDividerNoCustom = 2130903151;

		public static final int title_template = 2130903152;

		public static final int topPanel = 2130903153;

		public static final int top_notice_bg = 2130903154;

		public static final int top_notice_text = 2130903155;

		public static final int tv = 2130903046;

		public static final int tv_cancel = 2130903156;

		public static final int tv_dialog_content = 2130903157;

		public static final int tv_privacy = 2130903158;

		public static final int tv_protocol = 2130903159;

		public static final int tv_subscribe_cancel = 2130903160;

		public static final int tv_subscribe_name = 2130903161;

		public static final int update_dialog_button = 2130903162;

		public static final int version_layout = 2130903163;

		public static final int version_textview = 2130903164;

		public static final int webview = 2130903047;

		public static final int xy_cb_agree = 2130903165;

		public static final int xy_iv_btn = 2130903166;

		public static final int xy_iv_login_page_bg = 2130903167;

		public static final int xy_tv_protocol = 2130903168;
	}

	public static final class layout {
		public static final int activity_endisable_service = 2130968579;

		public static final int activity_h5 = 2130968576;

		public static final int c_buoycircle_hide_guide_dialog = 2130968580;

		public static final int c_buoycircle_hide_notice = 2130968581;

		public static final int c_buoycircle_window_small = 2130968582;

		public static final int core_autologin_view = 2130968583;

		public static final int core_bind_view = 2130968584;

		public static final int core_custom_dialog_layout = 2130968585;

		public static final int core_findpass_view = 2130968586;

		public static final int core_ios_dialog = 2130968587;

		public static final int core_layout_dialog_default = 2130968588;

		public static final int core_login_view = 2130968589;

		public static final int core_payh5_title = 2130968590;

		public static final int core_payh5_webview = 2130968591;

		public static final int core_permission_apply = 2130968592;

		public static final int core_privacy_layout = 2130968593;

		public static final int core_register_view = 2130968594;

		public static final int core_web_dialog = 2130968595;

		public static final int dialog_huawei_login = 2130968596;

		public static final int dialog_subscribe_pay = 2130968597;

		public static final int error_view = 2130968577;

		public static final int h5_web = 2130968578;

		public static final int hms_download_progress = 2130968598;

		public static final int hms_game_achievement_finish = 2130968599;

		public static final int hms_game_top_async_login = 2130968600;

		public static final int hms_installer_progress_dialog_watch = 2130968601;

		public static final int hms_installer_update_dialog_watch = 2130968602;

		public static final int hw_cloud_alert_dialog_button_bar_material = 2130968603;

		public static final int hw_cloud_alert_dialog_material = 2130968604;

		public static final int hw_cloud_alert_dialog_title_material = 2130968605;

		public static final int hw_cloud_select_dialog_item_material = 2130968606;

		public static final int hw_cloud_select_dialog_material = 2130968607;

		public static final int hw_cloud_select_dialog_multichoice_material = 2130968608;

		public static final int hw_cloud_select_dialog_singlechoice_material = 2130968609;

		public static final int upsdk_app_dl_progress_dialog = 2130968610;

		public static final int upsdk_ota_update_view = 2130968611;
	}

	public static final class mipmap {
		public static final int core_autologin_changeuser = 2131361792;

		public static final int core_common_inputbox = 2131361793;

		public static final int core_login_password = 2131361794;

		public static final int core_login_user = 2131361795;

		public static final int core_title_back = 2131361796;

		public static final int core_title_close = 2131361797;

		public static final int core_title_game = 2131361798;
	}

	public static final class string {
		public static final int ag_sdk_cbg_root = 2131034122;

		public static final int app_name = 2131034112;

		public static final int begind_agreement = 2131034123;

		public static final int c_buoycircle_auto_hide_notice = 2131034124;

		public static final int c_buoycircle_cancel = 2131034125;

		public static final int c_buoycircle_confirm = 2131034126;

		public static final int c_buoycircle_floatwindow_click_fail_toast = 2131034127;

		public static final int c_buoycircle_hide_guide_btn_cancel = 2131034128;

		public static final int c_buoycircle_hide_guide_btn_confirm = 2131034129;

		public static final int c_buoycircle_hide_guide_content_nosensor = 2131034130;

		public static final int c_buoycircle_hide_guide_content_sensor = 2131034131;

		public static final int c_buoycircle_hide_guide_noremind = 2131034132;

		public static final int c_buoycircle_hide_guide_title = 2131034133;

		public static final int c_buoycircle_install = 2131034134;

		public static final int core_bind_res = 2131034135;

		public static final int core_confirm = 2131034136;

		public static final int core_copy_success = 2131034137;

		public static final int core_find_res = 2131034138;

		public static final int core_initialization_failed = 2131034139;

		public static final int core_installation_complete = 2131034140;

		public static final int core_login_again = 2131034141;

		public static final int core_login_res = 2131034142;

		public static final int core_network_anomaly = 2131034143;

		public static final int core_open_pay = 2131034144;

		public static final int core_permission_tip = 2131034145;

		public static final int core_reg_res = 2131034146;

		public static final int core_retry = 2131034147;

		public static final int core_screenshot_fail = 2131034148;

		public static final int core_screenshot_success = 2131034149;

		public static final int core_tips = 2131034150;

		public static final int hms_abort = 2131034151;

		public static final int hms_abort_message = 2131034152;

		public static final int hms_apk_not_installed_hints = 2131034153;

		public static final int hms_bindfaildlg_message = 2131034154;

		public static final int hms_bindfaildlg_title = 2131034155;

		public static final int hms_cancel = 2131034156;

		public static final int hms_cancel_after_cancel = 2131034157;

		public static final int hms_cancel_install_message = 2131034158;

		public static final int hms_check_failure = 2131034159;

		public static final int hms_checking = 2131034160;

		public static final int hms_confirm = 2131034161;

		public static final int hms_download_failure = 2131034162;

		public static final int hms_download_no_space = 2131034163;

		public static final int hms_download_retry = 2131034164;

		public static final int hms_downloading_loading = 2131034165;

		public static final int hms_game_achievement_finish_notice = 2131034166;

		public static final int hms_game_become_member = 2131034167;

		public static final int hms_game_check_update_failed_content = 2131034168;

		public static final int hms_game_check_update_success_content = 2131034169;

		public static final int hms_game_confirm = 2131034170;

		public static final int hms_game_install = 2131034171;

		public static final int hms_game_login_notice = 2131034172;

		public static final int hms_game_quit = 2131034173;

		public static final int hms_game_warm_tips = 2131034174;

		public static final int hms_install = 2131034175;

		public static final int hms_install_after_cancel = 2131034176;

		public static final int hms_install_confirm_message = 2131034177;

		public static final int hms_install_message = 2131034178;

		public static final int hms_is_spoof = 2131034179;

		public static final int hms_retry = 2131034180;

		public static final int hms_spoof_hints = 2131034181;

		public static final int hms_update = 2131034182;

		public static final int hms_update_continue = 2131034183;

		public static final int hms_update_message = 2131034184;

		public static final int hms_update_message_new = 2131034185;

		public static final int hms_update_nettype = 2131034186;

		public static final int hms_update_title = 2131034187;

		public static final int hms_update_title_new = 2131034188;

		public static final int hwid_huawei_login_button_text = 2131034189;

		public static final int identifier_hiad_str_2 = 2131034190;

		public static final int identifier_hiad_str_3 = 2131034191;

		public static final int push_cat_body = 2131034192;

		public static final int push_cat_head = 2131034193;

		public static final int str_ad_res = 2131034113;

		public static final int str_init = 2131034114;

		public static final int str_login_failed = 2131034115;

		public static final int str_login_succ = 2131034116;

		public static final int str_logout = 2131034117;

		public static final int str_pay = 2131034118;

		public static final int str_sdk_res = 2131034119;

		public static final int str_switch_failed = 2131034120;

		public static final int str_switch_succ = 2131034121;

		public static final int upsdk_app_download_info_new = 2131034194;

		public static final int upsdk_app_download_installing = 2131034195;

		public static final int upsdk_app_size = 2131034196;

		public static final int upsdk_app_version = 2131034197;

		public static final int upsdk_appstore_install = 2131034198;

		public static final int upsdk_cancel = 2131034199;

		public static final int upsdk_checking_update_prompt = 2131034200;

		public static final int upsdk_choice_update = 2131034201;

		public static final int upsdk_detail = 2131034202;

		public static final int upsdk_getting_message_fail_prompt_toast = 2131034203;

		public static final int upsdk_mobile_dld_warn = 2131034204;

		public static final int upsdk_no_available_network_prompt_toast = 2131034205;

		public static final int upsdk_ota_app_name = 2131034206;

		public static final int upsdk_ota_cancel = 2131034207;

		public static final int upsdk_ota_force_cancel_new = 2131034208;

		public static final int upsdk_ota_notify_updatebtn = 2131034209;

		public static final int upsdk_ota_title = 2131034210;

		public static final int upsdk_storage_utils = 2131034211;

		public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131034212;

		public static final int upsdk_third_app_dl_install_failed = 2131034213;

		public static final int upsdk_third_app_dl_sure_cancel_download = 2131034214;

		public static final int upsdk_update_check_no_new_version = 2131034215;
	}

	public static final class style {
		public static final int AppTheme = 2131099648;

		public static final int Base_Translucent = 2131099650;

		public static final int CustDialog = 2131099649;

		public static final int FullScreenDialogStyle = 2131099651;

		public static final int HwCloudAlertDialog = 2131099652;

		public static final int HwCloudAlertDialogButton = 2131099653;

		public static final int HwCloudAlertDialogMessage = 2131099654;

		public static final int HwCloudAlertDialogSubTitle = 2131099655;

		public static final int HwCloudAlertDialogTitle = 2131099656;

		public static final int HwCloudDialogButtonStyle = 2131099657;

		public static final int HwCloudDialogWindowAnim = 2131099658;

		public static final int HwCloudListView = 2131099659;

		public static final int WatchDialog = 2131099660;

		public static final int core_common_divide = 2131099661;

		public static final int core_common_horizontal_view = 2131099662;

		public static final int core_common_title = 2131099663;

		public static final int core_style_with_mask = 2131099664;

		public static final int core_translate_style = 2131099665;

		public static final int customDialog = 2131099666;
	}

	public static final class xml {
		public static final int only_provider_path = 2131492864;
	}

	public static final class styleable {
		public static final int[] HuaweiIdAuthButton = new int[] { 0x7f080004, 0x7f080005, 0x7f080006 };

		public static final int HuaweiIdAuthButton_hwid_button_theme = 0;

		public static final int HuaweiIdAuthButton_hwid_color_policy = 1;

		public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;

		public static final int[] HwCloudAlertDialog = new int[] { 0x7f080002, 0x7f080003, 0x7f080007, 0x7f080008,
				0x7f080009, 0x7f08000a, 0x7f08000d, 0x7f08000e };

		public static final int HwCloudAlertDialog_buttonIconDimen = 0;

		public static final int HwCloudAlertDialog_buttonPanelSideLayout = 1;

		public static final int HwCloudAlertDialog_layout = 2;

		public static final int HwCloudAlertDialog_listItemLayout = 3;

		public static final int HwCloudAlertDialog_listLayout = 4;

		public static final int HwCloudAlertDialog_multiChoiceItemLayout = 5;

		public static final int HwCloudAlertDialog_showTitle = 6;

		public static final int HwCloudAlertDialog_singleChoiceItemLayout = 7;

		public static final int[] HwCloudButtonBarLayout = new int[] { 0x7f080001 };

		public static final int HwCloudButtonBarLayout_allowStacking = 0;

		public static final int[] HwCloudRecycleListView = new int[] { 0x7f08000b, 0x7f08000c };

		public static final int HwCloudRecycleListView_paddingBottomNoButtons = 0;

		public static final int HwCloudRecycleListView_paddingTopNoTitle = 1;
	}
}
