/*
 * Shows pencil thumbnails, with a mark over the one last tapped in that pencil's color. A tap
 * records the position, broadcasts a local "filter_string" intent of type "pencil" whose id is the
 * position itself, and rebinds every item. Pictures come from Constants.pencilImages, while the
 * count comes from the constructor array.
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

public final class PencilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    int[] pencilImages;
    /**
     * False until the first tap, so no mark shows at first.
     */
    boolean selected = false;
    int selectedPosition = 0;
    /**
     * Indexed by the selected position to color the mark, so it needs an entry for every pencil.
     */
    int[] colors;

    public PencilAdapter(Activity activity, int[] pencilImages, int[] colors) {
        this.activity = activity;
        this.pencilImages = pencilImages;
        this.colors = colors;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pencile, parent, false);
        return new PencilViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            PencilViewHolder viewHolder = (PencilViewHolder) holder;
            viewHolder.imageView.setImageResource(Constants.pencilImages[position]);
            // Each bind sets the mark's visibility explicitly, because recycled holders would
            // otherwise keep a mark from an earlier position.
            if (selected) {
                if (selectedPosition == position) {
                    viewHolder.selectedMark.setVisibility(View.VISIBLE);
                    viewHolder.selectedMark.setBackgroundColor(colors[selectedPosition]);
                } else {
                    viewHolder.selectedMark.setVisibility(View.GONE);
                }
            } else {
                viewHolder.selectedMark.setVisibility(View.GONE);
            }

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    selected = true;
                    selectedPosition = position;
                    Intent intent = new Intent("filter_string");
                    intent.putExtra("type", "pencil");
                    // Unlike the brush list, the id sent is the list position, with no lookup
                    // table.
                    intent.putExtra("id", position);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    // redraw all items so the selection mark moves
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // An index beyond Constants.pencilImages or colors lands here and leaves that cell
            // partly bound.
            e.printStackTrace();
        }
    }


    @Override
    public final int getItemCount() {
        return pencilImages.length;
    }


    public final class PencilViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, selectedMark;

        public PencilViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivPencil);
            selectedMark = (ImageView) itemView.findViewById(R.id.ivSelected);
        }
    }
}
