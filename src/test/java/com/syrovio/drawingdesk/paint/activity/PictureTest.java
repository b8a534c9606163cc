/*
 * Puts pictures on the canvas through DoodleActivity's two child flows, and checks that backing
 * out or cancelling leaves the canvas exactly as it was. The sticker test walks the picker's tabs
 * and grid and hands the chosen result back. The photo test answers the content-picker intent
 * itself with a file URI, follows into CropActivity, drags the image there and checks where the
 * crop lands.
 */
package com.syrovio.drawingdesk.paint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A sticker, and a cropped photo, put on the canvas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    DoodleActivity doodle;

    @Before
    public void openTheDrawingScreen() {
        doodle = Screens.tapInto(Screens.home(), R.id.btnDraw);
    }

    private int at(int x, int y) {
        // Renders the canvas view, so the result shows what the screen would.
        return Screens.pixels(doodle.drawingView).getPixel(x, y);
    }

    private String tab(TabLayout tabs, int position) {
        // Each tab has a custom view that holds its title in tvFolder.
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tvFolder)).getText().toString();
    }

    @Test
    public void aPickedStickerLandsInTheMiddleOfTheCanvasAndBackLeavesItAsItWas() {
        Bitmap before = Screens.pixels(doodle.drawingView);
        Activity picker = Screens.tapInto(doodle, R.id.btnSticker);
        // Back finishes the picker without RESULT_OK, so onActivityResult returns early.
        picker.onBackPressed();
        Screens.back(doodle, picker);
        assertTrue(before.sameAs(Screens.pixels(doodle.drawingView)));

        StickerActivity stickers = Screens.tapInto(doodle, R.id.btnSticker);
        TabLayout tabs = stickers.findViewById(R.id.StickerTab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("CIRCLES", tab(tabs, 0));
        assertEquals("SQUARES", tab(tabs, 1));
        RecyclerView grid = stickers.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.stickeradd);
        // Five columns; the first tab holds three stickers.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping the first sticker sets the result path and finishes the picker.
        Screens.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("stickers/circles/blue.png", shadowOf(stickers).getResultIntent().getStringExtra("path"));
        assertTrue(stickers.isFinishing());
        Screens.back(doodle, stickers);
        // The centre pixel takes the sticker's colour while a corner stays white, which shows the
        // sticker sits in the middle and not across the whole canvas.
        assertEquals(0xFF1E88E5, at(doodle.drawingView.getWidth() / 2, doodle.drawingView.getHeight() / 2));
        assertEquals(Color.WHITE, at(10, 10));
    }

    private CropActivity pick(Uri photo) throws Exception {
        Screens.tap(doodle.findViewById(R.id.btnPhoto));
        // The test answers the GET_CONTENT request itself, as a system picker would, with the
        // photo's file URI.
        Intent ask = shadowOf(doodle).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        assertEquals("image/*", ask.getType());
        shadowOf(doodle).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(photo));
        Screens.idle();
        CropActivity crop = Screens.follow(doodle);
        // The crop screen must receive the canvas size.
        assertEquals(doodle.drawingView.getWidth(), crop.getIntent().getIntExtra("width", 0));
        assertEquals(doodle.drawingView.getHeight(), crop.getIntent().getIntExtra("height", 0));
        // The photo loads off the main thread, so the test waits for the drawable.
        Screens.await(() -> crop.imageView.getDrawable() != null);
        return crop;
    }

    @Test
    public void aCroppedPhotoGoesOnTheCanvasWhereItWasMovedAndCancelChangesNothing() throws Exception {
        File file = new File(doodle.getCacheDir(), "photo.png");
        // A 40 x 40 photo that is red all over.
        Screens.image(file, Color.RED);
        Uri photo = Uri.fromFile(file);

        Bitmap before = Screens.pixels(doodle.drawingView);
        CropActivity cancelled = pick(photo);
        // Cancel returns without RESULT_OK.
        Screens.tap(cancelled.cancelButton);
        Screens.back(doodle, cancelled);
        assertTrue(before.sameAs(Screens.pixels(doodle.drawingView)));

        CropActivity crop = pick(photo);
        // DOWN at (10,10), MOVE to (60,50), UP at (60,50): the photo moves 50 px right and 40 px
        // down, so it should cover x 50..89 and y 40..79 of the canvas.
        Screens.stroke(crop.imageView, 10, 10, 60, 50, 60, 50);
        Screens.tap(crop.cropButton);
        // The crop button returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Screens.back(doodle, crop);
        // (70,60) lies inside the moved square, while (20,20) and (100,60) lie outside it.
        assertEquals(Color.RED, at(70, 60));
        assertEquals(Color.WHITE, at(20, 20));
        assertEquals(Color.WHITE, at(100, 60));
    }
}
