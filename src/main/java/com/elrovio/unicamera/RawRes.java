/*
 * Five int compile-time constants whose values rise by one in listed name order, from 2131099648
 * for gtm_analytics to 2131099652 for tutorial.
 */
package com.elrovio.unicamera;

public final class RawRes {
    public final static int gtm_analytics=2131099648;
    public final static int proc_finish=2131099649;
    public final static int switch_box_finish=2131099650;
    public final static int timing=2131099651;
    public final static int tutorial=2131099652;
}
