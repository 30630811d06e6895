/*
 * Receives the material list loaded for AlbumInitTask and, unless the album activity has been
 * destroyed, hands it to the UI thread in an AlbumUpdateRunnable; a list that arrives after
 * destruction is dropped.
 */
package com.elrovio.unicamera.activity;

import java.util.List;

import com.elrovio.unicamera.entity.MaterialEntity;
import com.elrovio.utils.DataListener;

/**
 * 列表加载回调
 */
class ListLoadedListener implements DataListener {

    final AlbumInitTask owner;


    /**
     * 构造函数
     *
     * @param owner 外部
     */
    ListLoadedListener(AlbumInitTask owner) {
        this.owner = owner;
    }


    @Override
    public void onDataLoaded(List<MaterialEntity> materialEntities) {
        if (!owner.activity.destroyed) {
            owner.activity.runOnUiThread(new AlbumUpdateRunnable(this,materialEntities));
        }

    }
}
