/*
 * Holds a row's ImageView in the view tag so that recycled rows skip findViewById.
 */
package com.elrovio.unicamera.activity;

import android.widget.ImageView;

class AlbumViewHolder {

    ImageView imageView;

    final AlbumActivity activity;

    AlbumViewHolder(AlbumActivity activity) {
        this.activity = activity;
    }
}
