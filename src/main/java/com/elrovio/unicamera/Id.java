/*
 * Holds 315 named int constants that other code uses by name instead of by number. The class has
 * no methods and no instance state. Every member is a public static final int set from a literal,
 * so each is a compile-time constant that javac copies into any class that reads it. A changed
 * value therefore reaches callers only after they are recompiled. Entries are listed by name, not
 * by value.
 */
package com.elrovio.unicamera;

/**
 * Declared final with no explicit constructor, so it cannot be subclassed but still gets the
 * implicit public no-argument constructor, and an instance carries nothing because all fields are
 * static. Values run from 2131558400 to 2131558714, a span of exactly 315 numbers, which matches
 * the count of fields.
 */
public final class Id {
    /**
     * Listed first because names follow character-code order, where uppercase letters come before
     * lowercase ones. Its value, 2131558710, sits near the top of the range, so list position says
     * nothing about value.
     */
    public final static int LinearLayout1=2131558710;
    /**
     * Because each field is a constant expression, it can serve as a case label in a switch. Two
     * fields with the same value used as labels in one switch would be rejected at compile time as
     * duplicate labels.
     */
    public final static int action0=2131558686;
    public final static int action_bar=2131558503;
    /**
     * This is 2131558400, the lowest value in the class. Its value neighbours, action_bar_spinner
     * at 2131558401 and action_menu_divider at 2131558402, are scattered through the alphabetical
     * list.
     */
    public final static int action_bar_activity_content=2131558400;
    public final static int action_bar_container=2131558502;
    public final static int action_bar_root=2131558498;
    public final static int action_bar_spinner=2131558401;
    /**
     * action_bar_subtitle (2131558475) is listed before action_bar_title (2131558474) although its
     * value is one higher, another case where name order and value order disagree.
     */
    public final static int action_bar_subtitle=2131558475;
    public final static int action_bar_title=2131558474;
    public final static int action_context_bar=2131558504;
    public final static int action_divider=2131558690;
    public final static int action_menu_divider=2131558402;
    public final static int action_menu_presenter=2131558403;
    public final static int action_mode_bar=2131558500;
    public final static int action_mode_bar_stub=2131558499;
    public final static int action_mode_close_button=2131558476;
    public final static int activity_chooser_view_content=2131558477;
    /**
     * adjust_height and adjust_width hold 2131558424 and 2131558425. The next three values,
     * 2131558426 to 2131558428, belong to hybrid, satellite and terrain much further down, so
     * neighbouring values can sit far apart in the listing.
     */
    public final static int adjust_height=2131558424;
    public final static int adjust_width=2131558425;
    public final static int advert_web=2131558531;
    public final static int advert_web_top=2131558532;
    public final static int alertTitle=2131558487;
    /**
     * always through withText form an unbroken run: always is 2131558429, collapseActionView
     * 2131558430, ifRoom 2131558431, never 2131558432 and withText 2131558433.
     */
    public final static int always=2131558429;
    public final static int automatic=2131558469;
    public final static int beginning=2131558421;
    public final static int book_now=2131558450;
    public final static int bottom=2131558463;
    public final static int box_count=2131558460;
    /**
     * The three btn_ entries are a rare run whose values, 2131558707 to 2131558709, rise by one in
     * the same order as their names.
     */
    public final static int btn_full_high_definition=2131558707;
    public final static int btn_high_definition=2131558708;
    public final static int btn_low_definition=2131558709;
    /**
     * button is listed before buttonPanel because a name that is a prefix of another sorts first.
     */
    public final static int button=2131558461;
    public final static int buttonPanel=2131558493;
    public final static int buyButton=2131558447;
    /**
     * buyButton comes before buy_now because uppercase B has a lower character code than the
     * underscore, which in turn is lower than any lowercase letter.
     */
    public final static int buy_now=2131558451;
    public final static int buy_with_google=2131558452;
    public final static int camera_view=2131558555;
    public final static int cancel_action=2131558687;
    /**
     * The cb_ values are not in name order: cb_ance is 2131558652, cb_beauty 2131558651 and
     * cb_sound_effect 2131558653.
     */
    public final static int cb_ance=2131558652;
    public final static int cb_beauty=2131558651;
    public final static int cb_sound_effect=2131558653;
    public final static int center=2131558466;
    public final static int checkbox=2131558495;
    public final static int chronometer=2131558693;
    public final static int classic=2131558454;
    public final static int collapseActionView=2131558430;
    /**
     * The seven com_facebook_ entries take exactly the values 2131558590 to 2131558596, in
     * shuffled order. For example, com_facebook_fragment_container has the lowest, 2131558590, and
     * com_facebook_tooltip_bubble_view_bottom_pointer the highest, 2131558596.
     */
    public final static int com_facebook_body_frame=2131558592;
    public final static int com_facebook_button_xout=2131558594;
    public final static int com_facebook_fragment_container=2131558590;
    public final static int com_facebook_login_activity_progress_bar=2131558591;
    public final static int com_facebook_tooltip_bubble_view_bottom_pointer=2131558596;
    public final static int com_facebook_tooltip_bubble_view_text_body=2131558595;
    public final static int com_facebook_tooltip_bubble_view_top_pointer=2131558593;
    /**
     * The fourteen com_mixpanel_android_ entries likewise take exactly 2131558597 to 2131558610,
     * continuing straight on from the com_facebook_ block. The notification gradient entry holds
     * 2131558597 and the multiple choice answer text entry holds 2131558610.
     */
    public final static int com_mixpanel_android_activity_survey_id=2131558604;
    public final static int com_mixpanel_android_button_exit=2131558609;
    public final static int com_mixpanel_android_button_exit_wrapper=2131558598;
    public final static int com_mixpanel_android_button_next=2131558607;
    public final static int com_mixpanel_android_button_previous=2131558605;
    public final static int com_mixpanel_android_multiple_choice_answer_text=2131558610;
    public final static int com_mixpanel_android_notification_bottom_wrapper=2131558599;
    public final static int com_mixpanel_android_notification_button=2131558602;
    public final static int com_mixpanel_android_notification_gradient=2131558597;
    public final static int com_mixpanel_android_notification_image=2131558603;
    public final static int com_mixpanel_android_notification_subtext=2131558601;
    public final static int com_mixpanel_android_notification_title=2131558600;
    public final static int com_mixpanel_android_progress_text=2131558606;
    public final static int com_mixpanel_android_question_card_holder=2131558608;
    /**
     * common_top_bar follows the com_ entries because the underscore sorts before the letter m.
     */
    public final static int common_top_bar=2131558520;
    public final static int contentPanel=2131558488;
    public final static int crv_edit_photo=2131558628;
    public final static int custom=2131558492;
    public final static int customPanel=2131558491;
    public final static int decor_content_parent=2131558501;
    public final static int default_activity_button=2131558480;
    public final static int dialog=2131558434;
    /**
     * disableHome (2131558413), homeAsUp (2131558414), none (2131558415) and showCustom, showHome,
     * showTitle and useLogo (2131558416 to 2131558419) form one unbroken run of values.
     */
    public final static int disableHome=2131558413;
    public final static int display_always=2131558470;
    public final static int dl_main=2131558574;
    public final static int donate_with_google=2131558453;
    public final static int dropdown=2131558435;
    public final static int edit_feedback_contact=2131558711;
    public final static int edit_feedback_content=2131558712;
    public final static int edit_query=2131558505;
    public final static int end=2131558422;
    public final static int end_padder=2131558698;
    public final static int expand_activities_button=2131558478;
    public final static int expanded_menu=2131558494;
    public final static int frv_filter_container=2131558550;
    public final static int grayscale=2131558455;
    public final static int gv_recent_photos=2131558534;
    /**
     * holo_dark and holo_light hold 2131558442 and 2131558443. The run continues with production,
     * sandbox and strict_sandbox at 2131558444 to 2131558446.
     */
    public final static int holo_dark=2131558442;
    public final static int holo_light=2131558443;
    public final static int home=2131558404;
    public final static int homeAsUp=2131558414;
    public final static int hybrid=2131558426;
    public final static int icon=2131558482;
    public final static int id_content=2131558518;
    public final static int ifRoom=2131558431;
    public final static int image=2131558479;
    public final static int info=2131558697;
    public final static int inline=2131558464;
    public final static int instafit_view=2131558572;
    public final static int item_touch_helper_previous_elevation=2131558405;
    public final static int iv_adjust=2131558624;
    public final static int iv_album=2131558566;
    public final static int iv_back=2131558673;
    public final static int iv_beauty_result=2131558539;
    public final static int iv_bg_circle=2131558666;
    public final static int iv_blur=2131558632;
    public final static int iv_box_hint_close=2131558589;
    public final static int iv_camera=2131558536;
    public final static int iv_camera_switch=2131558564;
    public final static int iv_cancel=2131558540;
    public final static int iv_compare=2131558530;
    public final static int iv_course_photo=2131558682;
    public final static int iv_edit=2131558668;
    public final static int iv_edit_item=2131558658;
    public final static int iv_edit_photo=2131558526;
    public final static int iv_eraser=2131558584;
    public final static int iv_fb=2131558661;
    public final static int iv_filter=2131558552;
    public final static int iv_filter_logo=2131558617;
    public final static int iv_filter_mask=2131558618;
    public final static int iv_filter_random=2131558551;
    public final static int iv_first_frame=2131558680;
    public final static int iv_flash=2131558565;
    public final static int iv_focus_anim=2131558557;
    public final static int iv_function=2131558541;
    public final static int iv_home_fb_new=2131558663;
    public final static int iv_home_logo=2131558664;
    public final static int iv_home_new=2131558662;
    public final static int iv_iamge_item=2131558586;
    public final static int iv_loaded_animation=2131558554;
    public final static int iv_logo=2131558637;
    public final static int iv_ok=2131558542;
    public final static int iv_paint=2131558581;
    public final static int iv_pip=2131558667;
    public final static int iv_pip_bottom=2131558700;
    public final static int iv_pip_icon=2131558699;
    public final static int iv_pip_lock=2131558701;
    public final static int iv_pip_mask=2131558702;
    public final static int iv_progeress=2131558705;
    public final static int iv_redo=2131558529;
    public final static int iv_reset=2131558528;
    public final static int iv_result=2131558629;
    public final static int iv_retouch=2131558523;
    public final static int iv_right_button=2131558676;
    public final static int iv_rotate_left=2131558626;
    public final static int iv_setting=2131558660;
    public final static int iv_setting_new=2131558644;
    public final static int iv_share=2131558573;
    /**
     * iv_share_icon holds 2131558714, the highest value in the class, one above rl_share_container
     * at 2131558713.
     */
    public final static int iv_share_icon=2131558714;
    public final static int iv_slim=2131558545;
    public final static int iv_splash=2131558669;
    public final static int iv_splash_play=2131558684;
    public final static int iv_takephoto=2131558567;
    public final static int iv_tap_to_snap=2131558562;
    public final static int iv_tilt=2131558633;
    public final static int iv_timing_takephoto=2131558559;
    public final static int iv_timing_text=2131558569;
    public final static int iv_top_bar_cancel=2131558655;
    public final static int iv_top_bar_ok=2131558657;
    public final static int iv_triangle=2131558587;
    public final static int iv_tutorial=2131558675;
    public final static int iv_undo=2131558527;
    public final static int iv_virtual=2131558548;
    /**
     * large and small hold the consecutive values 2131558472 and 2131558473, though they are
     * listed far apart.
     */
    public final static int large=2131558472;
    public final static int left=2131558467;
    public final static int line1=2131558691;
    public final static int line3=2131558695;
    public final static int listMode=2131558410;
    public final static int list_item=2131558481;
    public final static int ll_auto_slim_container=2131558544;
    public final static int ll_box_hint_close=2131558588;
    public final static int ll_button_container=2131558579;
    public final static int ll_function_container=2131558543;
    public final static int ll_quality_container=2131558647;
    public final static int ll_tap_container=2131558561;
    public final static int ll_timing_container=2131558558;
    public final static int ll_virtual_container=2131558547;
    public final static int match_parent=2131558449;
    public final static int media_actions=2131558689;
    public final static int message=2131558611;
    public final static int messenger_send_button=2131558685;
    public final static int middle=2131558423;
    public final static int monochrome=2131558456;
    public final static int mrv_retouch=2131558636;
    /**
     * multiply (2131558437) starts a run that continues with screen, src_atop, src_in and src_over
     * up to 2131558441.
     */
    public final static int multiply=2131558437;
    public final static int navigation_drawer=2131558575;
    public final static int never=2131558432;
    public final static int never_display=2131558471;
    public final static int none=2131558415;
    public final static int normal=2131558411;
    public final static int open_graph=2131558457;
    public final static int page=2131558458;
    public final static int parentPanel=2131558484;
    public final static int pop_text=2131558672;
    public final static int production=2131558444;
    public final static int progress_circular=2131558406;
    public final static int progress_horizontal=2131558407;
    public final static int prv_edit=2131558525;
    public final static int prv_pip_contianer=2131558577;
    public final static int prv_proportion=2131558627;
    public final static int radio=2131558497;
    public final static int right=2131558468;
    public final static int rl_adjust=2131558623;
    public final static int rl_back_container=2131558533;
    public final static int rl_blurtilt=2131558631;
    public final static int rl_bottom=2131558521;
    public final static int rl_brush_container=2131558580;
    public final static int rl_button_container=2131558665;
    public final static int rl_check_update=2131558642;
    public final static int rl_course_container=2131558677;
    public final static int rl_course_hint_container=2131558681;
    public final static int rl_edit_photo=2131558634;
    public final static int rl_effect_preview_container=2131558650;
    public final static int rl_eraser_container=2131558583;
    public final static int rl_evaluation_container=2131558640;
    public final static int rl_feedback=2131558639;
    public final static int rl_focus_container=2131558556;
    public final static int rl_insta_fit_bottom=2131558571;
    public final static int rl_layout_root=2131558537;
    public final static int rl_logo_container=2131558616;
    public final static int rl_negative=2131558612;
    public final static int rl_pip_container=2131558576;
    public final static int rl_positive=2131558614;
    public final static int rl_progress_container=2131558704;
    public final static int rl_proportion=2131558625;
    public final static int rl_recommend_whatsapp=2131558645;
    public final static int rl_retouch=2131558522;
    public final static int rl_retouch_container=2131558671;
    public final static int rl_root=2131558622;
    public final static int rl_share_container=2131558713;
    public final static int rl_title_bar=2131558535;
    public final static int rl_top_bar=2131558519;
    public final static int rl_touch=2131558538;
    public final static int rl_tv_timing=2131558568;
    public final static int rl_video_container=2131558678;
    public final static int sandbox=2131558445;
    public final static int satellite=2131558427;
    public final static int sb_bright=2131558621;
    public final static int sb_ratate=2131558620;
    public final static int sb_temp=2131558654;
    public final static int screen=2131558438;
    public final static int scrollView=2131558489;
    /**
     * The search_ entries hold 2131558506 to 2131558516 except 2131558514, which belongs to
     * submit_area further down. select_dialog_listview then takes 2131558517.
     */
    public final static int search_badge=2131558507;
    public final static int search_bar=2131558506;
    public final static int search_button=2131558508;
    public final static int search_close_btn=2131558513;
    public final static int search_edit_frame=2131558509;
    public final static int search_go_btn=2131558515;
    public final static int search_mag_icon=2131558510;
    public final static int search_plate=2131558511;
    public final static int search_src_text=2131558512;
    public final static int search_voice_btn=2131558516;
    public final static int select_dialog_listview=2131558517;
    public final static int selectionDetails=2131558448;
    public final static int shortcut=2131558496;
    public final static int showCustom=2131558416;
    public final static int showHome=2131558417;
    public final static int showTitle=2131558418;
    public final static int slide=2131558420;
    public final static int small=2131558473;
    public final static int split_action_bar=2131558408;
    public final static int src_atop=2131558439;
    public final static int src_in=2131558440;
    public final static int src_over=2131558441;
    public final static int srv_share_contianer=2131558570;
    public final static int ssv_splash=2131558578;
    public final static int standard=2131558462;
    public final static int status_bar_latest_event_content=2131558688;
    public final static int strict_sandbox=2131558446;
    public final static int submit_area=2131558514;
    public final static int tabMode=2131558412;
    public final static int terrain=2131558428;
    public final static int text=2131558696;
    public final static int text2=2131558694;
    public final static int textSpacerNoButtons=2131558490;
    public final static int time=2131558692;
    public final static int title=2131558483;
    public final static int title_template=2131558486;
    public final static int top=2131558465;
    public final static int topPanel=2131558485;
    public final static int tv_check_update=2131558643;
    public final static int tv_course_hint=2131558683;
    public final static int tv_edit_item=2131558659;
    public final static int tv_eraser=2131558585;
    public final static int tv_evaluation=2131558641;
    public final static int tv_filter_degree=2131558635;
    public final static int tv_filter_hint=2131558553;
    public final static int tv_filter_name=2131558619;
    public final static int tv_image_quality=2131558648;
    public final static int tv_negative=2131558613;
    public final static int tv_paint=2131558582;
    public final static int tv_picture_quality=2131558649;
    public final static int tv_pip_name=2131558703;
    public final static int tv_positive=2131558615;
    public final static int tv_progress=2131558706;
    public final static int tv_proportion=2131558670;
    public final static int tv_recommend_whatsapp=2131558646;
    public final static int tv_slim=2131558546;
    public final static int tv_tap_to_snap=2131558563;
    public final static int tv_timing_takephop=2131558560;
    public final static int tv_title=2131558674;
    public final static int tv_top_bar_title=2131558656;
    public final static int tv_version_name=2131558638;
    public final static int tv_virtual=2131558549;
    public final static int unknown=2131558459;
    public final static int up=2131558409;
    public final static int useLogo=2131558419;
    public final static int v_line=2131558524;
    public final static int v_touch=2131558630;
    public final static int vtv_course_view=2131558679;
    public final static int withText=2131558433;
    /**
     * wrap_content closes the alphabetical list, yet its value 2131558436 follows dialog
     * (2131558434) and dropdown (2131558435) in value order.
     */
    public final static int wrap_content=2131558436;
}
