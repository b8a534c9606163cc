/*
 * Shows brush thumbnails in a list, and a tap broadcasts a local intent with action
 * "filter_string", type "brush" and the id from Constants.brushIds at that position. The item
 * count comes from the constructor array, but the pictures and ids are read from the Constants
 * arrays, so those must have at least as many entries.
 */
package com.syrovio.drawingdesk.paint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.utility.Constants;

public final class BrushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Only its length is read, to size the list.
     */
    int[] brushImages;

    public BrushAdapter(Activity activity, int[] brushImages) {
        this.activity = activity;
        this.brushImages = brushImages;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brush, parent, false);
        return new BrushViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            BrushViewHolder viewHolder = (BrushViewHolder) holder;
            // An index beyond the Constants arrays is caught below and logged, which leaves that
            // cell unbound.
            viewHolder.imageView.setImageResource(Constants.brushImages[position]);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // LocalBroadcastManager delivers only within this process, to receivers
                    // registered for "filter_string".
                    Intent intent = new Intent("filter_string");
                    intent.putExtra("type", "brush");
                    intent.putExtra("id", Constants.brushIds[position]);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final int getItemCount() {
        return brushImages.length;
    }


    public final class BrushViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BrushViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivBrush);
        }
    }
}
