/*
 * Resets the view's renderer; no redraw is requested afterwards.
 */
package com.elrovio.opengl.widget;

class SplashResetTask implements Runnable {
	
	final SplashSurfaceView view;
	
	SplashResetTask(SplashSurfaceView view) {
		this.view = view;
	}


	@Override
	public void run() {
		view.renderer.reset();
	}
}
