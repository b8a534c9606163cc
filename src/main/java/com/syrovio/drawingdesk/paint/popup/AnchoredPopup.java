/*
 * Positions a PopupWindow against an anchor view from two gravity codes. showAnchored measures the
 * content at the popup's width and height, turns the codes into x and y offsets, then shows the
 * window either as a drop-down of the anchor or at an absolute window location.
 */
package com.syrovio.drawingdesk.paint.popup;

import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchoredPopup extends PopupWindow {

    // WRAP_CONTENT (-2) is measured unspecified, anything else exactly
    private static int measureMode(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
    }

    private static int toMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), measureMode(size));
    }

    /**
     * Puts the popup's top level with the anchor's top and its left edge at the anchor's right
     * edge, shown as a drop-down.
     */
    public final void showAbove(View anchor) {
        showAnchored(anchor, 3, 2, 0, 0, true);
    }

    public void showAnchored(View anchor, int yGravity, int xGravity, int extraHMargin, int extraVMargin, boolean allowOutsideScreen) {
        setClippingEnabled(allowOutsideScreen);
        View contentView = getContentView();
        contentView.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));
        int contentWidth = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();
        // Here the offsets start from the anchor's bottom-left corner in window coordinates, the
        // same origin a drop-down uses, so the gravity math below works for both show paths.
        if (!allowOutsideScreen) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            extraHMargin += location[0];
            extraVMargin += anchor.getHeight() + location[1];
        }
        // Vertical codes: 0 centres the content on the anchor; 1 falls through to 4 after adding
        // the anchor height, so its bottom meets the anchor's top (anchor 40 and content 100 give
        // -140); 4 aligns bottoms; 3 aligns tops; any other code stays below.
        switch (yGravity) {
            case 0:
                extraVMargin -= (anchor.getHeight() / 2) + (contentHeight / 2);
                break;
            case 1:
                contentHeight += anchor.getHeight();
            case 4:
                extraVMargin -= contentHeight;
                break;
            case 3:
                extraVMargin -= anchor.getHeight();
                break;
            default:
                break;
        }
        // Horizontal codes: 0 centres, 1 ends at the anchor's left edge, 2 starts at its right
        // edge, 4 aligns right edges, and any other code aligns left edges.
        switch (xGravity) {
            case 0:
                extraHMargin += (anchor.getWidth() / 2) - (contentWidth / 2);
                break;
            case 1:
                extraHMargin -= contentWidth;
                break;
            case 2:
                extraHMargin += anchor.getWidth();
                break;
            case 4:
                extraHMargin -= contentWidth - anchor.getWidth();
                break;
            default:
                break;
        }
        // showAtLocation uses the anchor only for its window, so the offsets act as absolute
        // positions.
        if (allowOutsideScreen) {
            PopupWindowCompat.showAsDropDown(this, anchor, extraHMargin, extraVMargin, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, extraHMargin, extraVMargin);
        }
    }
}
