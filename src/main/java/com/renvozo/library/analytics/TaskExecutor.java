package com.renvozo.library.analytics;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK的任务执行者：所有入库和会话的工作都在它的looper线程上依次执行。
 */
public final class TaskExecutor {
	private static TaskExecutor instance = null;

	/**
	 * Assigned by LooperThread on its own thread once its Looper is prepared.
	 */
	volatile Handler handler = null;

	private LooperThread thread = null;
	private final List<Runnable> pending = new ArrayList<Runnable>(); // handler就绪前提交的任务

	private TaskExecutor() {

	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}

		return instance;
	}

	/**
	 * 启动looper线程。The thread is started once; later calls do nothing.
	 */
	public final synchronized void start() {
		if (thread == null) {
			thread = new LooperThread(this);
			thread.start();
		}
	}

	/**
	 * Runs the task on the looper thread. A task given before the looper is ready waits in the
	 * pending list until IdleHandlerTask hands it on, so the order of tasks is kept.
	 */
	public final synchronized void execute(Runnable task) {
		if (handler != null && pending.isEmpty()) {
			handler.post(task);
		} else {
			pending.add(task);
		}
	}

	/**
	 * 把等待中的任务交给handler。Called on the looper thread once it is idle.
	 */
	final synchronized void postPending() {
		for (Runnable task : pending) {
			handler.post(task);
		}

		pending.clear();
	}
}
