/*
 * Loads the album for an AlbumActivity through AlbumLoader, with a ListLoadedListener around this
 * task receiving the result.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.utils.AlbumLoader;

class AlbumInitTask implements Runnable {
	final AlbumActivity activity;

	AlbumInitTask(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AlbumLoader.load(this.activity, new ListLoadedListener(this));
	}
}
