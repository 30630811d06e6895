/*
 * Publishes a loaded photo list to AlbumActivity by replacing its photos reference and then
 * notifying the adapter, so the next getCount and getView calls read the new list.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.unicamera.entity.MaterialEntity;

import java.util.List;

class AlbumUpdateRunnable implements Runnable {

    final ListLoadedListener owner;

    final List<MaterialEntity> list;

    AlbumUpdateRunnable(ListLoadedListener owner, List<MaterialEntity> photos) {
        this.owner = owner;
        this.list = photos;
    }

    @Override
    public void run() {
        owner.owner.activity.photos = list;
        owner.owner.activity.adapter.notifyDataSetChanged();
    }
}
