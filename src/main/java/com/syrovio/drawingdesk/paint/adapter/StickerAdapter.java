/*
 * Shows sticker images read from app assets at the canvassticker string, then the folder, then the
 * name. Each bind opens and decodes its asset on the calling thread. A tap puts that
 * asset-relative path into the "path" extra, sets it as the host activity's result and finishes
 * that activity.
 */
package com.syrovio.drawingdesk.paint.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrovio.drawingdesk.paint.R;

import java.io.IOException;
import java.io.InputStream;

public final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    String[] folderNames;
    String folder;


    public StickerAdapter(Activity activity, String[] folderNames, String folder) {
        this.activity = activity;
        this.folderNames = folderNames;
        this.folder = folder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_sticker, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

        AssetManager assetManager = activity.getAssets();
        InputStream open = null;
        try {
            // With folder f and name n.png, this opens the canvassticker string followed by
            // /f/n.png inside the assets.
            open = assetManager.open(activity.getResources().getString(R.string.canvassticker) + "/" +this.folder+"/" + folderNames[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(open);
        try {
            // Closed only after decoding, since decodeStream reads from the open stream.
            if (open != null) open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        viewHolder.imageView.setImageBitmap(bitmap);

        viewHolder.suitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent resultIntent = new Intent();
                // The same path used to open the asset, so it is relative to the assets, not a
                // file system path.
                resultIntent.putExtra("path", activity.getResources().getString(R.string.canvassticker) + "/" +folder+"/"+ folderNames[position]);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                // setResult comes before finish so the path reaches the activity that started this
                // one for a result.
                activity.finish();
            }
        });

    }

    @Override
    public final int getItemCount() {
        return folderNames.length;
    }


    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout suitLayout;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivsticker);
            suitLayout = (RelativeLayout) itemView.findViewById(R.id.lout_suit);
        }
    }
}
