package com.elrovio.unicamera.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 主界面抽屉栏监听器
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {

    // 外部Activity
    final MainActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }


    @Override
    public void onDrawerOpened(View drawerView) {
        // Only these two overrides change drawerOpen. This one sets it true and onDrawerClosed sets it
        // false. The other two overrides do nothing.
        activity.drawerOpen = true;
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        activity.drawerOpen = false;
    }


    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
