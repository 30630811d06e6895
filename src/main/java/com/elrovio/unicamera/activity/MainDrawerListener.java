package com.elrovio.unicamera.activity;

import android.support.v4.widget.t;
import android.view.View;

/**
 * 主界面抽屉栏监听器
 */
class MainDrawerListener implements t {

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
    public void a(View drawerView, float slideOffset) {

    }


    @Override
    public void a(View drawerView) {
        // Only these two overrides change drawerOpen. This one sets it true and b(View) sets it
        // false. The other two overrides do nothing.
        activity.drawerOpen = true;
    }


    @Override
    public void b(View drawerView) {
        activity.drawerOpen = false;
    }


    @Override
    public void b(int newState) {

    }
}
