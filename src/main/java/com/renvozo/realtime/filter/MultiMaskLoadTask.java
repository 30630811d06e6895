package com.renvozo.realtime.filter;

/**
 * Runnable that calls loadTextures on the given MultiMaskFilter when run.
 */
class MultiMaskLoadTask implements Runnable {
    final MultiMaskFilter filter;

    MultiMaskLoadTask(MultiMaskFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
