/*
 * Replaces the renderer's filter on the GL thread, destroying the old filter and sizing the new
 * one to the current surface and image.
 */
package com.renvozo.realtime.render;

import com.renvozo.realtime.filter.Filter;

class FilterSwapTask implements Runnable {
    final GPUImageRenderer renderer;
    final Filter newFilter;

    FilterSwapTask(GPUImageRenderer renderer, Filter filter){
        this.renderer = renderer;
        this.newFilter = filter;
    }

    @Override
    public void run() {
        final Filter oldFilter = renderer.filter;
        renderer.filter = newFilter;
        if (oldFilter != null) {
        	oldFilter.destroy();
        	// Init runs only when an old filter existed; with none, the new filter relies on
        	// onSurfaceCreated to call init.
        	if(!renderer.filter.isInitialized()){
        		renderer.filter.init(renderer.mode);
    		}
        }
		renderer.filter.onDisplaySize(renderer.surfaceWidth, renderer.surfaceHeight);
        renderer.filter.onImageSize(renderer.imageWidth, renderer.imageHeight);
    }
}
