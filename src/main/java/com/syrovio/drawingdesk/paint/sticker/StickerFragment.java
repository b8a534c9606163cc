/*
 * Shows one sticker folder as a five-column grid. newInstance stores the folder name in the
 * arguments, onCreate reads it back, and onCreateView lists the asset files under the canvas
 * sticker path joined with that name and hands them to StickerAdapter.
 */
package com.syrovio.drawingdesk.paint.sticker;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.adapter.StickerAdapter;

import java.io.IOException;

public final class StickerFragment extends android.support.v4.app.Fragment {

    View rootView;
    RecyclerView stickerList;
    StickerAdapter stickerAdapter;

    String stickerName;

    /**
     * Use this factory: onCreate reads the name from the arguments it sets, and a fragment built
     * another way has no arguments.
     */
    public static StickerFragment newInstance(String sticker) {
        StickerFragment stickerFragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sticker", sticker);
        stickerFragment.setArguments(bundle);
        return stickerFragment;

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_canvas_sticker, viewGroup, false);
        stickerList = (RecyclerView) rootView.findViewById(R.id.stickeradd);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        stickerList.setLayoutManager(gridLayoutManager);
        // Starts empty so a failed asset listing still gives an adapter with no items rather than
        // null.
        String[] stickerNames = new String[0];
        try {
            stickerNames = getActivity().getAssets().list(getResources().getString(R.string.canvassticker) + "/" + stickerName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        stickerAdapter = new StickerAdapter(getActivity(), stickerNames, stickerName);
        stickerList.setAdapter(stickerAdapter);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so stickerName is set by the time the asset path is built.
        stickerName = getArguments().getString("sticker");
    }
}
