/*
 * Backs a single-type grid of album thumbnails with AlbumActivity's photos list, which it reads
 * live on every call rather than copying. getView recycles rows through an AlbumViewHolder kept in
 * the view tag and hands image loading to Glide. Entries whose isEnabled() is true get only a
 * colour placeholder, and the others load the image named by getTitle(). Whoever replaces photos
 * must call notifyDataSetChanged afterwards, as AlbumUpdateRunnable does.
 */
package com.elrovio.unicamera.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.MaterialEntity;

class AlbumAdapter extends BaseAdapter {

    final AlbumActivity activity;

    public AlbumAdapter(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be bound before photos has loaded.
        return activity.photos != null ? activity.photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and hasStableIds is false, so an id carries no meaning once the
        // list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        // Only a fresh row inflates the layout and looks up its ImageView; a recycled row takes
        // its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.album_item, null);
            holder = new AlbumViewHolder(activity);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_iamge_item);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        MaterialEntity entity = activity.photos.get(position);
        // Enabled entries are not given the entity's image; the dark colour placeholder fills the
        // cell instead.
        if (entity.isEnabled()) {
            Glide.with(activity)
                    .load("")
                    .placeholder(R.color.color282934)
                    .into(holder.imageView);
        } else {
            Glide.with(activity)
                    .load(entity.getTitle())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.color.transparent)
                    .error(R.drawable.album_load_error)
                    .into(holder.imageView);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
