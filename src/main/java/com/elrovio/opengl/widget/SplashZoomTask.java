package com.elrovio.opengl.widget;

class SplashZoomTask implements Runnable {
	
	private static final float MAX_SCALE = 8.0F;
	private static final int ZOOM_FRAMES = 50;
	
	final SplashSurfaceView view;
	
	SplashZoomTask(SplashSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		
		// Per-frame increment so fifty steps reach MAX_SCALE; from scale 1 each adds 0.14.
		float step = (MAX_SCALE - view.getScale()) / ZOOM_FRAMES;
		
		float tX = view.getTransX();
		float tY = view.getTransY();
		
		float scale = view.getScale();
		
		// Keeps the point under (lastCenterX, lastCenterY) fixed on screen as scale grows; centre
		// 0.5, translation 0, scale 1 gives 0.5 - 0.5 * 8 = -3.5. The y centre converts with the
		// view's height.
		float toTransX = view.toNdcX(view.lastCenterX) - (view.toNdcX(view.lastCenterX) - tX) / scale *	MAX_SCALE;
		float toTransY = view.toNdcY(view.lastCenterY) - (view.toNdcY(view.lastCenterY) - tY) / scale *	MAX_SCALE;
		
		float stepX = (toTransX - tX) / ZOOM_FRAMES;
		float stepY = (toTransY - tY) / ZOOM_FRAMES;
		
		// Matrix the view would have at the target zoom
		float[] targetMatrix = view.matrix.clone();
		targetMatrix[0] = MAX_SCALE;
		targetMatrix[5] = MAX_SCALE;
		targetMatrix[12] = toTransX;
		targetMatrix[13] = toTransY;
		
		// Snap the target translation so the image edge stays on the viewport edge
		if (view.isOutOfBounds(targetMatrix)) {
			
			if (view.isRightInside()) {
				toTransX = 1f - view.renderer.getHalfExtents()[0] * MAX_SCALE;
				stepX = (toTransX - view.getTransX()) / ZOOM_FRAMES;
			} else if (view.isLeftInside()) {
				toTransX = view.renderer.getHalfExtents()[0] * MAX_SCALE - 1f;
				stepX = (toTransX - view.getTransX()) / ZOOM_FRAMES;
			}
			
			if (view.isTopInside()) {
				toTransY = view.renderer.getHalfExtents()[1] * MAX_SCALE - 1f;
				stepY = (toTransY - view.getTransY()) / ZOOM_FRAMES;
			} else if (view.isBottomInside()) {
				toTransY = 1f - view.renderer.getHalfExtents()[1] * MAX_SCALE;
				stepY = (toTransY - view.getTransY()) / ZOOM_FRAMES;
			}
			
		}
		
		// Animate towards the target in ZOOM_FRAMES steps
		for (int i = 0; i < ZOOM_FRAMES; i++) {
			view.setScale(view.getScale() + step);
			view.setTransX(view.getTransX() + stepX);
			view.setTransY(view.getTransY() + stepY);
			view.updateDisplayRect();
			
			try {
				// Blocks the calling thread for at least 50 × 4 = 200 ms.
				Thread.sleep(4);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Exact targets are set after the loop so rounding from fifty float additions leaves no
		// drift.
		view.setScale(MAX_SCALE);
		view.setTransX(toTransX);
		view.setTransY(toTransY);
		view.updateDisplayRect();
		
	}
	
}
