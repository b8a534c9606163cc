/*
 * Binds a list of file paths to grid cells, loading each path into its cell's image through Glide,
 * with disk caching and animation turned off.
 */
package com.syrovio.drawingdesk.paint.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.drawingdesk.paint.R;

import java.util.ArrayList;

public final class ArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, so getItemCount reflects later changes to it once the
     * adapter is notified.
     */
    ArrayList<String> paths;
    Activity activity;


    public ArtAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_art, parent, false);
        return new ArtViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ArtViewHolder viewHolder = (ArtViewHolder) holder;

       // With the disk cache off, each bind decodes the file again; dontAnimate keeps recycled
       // cells from showing a transition.
       Glide.with(activity).load(paths.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(viewHolder.imageView);
    }

    @Override
    public final int getItemCount() {
        return paths.size();
    }


    public final class ArtViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ArtViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivart);
        }
    }
}
