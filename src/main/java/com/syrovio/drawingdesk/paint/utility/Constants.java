/*
 * Holds shared tables for the drawing tools. brushImages and brushIds are parallel arrays read by
 * position, and so are pencilImages and DoodleActivity.colors, so each pair must keep the same
 * length and order.
 */
package com.syrovio.drawingdesk.paint.utility;

import com.syrovio.drawingdesk.paint.R;

public final class Constants {
    /** Key of the brush size, a fraction from 0 to 1, in the "Paper_color_studio" preferences. */
    public static final String brushSizeKey = "brush_size";

    /** The brushes of the brush popup: images and the ids sent for them, by position. */
    public static final int[] brushImages = {R.drawable.brush_pencil, R.drawable.brush_marker,
            R.drawable.brush_glow, R.drawable.brush_eraser};
    public static final int[] brushIds = {DrawingView.PENCIL, DrawingView.MARKER, DrawingView.GLOW,
            DrawingView.ERASER};

    /** The pencil strip, each image in the colour of DoodleActivity.colors at its position. */
    public static final int[] pencilImages = {R.drawable.pencil_black, R.drawable.pencil_red,
            R.drawable.pencil_orange, R.drawable.pencil_yellow, R.drawable.pencil_green,
            R.drawable.pencil_blue, R.drawable.pencil_purple};
}
