/*
 * Each test opens the drawing screen from home, draws with Screens.stroke and reads pixels from a
 * render of the canvas. The helpers look for views in the latest popup while it shows and in the
 * screen otherwise, because pencil cells sit in the screen and brush cells sit in the popup. The
 * tests cover a plain black stroke, a pencil's colour and selection mark, the brush popup's
 * layout, position, brush switch and saved size, and the eraser.
 */
package com.syrovio.drawingdesk.paint.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.Screens;
import com.syrovio.drawingdesk.paint.utility.Constants;
import com.syrovio.drawingdesk.paint.utility.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Strokes, pencils, brushes and sizes, the eraser; and where the brush popup shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
    DoodleActivity doodle;
    DrawingView canvas;

    @Before
    public void openTheDrawingScreen() {
        // Reaches the screen as a user would: through the splash and home, then the Draw button.
        doodle = Screens.tapInto(Screens.home(), R.id.btnDraw);
        canvas = doodle.drawingView;
    }

    private int at(int x, int y) {
        // Renders the whole view on each call, so the result includes the bitmap and any live
        // stroke.
        return Screens.pixels(canvas).getPixel(x, y);
    }

    private View cell(int listId, int position, int viewId) {
        RecyclerView list = popupOrScreen().findViewById(listId);
        // A holder exists only for positions that are laid out, and these tests use positions that
        // are on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private View popupOrScreen() {
        PopupWindow popup = latestPopup();
        // Once the popup is dismissed, the screen's decor view is searched instead.
        return popup != null && popup.isShowing() ? popup.getContentView() : doodle.getWindow().getDecorView();
    }

    private SeekBar openPopup(int buttonId) {
        Screens.tap(doodle.findViewById(buttonId));
        // Both the brush popup and the eraser popup have this slider.
        return popupOrScreen().findViewById(R.id.size_seek_bar);
    }

    private void closePopup() {
        // The popup shown last is the one these tests just opened.
        latestPopup().dismiss();
        Screens.idle();
    }

    @Test
    public void aStrokePaintsWhereTheFingerWentAndNowhereElse() {
        // A stroke from (20,100) to (200,100). At the default width of 11.8 px, y = 130 and x =
        // 250 lie well outside it.
        Screens.stroke(canvas, 20, 100, 100, 100, 200, 100);
        assertEquals(Color.BLACK, at(60, 100));
        assertEquals(Color.BLACK, at(150, 100));
        assertEquals(Color.WHITE, at(150, 130));
        assertEquals(Color.WHITE, at(250, 100));
    }

    @Test
    public void aTappedPencilColoursTheNextStrokeAndShowsTheMark() {
        // Pencil 1 draws in colors[1].
        Screens.tap(cell(R.id.listPencil, 1, R.id.ivPencil));
        Screens.stroke(canvas, 20, 100, 200, 100);
        assertEquals(doodle.colors[1], at(100, 100));

        View mark = cell(R.id.listPencil, 1, R.id.ivSelected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(doodle.colors[1], ((ColorDrawable) mark.getBackground()).getColor());
        // Only the tapped pencil shows the mark.
        assertEquals(View.GONE, cell(R.id.listPencil, 0, R.id.ivSelected).getVisibility());
    }

    @Test
    public void theBrushPopupSwitchesTheBrushAndKeepsTheSize() {
        View button = doodle.findViewById(R.id.btnBrush);
        SeekBar size = openPopup(R.id.btnBrush);
        View content = latestPopup().getContentView();
        RecyclerView brushes = content.findViewById(R.id.listBrush);
        // Four columns hold the four brushes in one row.
        assertEquals(4, ((GridLayoutManager) brushes.getLayoutManager()).getSpanCount());
        assertEquals(Constants.brushIds.length, brushes.getAdapter().getItemCount());
        // Beside its button: left edge at the button's right edge, top at the button's top.
        int[] buttonAt = new int[2];
        int[] popupAt = new int[2];
        button.getLocationOnScreen(buttonAt);
        content.getLocationOnScreen(popupAt);
        assertEquals(buttonAt[0] + button.getWidth(), popupAt[0]);
        assertEquals(buttonAt[1], popupAt[1]);

        // Position 1 of Constants.brushIds is MARKER.
        Screens.tap(cell(R.id.listBrush, 1, R.id.ivBrush));
        // Progress 50 out of 100 must be stored as size 0.5 once the popup closes.
        size.setProgress(50);
        closePopup();
        assertEquals(0.5f, doodle.getSharedPreferences("Paper_color_studio", Context.MODE_PRIVATE)
                .getFloat(Constants.brushSizeKey, 0f), 0f);

        // A half-size marker: half see-through, and wide enough to reach 20 px from the line.
        Screens.stroke(canvas, 20, 100, 200, 100);
        // The width is 2 + 0.5 * 98 = 51 px, about 25 px on each side of the line, so y = 120 is
        // inside it. Black at alpha 0x80 over white gives a red channel near 0x7F.
        int marker = at(100, 100);
        assertTrue(Color.red(marker) > 0x60 && Color.red(marker) < 0xA0);
        // The same colour 20 px off the line shows the stroke is even across its width.
        assertEquals(marker, at(100, 120));

        // Reopening the popup shows the stored size.
        assertEquals(50, openPopup(R.id.btnBrush).getProgress());
    }

    @Test
    public void theEraserHasOnlyASizeAndRemovesPaint() {
        Screens.stroke(canvas, 20, 100, 200, 100);
        SeekBar size = openPopup(R.id.btnEraser);
        // The eraser popup hides the brush list.
        assertEquals(View.GONE, popupOrScreen().findViewById(R.id.listBrush).getVisibility());
        assertEquals(100, size.getMax());
        // 30 out of 100 gives 2 + 0.3 * 98 = 31.4 px, about 15.7 px on each side, so x = 110 is
        // cleared and x = 40 keeps its paint.
        size.setProgress(30);
        closePopup();

        // A vertical stroke at x = 100 from y = 60 to 140 crosses the black line.
        Screens.stroke(canvas, 100, 60, 100, 140);
        assertEquals(Color.WHITE, at(100, 100));
        assertEquals(Color.WHITE, at(110, 100));
        assertEquals(Color.BLACK, at(40, 100));
    }
}
