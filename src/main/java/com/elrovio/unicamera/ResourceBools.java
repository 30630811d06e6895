/*
 * Holds seven int IDs for boolean resources. Their values fill 2131361792 to 2131361798 with no
 * gap or repeat, though not in the order of the names.
 */
package com.elrovio.unicamera;

public final class ResourceBools {
    public static final int abc_action_bar_embed_tabs = 2131361794;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131361792;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131361795;
    public static final int abc_config_actionMenuItemAllCaps = 2131361796;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131361793;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131361797;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361798;
}
