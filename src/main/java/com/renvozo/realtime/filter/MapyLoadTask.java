/*
 * Runnable handed to runOnDraw by MapyFilter.onInit; running it calls loadTextures.
 */
package com.renvozo.realtime.filter;

class MapyLoadTask implements Runnable {
    final MapyFilter filter;

    MapyLoadTask(MapyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
