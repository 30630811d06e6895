package com.renvozo.library.analytics;

import android.os.MessageQueue;

/**
 * looper线程第一次空闲时，把启动前提交的任务交给handler。
 */
final class IdleHandlerTask implements MessageQueue.IdleHandler {
	private TaskExecutor core;

	IdleHandlerTask(TaskExecutor core) {
		this.core = core;
	}

	@Override
	public final boolean queueIdle() {
		core.postPending();
		// Once the handler is set, execute() posts directly, so one run is enough.
		return false;
	}
}
