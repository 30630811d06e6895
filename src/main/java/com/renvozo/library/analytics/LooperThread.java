/*
 * Runs a Looper on its own thread and gives the TaskExecutor a Handler, an idle task and a started
 * location tracker on it.
 */
package com.renvozo.library.analytics;

import android.os.Handler;
import android.os.Looper;

import com.renvozo.library.analytics.tracker.LocationTracker;

/**
 * 定义一个looper线程。
 */
final class LooperThread extends Thread {
	private TaskExecutor core; // 核心

	LooperThread(TaskExecutor core) {
		this.core = core;
	}

    // 线程的入口函数
    @Override
    public final void run() {
		Looper.prepare();
		// The Handler must be created after Looper.prepare, because it binds to the looper of the
		// thread that builds it.
		core.handler = new Handler();
		Looper.myLooper();
		Looper.myQueue().addIdleHandler(new IdleHandlerTask(core));
		LocationTracker.getInstance().start();
		Looper.loop();
	}
}
