/*
 * Holds a fixed table of named int constants that other code reads to refer to text entries by
 * number. There is no logic and no state: every member is a public static final int, so each
 * reference compiles to the literal value and nothing here runs at load time. The 372 values fill
 * the span 2131165184 through 2131165555 exactly, with no gap and no repeat. So the table works as
 * a one-to-one map between a name and a slot in that span. Numbering runs in two blocks: a low
 * block for the abc_, com_, common_, commono_, messenger_ and wallet_ prefixed names, then an
 * alphabetical run for the rest.
 */
package com.elrovio.unicamera;

/**
 * Each field is a compile-time constant, so classes that use it carry a copy of its number rather
 * than a link back here. If a value changes, every class that reads it must be recompiled, or it
 * keeps the old number. Because no two fields share a value, a number read back from elsewhere
 * names exactly one field. For example, 2131165286 can only mean cancel. The order of the
 * declarations in the source does not follow the order of the values, so neither one can be used
 * to work out the other.
 */
public final class StringResourceIds {
    /**
     * Opens the low block. Its abc_ entries use 2131165184 through 2131165196 and are spread over
     * this and the following lines. This entry takes the first value, 2131165184, and
     * abc_action_bar_up_description follows with 2131165185. The other abc_ names sort after these
     * and are numbered after them in the same order. The low block keeps its own numbering,
     * separate from the alphabetical run that starts further up the range.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    /**
     * Belongs to the second, alphabetical run rather than to the low block, so it takes 2131165257
     * even though its neighbours here sit near 2131165184. The run starts here and counts up by
     * one per name in sorted order. abc_action_bar_home_subtitle_description_format takes
     * 2131165258, abc_search_hint takes 2131165259, abc_toolbar_collapse_description takes
     * 2131165260, and then accept follows at 2131165261.
     */
    public static final int abc_action_bar_home_description_format = 2131165257;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165258;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    /**
     * Another member of the alphabetical run, 2131165259, declared among low-block abc_ entries.
     * The searchview names on either side hold 2131165189 and 2131165190. So the value here is not
     * between its neighbours: it follows its sorted place in the run, not its place in the file.
     */
    public static final int abc_search_hint = 2131165259;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    public static final int abc_toolbar_collapse_description = 2131165260;
    /**
     * From here the alphabetical run continues without interruption through close at 2131165290,
     * one number per name. For example, accept is 2131165261, album is 2131165262 and
     * ance_beverage is 2131165263. Inserting a name into this sorted sequence without changing
     * other values is not possible, because the span has no free number in it.
     */
    public static final int accept = 2131165261;
    public static final int album = 2131165262;
    public static final int ance_beverage = 2131165263;
    public static final int app_name = 2131165264;
    public static final int apps_flyer_key = 2131165265;
    public static final int appsflyer_save_photo = 2131165266;
    public static final int appsflyer_take_photo = 2131165267;
    public static final int audio_effect = 2131165268;
    public static final int auto = 2131165269;
    public static final int auto_slim = 2131165270;
    public static final int box_click_more = 2131165271;
    public static final int bpa_check_update_test_url = 2131165272;
    public static final int bpa_check_update_url = 2131165273;
    public static final int bpa_flurry_analytics_token = 2131165274;
    public static final int bpa_flurry_analytics_token_test = 2131165275;
    public static final int bpa_google_play_market_address = 2131165276;
    public static final int bpa_google_play_web_address = 2131165277;
    public static final int bpa_mixpanel_sampling = 2131165278;
    public static final int bpa_mixpanel_sampling_test = 2131165279;
    public static final int bpa_nine_apps_market_address = 2131165280;
    public static final int bpa_nine_apps_web_address = 2131165281;
    public static final int bpa_official_web_address = 2131165282;
    public static final int bright = 2131165283;
    public static final int cache_deleted = 2131165284;
    public static final int camera_error = 2131165285;
    public static final int cancel = 2131165286;
    public static final int check_update = 2131165287;
    public static final int checking_update = 2131165288;
    public static final int click_again_will_exit = 2131165289;
    public static final int close = 2131165290;
    /**
     * Starts a block of com_ entries that belongs to the low block. It takes 2131165197 through
     * 2131165212, directly after the last low abc_ value, 2131165196. These lines sit between
     * close (2131165290) and confirm (2131165291) in the source, but their numbers do not fall
     * between those two.
     */
    public static final int com_facebook_image_download_unknown_error = 2131165197;
    public static final int com_facebook_internet_permission_error_message = 2131165198;
    public static final int com_facebook_internet_permission_error_title = 2131165199;
    public static final int com_facebook_like_button_liked = 2131165200;
    public static final int com_facebook_like_button_not_liked = 2131165201;
    public static final int com_facebook_loading = 2131165202;
    public static final int com_facebook_loginview_cancel_action = 2131165203;
    public static final int com_facebook_loginview_log_in_button = 2131165204;
    public static final int com_facebook_loginview_log_in_button_long = 2131165205;
    public static final int com_facebook_loginview_log_out_action = 2131165206;
    public static final int com_facebook_loginview_log_out_button = 2131165207;
    public static final int com_facebook_loginview_logged_in_as = 2131165208;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165209;
    public static final int com_facebook_send_button_text = 2131165210;
    public static final int com_facebook_share_button_text = 2131165211;
    public static final int com_facebook_tooltip_default = 2131165212;
    /**
     * This group of com_ entries takes 2131165246 through 2131165256. That puts it after the
     * messenger_ and wallet_ values (2131165244, 2131165245) even though it is declared before the
     * common_ lines. It ends one below 2131165257, where the alphabetical run begins, so the two
     * blocks meet with no gap.
     */
    public static final int com_mixpanel_android_close = 2131165246;
    public static final int com_mixpanel_android_done = 2131165247;
    public static final int com_mixpanel_android_exit = 2131165248;
    public static final int com_mixpanel_android_logo = 2131165249;
    public static final int com_mixpanel_android_next = 2131165250;
    public static final int com_mixpanel_android_no_thanks = 2131165251;
    public static final int com_mixpanel_android_notification_image = 2131165252;
    public static final int com_mixpanel_android_previous = 2131165253;
    public static final int com_mixpanel_android_sure = 2131165254;
    public static final int com_mixpanel_android_survey_prompt_dialog_message = 2131165255;
    public static final int com_mixpanel_android_survey_prompt_dialog_title = 2131165256;
    /**
     * Starts the common_ entries, numbered 2131165213 through 2131165242 in name order. They carry
     * on from the com_ block that ends at 2131165212.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131165213;
    public static final int common_android_wear_update_text = 2131165214;
    public static final int common_android_wear_update_title = 2131165215;
    public static final int common_google_play_services_enable_button = 2131165216;
    public static final int common_google_play_services_enable_text = 2131165217;
    public static final int common_google_play_services_enable_title = 2131165218;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165219;
    public static final int common_google_play_services_install_button = 2131165220;
    public static final int common_google_play_services_install_text_phone = 2131165221;
    public static final int common_google_play_services_install_text_tablet = 2131165222;
    public static final int common_google_play_services_install_title = 2131165223;
    public static final int common_google_play_services_invalid_account_text = 2131165224;
    public static final int common_google_play_services_invalid_account_title = 2131165225;
    public static final int common_google_play_services_needs_enabling_title = 2131165226;
    public static final int common_google_play_services_network_error_text = 2131165227;
    public static final int common_google_play_services_network_error_title = 2131165228;
    public static final int common_google_play_services_notification_needs_installation_title = 2131165229;
    public static final int common_google_play_services_notification_needs_update_title = 2131165230;
    public static final int common_google_play_services_notification_ticker = 2131165231;
    public static final int common_google_play_services_sign_in_failed_text = 2131165232;
    public static final int common_google_play_services_sign_in_failed_title = 2131165233;
    public static final int common_google_play_services_unknown_issue = 2131165234;
    public static final int common_google_play_services_unsupported_text = 2131165235;
    public static final int common_google_play_services_unsupported_title = 2131165236;
    public static final int common_google_play_services_update_button = 2131165237;
    public static final int common_google_play_services_update_text = 2131165238;
    public static final int common_google_play_services_update_title = 2131165239;
    public static final int common_open_on_phone = 2131165240;
    public static final int common_signin_button_text = 2131165241;
    public static final int common_signin_button_text_long = 2131165242;
    /**
     * The name is used as it stands. Its value, 2131165243, is the last of this group and sorts
     * after every common_ name. It sits right below messenger_send_button_text at 2131165244.
     */
    public static final int commono_google_play_services_api_unavailable_text = 2131165243;
    /**
     * Resumes the alphabetical run at 2131165291, one past close at 2131165290. It skips over the
     * low-block lines declared between them. The run then continues by one per name through
     * loading at 2131165377.
     */
    public static final int confirm = 2131165291;
    public static final int contrast = 2131165292;
    public static final int create_calendar_message = 2131165293;
    public static final int create_calendar_title = 2131165294;
    public static final int crop = 2131165295;
    public static final int decline = 2131165296;
    public static final int discard = 2131165297;
    public static final int download = 2131165298;
    public static final int edit = 2131165299;
    public static final int eraser = 2131165300;
    public static final int facebook_app_id = 2131165301;
    public static final int failed_to_load_picture = 2131165302;
    public static final int fb_click_take_photo = 2131165303;
    public static final int fb_edit_save_photo = 2131165304;
    public static final int fb_home_edit = 2131165305;
    public static final int fb_home_pip = 2131165306;
    public static final int fb_home_splash = 2131165307;
    public static final int fb_photo_saved = 2131165308;
    public static final int fb_pip_save_photo = 2131165309;
    public static final int fb_splash_save_photo = 2131165310;
    public static final int feeback_not_send = 2131165311;
    public static final int feedback = 2131165312;
    public static final int feedback_contact_empty = 2131165313;
    public static final int feedback_content = 2131165314;
    public static final int feedback_content_empty = 2131165315;
    public static final int feedback_email = 2131165316;
    public static final int feedback_send_failed = 2131165317;
    public static final int feedback_send_sending = 2131165318;
    public static final int feedback_thanks = 2131165319;
    public static final int filter = 2131165320;
    public static final int five_start = 2131165321;
    public static final int flurry_01_beauty = 2131165322;
    public static final int flurry_01_beauty_album = 2131165323;
    public static final int flurry_01_beauty_cancel = 2131165324;
    public static final int flurry_01_beauty_filter = 2131165325;
    public static final int flurry_01_beauty_filter_use = 2131165326;
    public static final int flurry_01_beauty_random = 2131165327;
    public static final int flurry_01_beauty_save = 2131165328;
    public static final int flurry_01_beauty_tp = 2131165329;
    public static final int flurry_01_camera_box = 2131165330;
    public static final int flurry_01_camera_box_cancel = 2131165331;
    public static final int flurry_01_feedback_cancel = 2131165332;
    public static final int flurry_01_feedback_send = 2131165333;
    public static final int flurry_01_params_filter = 2131165334;
    public static final int flurry_01_value_filter_original = 2131165335;
    public static final int flurry_02_adverts = 2131165336;
    public static final int flurry_02_setting_feedback = 2131165337;
    public static final int flurry_02_setting_oepn_view_camera = 2131165338;
    public static final int flurry_02_setting_rate = 2131165339;
    public static final int flurry_03_feedback_cancel = 2131165340;
    public static final int flurry_03_feedback_send = 2131165341;
    public static final int flurry_03_home_pip = 2131165342;
    public static final int flurry_03_pip_fb_install = 2131165343;
    public static final int flurry_03_pip_fb_not_install = 2131165344;
    public static final int flurry_03_pip_ipl_not_unlock = 2131165345;
    public static final int flurry_03_pip_ipl_unlock = 2131165346;
    public static final int flurry_03_save_photo = 2131165347;
    public static final int flurry_04_edit_photo = 2131165348;
    public static final int flurry_04_edit_photo_function = 2131165349;
    public static final int flurry_04_edit_photo_function_bright = 2131165350;
    public static final int flurry_04_edit_photo_function_contrast = 2131165351;
    public static final int flurry_04_edit_photo_function_cut = 2131165352;
    public static final int flurry_04_edit_photo_function_filter = 2131165353;
    public static final int flurry_04_edit_photo_function_retouch = 2131165354;
    public static final int flurry_04_edit_photo_function_saturation = 2131165355;
    public static final int flurry_04_edit_photo_function_temperature = 2131165356;
    public static final int flurry_04_splash_save_photo = 2131165357;
    public static final int flurry_05_album_take_photo = 2131165358;
    public static final int flurry_06_edit_save_photo = 2131165359;
    public static final int flurry_group_pip_share_platform = 2131165360;
    public static final int flurry_group_share_platform = 2131165361;
    public static final int flurry_params_download_platform = 2131165362;
    public static final int flurry_params_share_platform = 2131165363;
    public static final int flurry_save_photo = 2131165364;
    public static final int flurry_value_share_platform_00 = 2131165365;
    public static final int flurry_value_share_platform_01 = 2131165366;
    public static final int flurry_value_share_platform_03 = 2131165367;
    public static final int flurry_value_share_platform_04 = 2131165368;
    public static final int flurry_value_share_platform_05 = 2131165369;
    public static final int food = 2131165370;
    public static final int function = 2131165371;
    public static final int go_to_home = 2131165372;
    public static final int image_quality = 2131165373;
    public static final int initialize_failed = 2131165374;
    public static final int latest_version = 2131165375;
    public static final int like_us_rate_us = 2131165376;
    public static final int loading = 2131165377;
    /**
     * A low-block value, 2131165244, declared in alphabetical position among the run's names.
     * Because it is not part of the run, loading (2131165377) is followed directly by
     * mixpanel_0101_groupkey_entrance (2131165378), with no number used up here.
     */
    public static final int messenger_send_button_text = 2131165244;
    /**
     * The run picks up again at 2131165378 and goes through virtual at 2131165554. The numeric
     * parts of these names play no role in the values. Only the sorted order of the full names
     * decides them; for example, mixpanel_0101_groupvalue_ad is 2131165379 and
     * mixpanel_0101_groupvalue_edit is 2131165380.
     */
    public static final int mixpanel_0101_groupkey_entrance = 2131165378;
    public static final int mixpanel_0101_groupvalue_ad = 2131165379;
    public static final int mixpanel_0101_groupvalue_edit = 2131165380;
    public static final int mixpanel_0101_groupvalue_fb = 2131165381;
    public static final int mixpanel_0101_groupvalue_pip = 2131165382;
    public static final int mixpanel_0101_groupvalue_setting = 2131165383;
    public static final int mixpanel_0101_groupvalue_splash = 2131165384;
    public static final int mixpanel_0101_groupvalue_take_photo = 2131165385;
    public static final int mixpanel_0101_groupvalue_welcome = 2131165386;
    public static final int mixpanel_0201_groupkey_touch = 2131165387;
    public static final int mixpanel_0202_groupkey_timing = 2131165388;
    public static final int mixpanel_0203_groupkey_blur = 2131165389;
    public static final int mixpanel_0204_groupkey_facing = 2131165390;
    public static final int mixpanel_0204_groupvalue_back = 2131165391;
    public static final int mixpanel_0204_groupvalue_front = 2131165392;
    public static final int mixpanel_0205_groupkey_flash = 2131165393;
    public static final int mixpanel_0205_groupkey_slim = 2131165394;
    public static final int mixpanel_0205_groupvalue_auto = 2131165395;
    public static final int mixpanel_0206_groupkey_black_eye = 2131165396;
    public static final int mixpanel_0207_groupkey_beauty = 2131165397;
    public static final int mixpanel_0208_ance = 2131165398;
    public static final int mixpanel_0209_pic_quality = 2131165399;
    public static final int mixpanel_0210_groupvalue_filter_ori = 2131165400;
    public static final int mixpanel_0210_pic_filter = 2131165401;
    public static final int mixpanel_0211_groupvalue_filter_type_bp = 2131165402;
    public static final int mixpanel_0211_groupvalue_filter_type_pomelo = 2131165403;
    public static final int mixpanel_0211_groupvalue_filter_type_selfie = 2131165404;
    public static final int mixpanel_0211_pic_filter_type = 2131165405;
    public static final int mixpanel_0212_groupvalue_no_filter_random = 2131165406;
    public static final int mixpanel_0212_groupvalue_use_filter_random = 2131165407;
    public static final int mixpanel_0212_pic_filter_random = 2131165408;
    public static final int mixpanel_0213_groupvalue_album = 2131165409;
    public static final int mixpanel_0213_groupvalue_camera = 2131165410;
    public static final int mixpanel_0213_pic_from = 2131165411;
    public static final int mixpanel_0214_box = 2131165412;
    public static final int mixpanel_0214_box_no_use = 2131165413;
    public static final int mixpanel_0214_box_use = 2131165414;
    public static final int mixpanel_0215_box_than_ten = 2131165415;
    public static final int mixpanel_0215_box_times = 2131165416;
    public static final int mixpanel_0216_which_box = 2131165417;
    public static final int mixpanel_0217_horizontal = 2131165418;
    public static final int mixpanel_0217_pic_orientation = 2131165419;
    public static final int mixpanel_0217_vertical = 2131165420;
    public static final int mixpanel_0301_groupkey_where = 2131165421;
    public static final int mixpanel_0301_groupvalue_back = 2131165422;
    public static final int mixpanel_0301_groupvalue_tp = 2131165423;
    public static final int mixpanel_0402_groupkey_mark = 2131165424;
    public static final int mixpanel_0402_groupvalue_none = 2131165425;
    public static final int mixpanel_0405_groupkey_blur = 2131165426;
    public static final int mixpanel_0501_groupkey_where = 2131165427;
    public static final int mixpanel_0501_groupvalue_back = 2131165428;
    public static final int mixpanel_0501_groupvalue_confirm_camera = 2131165429;
    public static final int mixpanel_0501_groupvalue_home = 2131165430;
    public static final int mixpanel_0501_groupvalue_save_share = 2131165431;
    public static final int mixpanel_0601_groupkey_platform = 2131165432;
    public static final int mixpanel_0601_groupvalue_fb = 2131165433;
    public static final int mixpanel_0601_groupvalue_instagram = 2131165434;
    public static final int mixpanel_0601_groupvalue_more = 2131165435;
    public static final int mixpanel_0601_groupvalue_whatsapp = 2131165436;
    public static final int mixpanel_0701_groupkey_material = 2131165437;
    public static final int mixpanel_0701_groupkey_orientation = 2131165438;
    public static final int mixpanel_0701_groupkey_preview_times = 2131165439;
    public static final int mixpanel_0701_groupvalue_horizontal = 2131165440;
    public static final int mixpanel_0701_groupvalue_vertical = 2131165441;
    public static final int mixpanel_0801_groupkey_where = 2131165442;
    public static final int mixpanel_0801_groupvalue_back = 2131165443;
    public static final int mixpanel_0801_groupvalue_home = 2131165444;
    public static final int mixpanel_0801_groupvalue_save = 2131165445;
    public static final int mixpanel_0901_groupkey_orientation = 2131165446;
    public static final int mixpanel_0901_groupvalue_horizontal = 2131165447;
    public static final int mixpanel_0901_groupvalue_vertical = 2131165448;
    public static final int mixpanel_1001_groupkey_brush_times = 2131165449;
    public static final int mixpanel_1002_groupkey_eraser_times = 2131165450;
    public static final int mixpanel_1003_groupkey_where = 2131165451;
    public static final int mixpanel_1003_groupvalue_save = 2131165452;
    public static final int mixpanel_1004_eventname_edit_photo_retouch = 2131165453;
    public static final int mixpanel_1004_groupkey_edit_photo_retouch = 2131165454;
    public static final int mixpanel_1005_eventname_edit_photo_cut = 2131165455;
    public static final int mixpanel_1005_groupkey_edit_photo_cut = 2131165456;
    public static final int mixpanel_1006_eventname_edit_photo_filter = 2131165457;
    public static final int mixpanel_1006_groupkey_edit_photo_filter = 2131165458;
    public static final int mixpanel_1007_eventname_edit_photo_bright = 2131165459;
    public static final int mixpanel_1007_groupkey_edit_photo_bright = 2131165460;
    public static final int mixpanel_1008_eventname_edit_photo_contrast = 2131165461;
    public static final int mixpanel_1008_groupkey_edit_photo_contrast = 2131165462;
    public static final int mixpanel_1009_eventname_edit_photo_temperature = 2131165463;
    public static final int mixpanel_1009_groupkey_edit_photo_temperature = 2131165464;
    public static final int mixpanel_1010_eventname_edit_photo_saturation = 2131165465;
    public static final int mixpanel_1010_groupkey_edit_photo_saturation = 2131165466;
    public static final int mixpanel_1011_eventname_edit_photo_save = 2131165467;
    public static final int mixpanel_1011_groupkey_edit_photo_save = 2131165468;
    public static final int mixpanel_1011_groupvalue_edit_photo_save_album = 2131165469;
    public static final int mixpanel_1011_groupvalue_edit_photo_save_camera = 2131165470;
    public static final int mixpanel_1012_groupkey_save_from = 2131165471;
    public static final int mixpanel_1013_groupkey_where = 2131165472;
    public static final int mixpanel_app_version = 2131165473;
    public static final int mixpanel_event_album = 2131165474;
    public static final int mixpanel_eventname_edit = 2131165475;
    public static final int mixpanel_eventname_edit_next = 2131165476;
    public static final int mixpanel_eventname_edit_photo_next = 2131165477;
    public static final int mixpanel_eventname_home = 2131165478;
    public static final int mixpanel_eventname_pip = 2131165479;
    public static final int mixpanel_eventname_pip_next = 2131165480;
    public static final int mixpanel_eventname_share = 2131165481;
    public static final int mixpanel_eventname_splash = 2131165482;
    public static final int mixpanel_eventname_splash_next = 2131165483;
    public static final int mixpanel_eventname_takephoto = 2131165484;
    public static final int mixpanel_eventname_tp_next = 2131165485;
    public static final int mixpanel_groupvalue_close = 2131165486;
    public static final int mixpanel_groupvalue_no_use = 2131165487;
    public static final int mixpanel_groupvalue_open = 2131165488;
    public static final int mixpanel_groupvalue_use = 2131165489;
    public static final int mixpanel_increment_key_save_times = 2131165490;
    public static final int mixpanel_increment_key_use_app = 2131165491;
    public static final int mixpanel_log_event_email = 2131165492;
    public static final int mixpanel_log_event_whatsapp = 2131165493;
    public static final int mixpanel_push_key = 2131165494;
    public static final int mixpanel_token = 2131165495;
    public static final int mixpanel_token_test = 2131165496;
    public static final int mt_app_key = 2131165497;
    public static final int mt_chanel_name = 2131165498;
    public static final int mt_encrypt_version = 2131165499;
    public static final int mt_password = 2131165500;
    public static final int mt_rsa_key = 2131165501;
    public static final int network_error = 2131165502;
    public static final int no = 2131165503;
    public static final int no_thx = 2131165504;
    public static final int not_install_whatsapp = 2131165505;
    public static final int not_latest_version = 2131165506;
    public static final int object = 2131165507;
    public static final int ok = 2131165508;
    public static final int open_view = 2131165509;
    public static final int original = 2131165510;
    public static final int paint = 2131165511;
    public static final int pic_saved = 2131165512;
    public static final int pip = 2131165513;
    public static final int please_to_feed_back = 2131165514;
    public static final int portrait = 2131165515;
    public static final int rate_us = 2131165516;
    public static final int real_time_beauty = 2131165517;
    public static final int recommend_whatsapp = 2131165518;
    public static final int remove_black_eye = 2131165519;
    public static final int retouch = 2131165520;
    public static final int saturation = 2131165521;
    public static final int save = 2131165522;
    public static final int save_or_share = 2131165523;
    public static final int saving = 2131165524;
    public static final int scenery = 2131165525;
    public static final int sd_card_not_available = 2131165526;
    public static final int sd_card_not_enough = 2131165527;
    public static final int set_flash_failed = 2131165528;
    public static final int share_app_not_installed = 2131165529;
    public static final int share_fb = 2131165530;
    public static final int share_instagram = 2131165531;
    public static final int share_more = 2131165532;
    public static final int share_pip_to_unlock = 2131165533;
    public static final int share_whatsapp = 2131165534;
    public static final int splash = 2131165535;
    public static final int splash_course_hint = 2131165536;
    public static final int status_bar_notification_info_overflow = 2131165537;
    public static final int store_picture_message = 2131165538;
    public static final int store_picture_title = 2131165539;
    public static final int suretoexit = 2131165540;
    public static final int suretoreset = 2131165541;
    public static final int tap_to_snap = 2131165542;
    public static final int temperature = 2131165543;
    public static final int timing_six = 2131165544;
    public static final int timing_three = 2131165545;
    public static final int to_camera = 2131165546;
    public static final int try_it = 2131165547;
    public static final int tutorial = 2131165548;
    public static final int tutorial_failed = 2131165549;
    public static final int update = 2131165550;
    public static final int update_failed = 2131165551;
    public static final int use_jpg_for_better = 2131165552;
    public static final int version = 2131165553;
    public static final int virtual = 2131165554;
    /**
     * The last low-block entry, 2131165245, declared near the end of the file by name. It is the
     * value just before the com_ group that starts at 2131165246. It does not fall between virtual
     * (2131165554) and whatsapp_recommend_text (2131165555).
     */
    public static final int wallet_buy_button_place_holder = 2131165245;
    /**
     * Holds the highest value, 2131165555, and closes the alphabetical run. From 2131165257 to
     * here, the run has 299 names, and with the 73 low-block names the table has 372 values. A new
     * constant given the next free number would be 2131165556. Any value chosen inside the span
     * would collide with an existing name.
     */
    public static final int whatsapp_recommend_text = 2131165555;
}
