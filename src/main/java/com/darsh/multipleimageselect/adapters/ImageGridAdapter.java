package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

/**
 * GridView adapter that lists images in a grid, sized to the image size set on the
 * adapter, and marks the selected ones.
 */
public class ImageGridAdapter extends BaseListAdapter<Image> {

    public ImageGridAdapter( Context context, ArrayList<Image> items ) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        ImageViewHolder holder;
        View rowView = view;

        if( rowView == null ){
            rowView = inflater.inflate(R.layout.grid_view_item_image_select, null);
            holder = new ImageViewHolder();
            holder.thumbnail = (ImageView) rowView.findViewById(R.id.image_view_image_select);
            holder.alphaView = rowView.findViewById(R.id.view_alpha);
            rowView.setTag( holder );
        }else{
            holder = (ImageViewHolder) rowView.getTag();
        }

        holder.thumbnail.getLayoutParams().width  = imageSize;
        holder.thumbnail.getLayoutParams().height = imageSize;

        // The overlay is sized with the thumbnail so it covers exactly the same square.
        holder.alphaView.getLayoutParams().width  = imageSize;
        holder.alphaView.getLayoutParams().height = imageSize;

        // The overlay and foreground are both set in each branch because recycled rows keep the
        // previous item's selection look.
        if (items.get(position).isSelected) {
            // Half-transparent overlay plus a check mark marks a selected image; alpha 0 hides the
            // overlay again.
            holder.alphaView.setAlpha(0.5f);
            ((FrameLayout)rowView).setForeground(context.getResources().getDrawable(R.drawable.ic_done_white));
        } else {
            holder.alphaView.setAlpha(0.0f);
            ((FrameLayout)rowView).setForeground(null);
        }

        // Loaded after the selection state is set; no centerCrop here, unlike the album grid.
        Glide.with(context)
                .load(items.get(position).path)
                .placeholder(R.drawable.image_placeholder)
                .into(holder.thumbnail);

        return rowView;
    }

    /**
     * Static class used to hold views in memory so that we don't have to keeping doing
     * findViewById in getView
     */
    private static class ImageViewHolder {
        public ImageView thumbnail; // Holds the image
        public View alphaView;      // Overlay that is shown when item is selected
    }

}
