/*
 * Runnable that closes the drawer of the MainActivity behind the drawer fragment's context; that
 * context must be a MainActivity.
 */
package com.elrovio.unicamera.fragment;

import com.elrovio.unicamera.activity.MainActivity;

class CloseDrawerTask implements Runnable {

    final DrawerFragment drawerFragment;

    CloseDrawerTask(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void run() {
        ((MainActivity) drawerFragment.context).closeDrawer();
    }
}
