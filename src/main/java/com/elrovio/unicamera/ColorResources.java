/*
 * Holds one int identifier per named color entry, as public static final fields that other code
 * reads directly; there are no methods and no state that changes. Each value is a compile-time
 * constant, so any class that reads one has the number copied into its own bytecode. Editing a
 * value here changes nothing for that caller until the caller is recompiled as well. The 173
 * values fill 2131492864 through 2131493036, each number used once. They fall into two consecutive
 * runs, and within each run the numbers rise in the same alphabetical order as the field names.
 */
package com.elrovio.unicamera;

/**
 * Final, with only static members, so nothing extends it and callers reach every entry through the
 * class name alone.
 */
public final class ColorResources {

    /**
     * Opens the upper run, which starts at 2131493019 and holds 18 entries ending at 2131493036.
     * Members of this run are scattered through the alphabetical listing, so a field's position in
     * the file does not show which run its number comes from.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493019;

    public static final int abc_background_cache_hint_selector_material_light = 2131493020;

    /**
     * Lowest value in the file, 2131492864. From here the lower run climbs by one per field in
     * listing order, skipping upper-run names, up to white at 2131493018.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;

    public static final int abc_primary_text_disable_only_material_dark = 2131493021;

    public static final int abc_primary_text_disable_only_material_light = 2131493022;

    public static final int abc_primary_text_material_dark = 2131493023;

    public static final int abc_primary_text_material_light = 2131493024;

    /**
     * Upper-run entry at 2131493025. The three abc_search_url_text_* entries after it return to
     * the lower run at 2131492865 through 2131492867.
     */
    public static final int abc_search_url_text = 2131493025;

    public static final int abc_search_url_text_normal = 2131492865;

    public static final int abc_search_url_text_pressed = 2131492866;

    public static final int abc_search_url_text_selected = 2131492867;

    public static final int abc_secondary_text_material_dark = 2131493026;

    public static final int abc_secondary_text_material_light = 2131493027;

    public static final int accent_material_dark = 2131492868;

    public static final int accent_material_light = 2131492869;

    public static final int background_floating_material_dark = 2131492870;

    public static final int background_floating_material_light = 2131492871;

    public static final int background_material_dark = 2131492872;

    public static final int background_material_light = 2131492873;

    /**
     * Upper-run value 2131493028, between lower-run neighbours bright_foreground_* starting at
     * 2131492874 and background_material_light at 2131492873.
     */
    public static final int bottom_btn_txt_common = 2131493028;

    public static final int bright_foreground_disabled_material_dark = 2131492874;

    public static final int bright_foreground_disabled_material_light = 2131492875;

    public static final int bright_foreground_inverse_material_dark = 2131492876;

    public static final int bright_foreground_inverse_material_light = 2131492877;

    public static final int bright_foreground_material_dark = 2131492878;

    public static final int bright_foreground_material_light = 2131492879;

    public static final int button_material_dark = 2131492880;

    public static final int button_material_light = 2131492881;

    public static final int checkbox_checked_color = 2131492882;

    public static final int checkbox_color = 2131492883;

    public static final int checkbox_mark_color = 2131492884;

    /**
     * Entries from here through colorffffff are named by the prefix color plus a suffix rather
     * than by a role. They take 61 consecutive lower-run values, 2131492885 through 2131492945, in
     * the same alphabetical order as every other name.
     */
    public static final int color000000 = 2131492885;

    public static final int color00ffffff = 2131492886;

    public static final int color1086ff = 2131492887;

    public static final int color19777777 = 2131492888;

    public static final int color19afafaf = 2131492889;

    public static final int color19ffffff = 2131492890;

    public static final int color1d1e26 = 2131492891;

    public static final int color212121 = 2131492892;

    public static final int color21222b = 2131492893;

    public static final int color282934 = 2131492894;

    public static final int color2d3ab5 = 2131492895;

    public static final int color2e2e2e = 2131492896;

    public static final int color309cf3 = 2131492897;

    public static final int color30c1ff = 2131492898;

    public static final int color33afafaf = 2131492899;

    public static final int color3bc2fc = 2131492900;

    public static final int color3c3c3e = 2131492901;

    public static final int color4ac8f0 = 2131492902;

    public static final int color4e4e4e = 2131492903;

    public static final int color5a5a5a = 2131492904;

    public static final int color5cbfee = 2131492905;

