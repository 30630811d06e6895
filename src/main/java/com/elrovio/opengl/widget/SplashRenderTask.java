/*
 * Copies the view's matrix and scale into its renderer, then requests a redraw.
 */
package com.elrovio.opengl.widget;

class SplashRenderTask implements Runnable {
		
	final SplashSurfaceView view;
	
	SplashRenderTask(SplashSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.renderer.updateTransform(view.matrix, view.getScale());
		view.requestRender();
	}
	
}
