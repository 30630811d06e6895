package com.renvozo.realtime.filter;

/**
 * Runnable that calls loadTextures on the given LiuNianFilter when run.
 */
class LiuNianLoadTask implements Runnable {
    final LiuNianFilter filter;

    LiuNianLoadTask(LiuNianFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