    public static final int color5ccbef = 2131492906;

    public static final int color5e5e5e = 2131492907;

    public static final int color646464 = 2131492908;

    public static final int color663bb9ef = 2131492909;

    public static final int color777777 = 2131492910;

    public static final int color7f21222b = 2131492911;

    public static final int color7fffffff = 2131492912;

    public static final int color828282 = 2131492913;

    public static final int color8f2d3ab5 = 2131492914;

    public static final int color8f5cbfee = 2131492915;

    public static final int color8f9593ff = 2131492916;

    public static final int color8ff57751 = 2131492917;

    public static final int color8fffca5c = 2131492918;

    public static final int color9593ff = 2131492919;

    public static final int color9e9e9e = 2131492920;

    public static final int colora8a8a8 = 2131492921;

    public static final int coloracacac = 2131492922;

    public static final int colorb2000000 = 2131492923;

    public static final int colorb2b2b2 = 2131492924;

    public static final int colorbdbdbd = 2131492925;

    public static final int colorc8000000 = 2131492926;

    public static final int colorc80c0d18 = 2131492927;

    public static final int colorc84ac8f0 = 2131492928;

    public static final int colorc8fd754d = 2131492929;

    public static final int colordfdfdf = 2131492930;

    public static final int colore0e0e0 = 2131492931;

    public static final int colore19fffff = 2131492932;

    public static final int colore5000000 = 2131492933;

    public static final int colore521222b = 2131492934;

    public static final int colore5e5e5 = 2131492935;

    public static final int colore5ffffff = 2131492936;

    public static final int colore7e7e7 = 2131492937;

    public static final int colorf57751 = 2131492938;

    public static final int colorf5f5f5 = 2131492939;

    public static final int colorfb4c69 = 2131492940;

    public static final int colorfd754d = 2131492941;

    public static final int colorff6530 = 2131492942;

    public static final int colorff6b6b = 2131492943;

    public static final int colorffca5c = 2131492944;

    /**
     * Has its own number, 2131492945, separate from white at 2131493018, so code that compares
     * identifiers treats the two as different entries.
     */
    public static final int colorffffff = 2131492945;

    /**
     * Library-prefixed entries from here through com_mixpanel_android_selected get no separate
     * range. They continue the lower run alphabetically, 2131492946 through 2131492959, between
     * the color entries and common_action_bar_splitter.
     */
    public static final int com_facebook_blue = 2131492946;

    public static final int com_facebook_button_background_color = 2131492947;

    public static final int com_facebook_button_background_color_disabled = 2131492948;

    public static final int com_facebook_button_background_color_pressed = 2131492949;

    public static final int com_facebook_button_like_background_color_selected = 2131492950;

    public static final int com_facebook_button_login_silver_background_color = 2131492951;

    public static final int com_facebook_button_login_silver_background_color_pressed = 2131492952;

    public static final int com_facebook_button_send_background_color = 2131492953;

    public static final int com_facebook_button_send_background_color_pressed = 2131492954;

    public static final int com_facebook_likeboxcountview_border_color = 2131492955;

    public static final int com_facebook_likeboxcountview_text_color = 2131492956;

    public static final int com_facebook_likeview_text_color = 2131492957;

    public static final int com_facebook_share_button_text_color = 2131492958;

    public static final int com_mixpanel_android_selected = 2131492959;

    public static final int common_action_bar_splitter = 2131492960;

    public static final int common_signin_btn_dark_text_default = 2131492961;

    public static final int common_signin_btn_dark_text_disabled = 2131492962;

    public static final int common_signin_btn_dark_text_focused = 2131492963;

    public static final int common_signin_btn_dark_text_pressed = 2131492964;

    public static final int common_signin_btn_default_background = 2131492965;

    public static final int common_signin_btn_light_text_default = 2131492966;

    public static final int common_signin_btn_light_text_disabled = 2131492967;

    public static final int common_signin_btn_light_text_focused = 2131492968;

    public static final int common_signin_btn_light_text_pressed = 2131492969;

    /**
     * This entry and common_signin_btn_text_light take 2131493029 and 2131493030 from the upper
     * run. The other common_signin_btn_* entries around them sit in the lower run at 2131492961
     * through 2131492969, so a shared prefix does not mean a shared run.
     */
    public static final int common_signin_btn_text_dark = 2131493029;

    public static final int common_signin_btn_text_light = 2131493030;

