package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;

/**
 * GridView adapter that shows each album's name and cover image, sized to the
 * image size set on the adapter.
 */
public class AlbumGridAdapter extends BaseListAdapter<Album> {

    public AlbumGridAdapter(Context context, ArrayList<Album> items) {
        super(context, items);
    }

    /**
     * Reuses the recycled view and its holder when given; a fresh view is inflated only on first
     * use.
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        AlbumViewHolder holder;
        if (view == null) {
            // A null parent means the item layout's own root layout params are not applied at
            // inflation.
            view = inflater.inflate(R.layout.grid_view_item_album_select, null);
            holder = new AlbumViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.image_view_album_image);
            holder.nameText = (TextView) view.findViewById(R.id.text_view_album_name);
            view.setTag(holder);
        } else {
            holder = (AlbumViewHolder) view.getTag();
        }
        // Width and height are reapplied on every bind because a recycled view may carry the size
        // from an earlier setImageSize call.
        holder.thumbnail.getLayoutParams().width = imageSize;
        holder.thumbnail.getLayoutParams().height = imageSize;
        holder.nameText.setText(items.get(position).name);
        // Glide.with(context) needs a live context, so calling this after release() has cleared it
        // would fail.
        Glide.with(context)
                .load(items.get(position).cover)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .into(holder.thumbnail);

        return view;
    }

    /**
     * Static class used to hold views in memory so that we don't have to keeping doing
     * findViewById in getView
     */
    private static class AlbumViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
    }
}
