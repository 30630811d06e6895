package com.elrovio.unicamera.fragment;

import com.elrovio.unicamera.activity.MainActivity;

class ActivityRefreshTask implements Runnable {

    final DrawerFragment drawerFragment;

    ActivityRefreshTask(DrawerFragment pDrawerFragment) {
        drawerFragment = pDrawerFragment;
    }

    @Override
    public void run() {
        ((MainActivity) drawerFragment.context).closeDrawer();
    }
}
