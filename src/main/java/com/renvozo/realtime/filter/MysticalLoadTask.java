package com.renvozo.realtime.filter;

/**
 * Runnable that calls loadTextures on the given MysticalFilter when run.
 */
class MysticalLoadTask implements Runnable {
    final MysticalFilter filter;

    MysticalLoadTask(MysticalFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.loadTextures();
    }
}
