/*
 * Builds the brush popup: a seek bar that sets the drawing view's brush size, with an optional
 * four-column brush grid. Moving the seek bar divides its progress by 100, applies the result to
 * the DoodleActivity's brush settings and saves it under the brush size key, which the constructor
 * reads back. On Lollipop and later the window animation is turned off and showAnchored adds a
 * circular reveal instead.
 */
package com.syrovio.drawingdesk.paint.popup;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.activity.DoodleActivity;
import com.syrovio.drawingdesk.paint.adapter.BrushAdapter;
import com.syrovio.drawingdesk.paint.utility.Constants;
import com.syrovio.drawingdesk.paint.utility.PreferenceStore;

public final class BrushPopup extends AnchoredPopup {

    public SeekBar sizeSeekBar;
    RecyclerView brushList;
    BrushAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * The context must be a DoodleActivity: the listener casts it, and the grid path casts it to
     * Activity. An int argument of 0 shows the brush grid; any other value hides it.
     */
    public BrushPopup(final Context context, int brushList) {
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_brush, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.brushList = (RecyclerView) contentView.findViewById(R.id.listBrush);

        if (brushList == 0) {
            layoutManager = new GridLayoutManager(context, 4);
            this.brushList.setLayoutManager(layoutManager);
            adapter = new BrushAdapter((Activity) context, Constants.brushImages);
            this.brushList.setAdapter(adapter);

            sizeSeekBar = (SeekBar) contentView.findViewById(R.id.size_seek_bar);
            // Same preferences file that PreferenceStore.saveFloat writes, so a saved size of 0.35
            // restores progress 35; with nothing saved it starts at 0.
            SharedPreferences prefs = context.getSharedPreferences("Paper_color_studio", Context.MODE_PRIVATE);
            int backBrush = (int) (prefs.getFloat(Constants.brushSizeKey, 0f) * 100);
            sizeSeekBar.setProgress(backBrush);

        } else {
            this.brushList.setVisibility(View.GONE);

            sizeSeekBar = (SeekBar) contentView.findViewById(R.id.size_seek_bar);
            sizeSeekBar.setMax(100);
        }


        // Attached after the progress is set, so restoring the stored size does not call back and
        // save it again.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DoodleActivity activity = (DoodleActivity) context;
                activity.drawingView.getBrushSettings().setSize(progress / 100.0f);
                PreferenceStore.saveFloat(activity.getApplicationContext(), Constants.brushSizeKey, progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Animation style 0 means no window animation, leaving the circular reveal as the only
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }

    }

    @Override
    public void showAnchored(final View anchor, int yGravity, int xGravity,
                             int xOffset, int yOffset, boolean allowOutside) {
        super.showAnchored(anchor, yGravity, xGravity, xOffset, yOffset, allowOutside);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View contentView = getContentView();
            // Posted so it runs after the popup's content is laid out on screen and both locations
            // are current.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    int[] contentLocation = new int[2];
                    int[] anchorLocation = new int[2];
                    contentView.getLocationOnScreen(contentLocation);
                    anchor.getLocationOnScreen(anchorLocation);
                    // Reveal the popup in a circle growing from the anchor's centre
                    int centerX = anchorLocation[0] - contentLocation[0] + anchor.getWidth() / 2;
                    int centerY = anchorLocation[1] - contentLocation[1] + anchor.getHeight() / 2;
                    contentView.measure(0, 0);
                    // The radius reaches the farthest corner: for 200x100 content with centre
                    // (-20, 30), the max calls give 220 and 70 and hypot gives about 230.9, so the
                    // circle covers the whole view.
                    float radius = (float) Math.hypot(Math.max(centerX, contentView.getMeasuredWidth() - centerX),
                            Math.max(centerY, contentView.getMeasuredHeight() - centerY));
                    Animator animator = ViewAnimationUtils.createCircularReveal(contentView, centerX, centerY, 0.0f, radius);
                    animator.setDuration(500L);
                    animator.start();
                }
            });
        }
    }
}
