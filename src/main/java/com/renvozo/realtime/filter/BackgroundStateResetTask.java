/*
 * Runnable that, when run, sets the given BackgroundFilter's state to 0 through setState.
 */
package com.renvozo.realtime.filter;

class BackgroundStateResetTask implements Runnable {
    final BackgroundFilter target;

    BackgroundStateResetTask(BackgroundFilter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.setState(0);
    }
}
