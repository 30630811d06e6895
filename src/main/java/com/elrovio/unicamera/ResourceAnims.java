/*
 * Holds integer IDs for animation resources as static final int constants, one per animation name,
 * for other code to read.
 */
package com.elrovio.unicamera;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it,
 * and a changed value reaches a caller only once that caller is recompiled.
 */
public final class ResourceAnims {
    /**
     * Values rise by exactly one per line in the listed name order, starting at 2131034112 here,
     * with no gaps or repeats.
     */
    public static final int abc_fade_in = 2131034112;
    public static final int abc_fade_out = 2131034113;
    public static final int abc_grow_fade_in_from_bottom = 2131034114;
    public static final int abc_popup_enter = 2131034115;
    public static final int abc_popup_exit = 2131034116;
    public static final int abc_shrink_fade_out_from_bottom = 2131034117;
    public static final int abc_slide_in_bottom = 2131034118;
    public static final int abc_slide_in_top = 2131034119;
    public static final int abc_slide_out_bottom = 2131034120;
    public static final int abc_slide_out_top = 2131034121;
    public static final int alpha_all_out_in = 2131034122;
    public static final int alpha_out_in = 2131034123;
    public static final int com_mixpanel_android_fade_in = 2131034124;
    public static final int com_mixpanel_android_fade_out = 2131034125;
    public static final int com_mixpanel_android_slide_down = 2131034126;
    public static final int edit_progress_anim = 2131034127;
    public static final int fragment_slide_left_enter = 2131034128;
    public static final int fragment_slide_left_exit = 2131034129;
    public static final int fragment_slide_right_enter = 2131034130;
    public static final int fragment_slide_right_exit = 2131034131;
    public static final int pop_window_dismiss = 2131034132;
    public static final int pop_window_show = 2131034133;
    public static final int process_finish = 2131034134;
    public static final int scale_to_normal = 2131034135;
    public static final int scale_to_normal_in = 2131034136;
    public static final int scale_to_normal_out = 2131034137;
    public static final int slide_left_in = 2131034138;
    public static final int slide_left_out = 2131034139;
    public static final int slide_right_in = 2131034140;
    public static final int slide_right_out = 2131034141;
    public static final int timing_anim = 2131034142;
    public static final int translation_vertical_in = 2131034143;
    /**
     * As the thirty-third line, this one holds 2131034112 plus 32, that is 2131034144, the highest
     * value in the class.
     */
    public static final int translation_vertical_out = 2131034144;
}
