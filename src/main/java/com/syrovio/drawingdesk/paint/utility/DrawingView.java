/*
 * Keeps everything drawn so far in an off-screen bitmap and the stroke under the finger in a Path.
 * Finger-down builds a Paint from the shared BrushSettings, moves extend the path, and finger-up
 * commits the path into the bitmap; onDraw shows the bitmap and, unless the stroke erases, the
 * live path on top of it. onSizeChanged must run before any stroke or drawImage, because it
 * creates the bitmap and its canvas; it also copies the old contents into each new bitmap.
 */
package com.syrovio.drawingdesk.paint.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing canvas: keeps the drawing in a bitmap and paints each finger stroke into it with
 * the brush, colour and size of its settings at the moment the finger goes down.
 */
public class DrawingView extends View {
    /**
     * These are the values in Constants.brushIds and the ids that brush picks send.
     */
    public static final int PENCIL = 0, MARKER = 1, GLOW = 2, ERASER = 3;

    /** The brush in use. Its size is a fraction from 0 to 1 of the widest stroke. */
    public static final class BrushSettings {
        public int brush = PENCIL;
        public int color = Color.BLACK;
        /**
         * The default gives a stroke width of 2 + 0.1 * 98 = 11.8 px.
         */
        float size = 0.1f;

        public void setSize(float size) {
            this.size = size;
        }

        Paint newPaint() {
            // Maps size 0..1 onto 2..100 px; for example, 0.5 gives 2 + 49 = 51 px, and the
            // thinnest stroke is 2 px.
            float width = 2f + size * 98f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            if (brush == MARKER) {
                // A broad, see-through felt tip with square ends.
                paint.setAlpha(0x80);
                // Overrides the round cap set above, so marker strokes end square.
                paint.setStrokeCap(Paint.Cap.SQUARE);
            } else if (brush == GLOW) {
                // The blur radius is half the stroke width, so a 51 px glow blurs over 25.5 px.
                paint.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));
            } else if (brush == ERASER) {
                // CLEAR makes the covered bitmap pixels transparent, so whatever lies behind the
                // bitmap shows there.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            return paint;
        }
    }

    /**
     * One settings object for the view's whole life; DoodleActivity and the popups change its
     * fields directly.
     */
    private final BrushSettings settings = new BrushSettings();
    private final Path stroke = new Path();
    /**
     * null while no finger is down, which tells onDraw that there is no live stroke.
     */
    private Paint strokePaint;
    /** Whether the stroke under the finger erases, as its brush was when the finger went down. */
    private boolean erasing;
    private Bitmap drawing;
    private Canvas drawingCanvas;

    public DrawingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BrushSettings getBrushSettings() {
        return settings;
    }

    /** Puts a picture, such as a sticker or a cropped photo, on the drawing at x, y. */
    public void drawImage(Bitmap image, float x, float y) {
        // A null paint draws the image at full opacity; invalidate() makes the screen show the
        // change.
        drawingCanvas.drawBitmap(image, x, y, null);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Bitmap old = drawing;
        // A new bitmap is made on every size change. The old one is copied at the top-left, so
        // shrinking cuts off the right and bottom, and growing leaves the new area transparent.
        drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawing);
        if (old != null) {
            drawingCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(drawing, 0, 0, null);
        // An eraser stroke is written into the bitmap as it moves, so it is not drawn again here.
        if (strokePaint != null && !erasing) {
            canvas.drawPath(stroke, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh paint at each finger-down means changes to the settings during a stroke
                // apply only from the next stroke.
                strokePaint = settings.newPaint();
                // Recorded now, so a brush change in the middle of a stroke cannot switch how that
                // stroke is handled.
                erasing = settings.brush == ERASER;
                stroke.reset();
                stroke.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(x, y);
                // The eraser clears as it goes; other strokes show on top until the finger lifts.
                if (erasing) {
                    // The whole path so far is drawn again on each move; clearing pixels that are
                    // already clear changes nothing.
                    drawingCanvas.drawPath(stroke, strokePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(x, y);
                // Commits the finished stroke; for the eraser this also clears the last segment.
                drawingCanvas.drawPath(stroke, strokePaint);
                stroke.reset();
                strokePaint = null;
                break;
            default:
                // Other actions are not consumed and leave the stroke as it is.
                return false;
        }
        // Every handled event redraws the view, so the live stroke follows the finger.
        invalidate();
        return true;
    }
}
