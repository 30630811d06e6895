package com.renvozo.realtime.filter;

/**
 * Runnable that calls loadTextures on the given MoRanFilter when run.
 */
class MoRanLoadTask implements Runnable {
    final MoRanFilter filter;

    MoRanLoadTask(MoRanFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
