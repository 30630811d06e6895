/*
 * Worker-thread body that PipItemSelectedListener queues through ThreadUtil; it calls applyPip on
 * the activity after a new frame is chosen.
 */
package com.elrovio.unicamera.activity;

class PipItemSelectedTask implements Runnable{

    final PipItemSelectedListener listener;

    /**
     * 构造函数
     *
     * @param listener 外部Listener引用
     */
    PipItemSelectedTask(PipItemSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.activity.applyPip();
    }
}
