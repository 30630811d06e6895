/*
 * Callback that receives a finished list of MaterialEntity items, e.g. from AlbumLoader.
 */
package com.elrovio.utils;

import com.elrovio.unicamera.entity.MaterialEntity;

import java.util.List;

public interface DataListener {

    void onDataLoaded(List<MaterialEntity> materialEntities);
}