    public static final int dim_foreground_disabled_material_dark = 2131492970;

    public static final int dim_foreground_disabled_material_light = 2131492971;

    public static final int dim_foreground_material_dark = 2131492972;

    public static final int dim_foreground_material_light = 2131492973;

    /**
     * Upper-run value 2131493031, between lower-run dim_foreground_material_light at 2131492973
     * and highlighted_text_material_dark at 2131492974.
     */
    public static final int edit_recycleview_textcolor = 2131493031;

    public static final int highlighted_text_material_dark = 2131492974;

    public static final int highlighted_text_material_light = 2131492975;

    public static final int hint_foreground_material_dark = 2131492976;

    public static final int hint_foreground_material_light = 2131492977;

    public static final int link_text_material_dark = 2131492978;

    public static final int link_text_material_light = 2131492979;

    public static final int main_color = 2131492980;

    public static final int material_blue_grey_800 = 2131492981;

    public static final int material_blue_grey_900 = 2131492982;

    public static final int material_blue_grey_950 = 2131492983;

    public static final int material_deep_teal_200 = 2131492984;

    public static final int material_deep_teal_500 = 2131492985;

    public static final int primary_dark_material_dark = 2131492986;

    public static final int primary_dark_material_light = 2131492987;

    public static final int primary_material_dark = 2131492988;

    public static final int primary_material_light = 2131492989;

    public static final int primary_text_default_material_dark = 2131492990;

    public static final int primary_text_default_material_light = 2131492991;

    public static final int primary_text_disabled_material_dark = 2131492992;

    public static final int primary_text_disabled_material_light = 2131492993;

    /**
     * Upper-run value 2131493032. The lower run skips it, going from
     * primary_text_disabled_material_light at 2131492993 directly to ripple_material_dark at
     * 2131492994.
     */
    public static final int radio_button = 2131493032;

    public static final int ripple_material_dark = 2131492994;

    public static final int ripple_material_light = 2131492995;

    public static final int secondary_text_default_material_dark = 2131492996;

    public static final int secondary_text_default_material_light = 2131492997;

    public static final int secondary_text_disabled_material_dark = 2131492998;

    public static final int secondary_text_disabled_material_light = 2131492999;

    public static final int switch_thumb_disabled_material_dark = 2131493000;

    public static final int switch_thumb_disabled_material_light = 2131493001;

    /**
     * This entry and switch_thumb_material_light take 2131493033 and 2131493034 from the upper
     * run. The switch_thumb_disabled_* entries before them and the switch_thumb_normal_* entries
     * after them stay in the lower run, at 2131493000–2131493001 and 2131493002–2131493003.
     */
    public static final int switch_thumb_material_dark = 2131493033;

    public static final int switch_thumb_material_light = 2131493034;

    public static final int switch_thumb_normal_material_dark = 2131493002;

    public static final int switch_thumb_normal_material_light = 2131493003;

    public static final int transparent = 2131493004;

    /**
     * The wallet_* entries from here to wallet_link_text_light continue the lower run, 2131493005
     * through 2131493017. The two after them belong to the upper run.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131493005;

    public static final int wallet_bright_foreground_holo_dark = 2131493006;

    public static final int wallet_bright_foreground_holo_light = 2131493007;

    public static final int wallet_dim_foreground_disabled_holo_dark = 2131493008;

    public static final int wallet_dim_foreground_holo_dark = 2131493009;

    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131493010;

    public static final int wallet_dim_foreground_inverse_holo_dark = 2131493011;

    public static final int wallet_highlighted_text_holo_dark = 2131493012;

    public static final int wallet_highlighted_text_holo_light = 2131493013;

    public static final int wallet_hint_foreground_holo_dark = 2131493014;

    public static final int wallet_hint_foreground_holo_light = 2131493015;

    public static final int wallet_holo_blue_light = 2131493016;

    public static final int wallet_link_text_light = 2131493017;

    /**
     * This entry and wallet_secondary_text_holo_dark hold 2131493035 and 2131493036, the highest
     * numbers in the file and the end of the upper run.
     */
    public static final int wallet_primary_text_holo_light = 2131493035;

    public static final int wallet_secondary_text_holo_dark = 2131493036;

    /**
     * Closes the lower run at 2131493018, one below the upper run's first value 2131493019, so the
     * two runs meet with no gap and no overlap.
     */
    public static final int white = 2131493018;

}
