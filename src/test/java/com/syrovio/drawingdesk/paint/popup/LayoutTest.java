/*
 * Measures two list-cell layouts at a fixed width and checks that each derives its height from
 * that width. It also places a popup whose showAtLocation is overridden to record coordinates
 * instead of showing, and checks the positions showAnchored works out from a laid-out anchor and
 * the popup's fixed 200 by 100 size.
 */
package com.syrovio.drawingdesk.paint.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrovio.drawingdesk.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The square and 3:2 cells of the app's layouts, and AnchoredPopup's gravities. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    private static View measured(Activity activity, int layout, int width) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // The height is forced to exactly 50, so any other measured height shows the cell sets its
        // height from its width.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void stickerCellsAreSquareAndArtworkCellsThreeByTwo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(300, measured(activity, R.layout.raw_item_sticker, 300).getMeasuredHeight());
        // 300 wide gives 300 high for a square cell and 300 × 2 / 3 = 200 for a 3:2 cell.
        assertEquals(200, measured(activity, R.layout.list_item_art, 300).getMeasuredHeight());
    }

    /** Records where showAtLocation would place it. */
    static final class Placed extends AnchoredPopup {
        int x;
        int y;

        /**
         * The fixed 200 by 100 size is what every expected position below subtracts.
         */
        Placed(Activity activity) {
            setContentView(new View(activity));
            setWidth(200);
            setHeight(100);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    @Test
    public void anchoredPopupPlacesItselfByItsGravities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(50, 48);
        params.leftMargin = 10;
        params.topMargin = 20;
        activity.setContentView(anchor, params);
        anchor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Laid out by hand at 10, 20 to 60, 68 so the anchor is 50 wide and 48 high; at then holds
        // its window position.
        anchor.layout(10, 20, 60, 68);
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // The anchor's bottom edge; the expected values below are written from it.
        int below = at[1] + 48;

        Placed popup = new Placed(activity);
        // Above, right edges aligned: up by the content plus the anchor, left by 200 - 50.
        popup.showAnchored(anchor, 1, 4, 0, 0, false);
        assertEquals(below - 148, popup.y);
        assertEquals(at[0] - 150, popup.x);
        // Centred on the anchor both ways.
        popup.showAnchored(anchor, 0, 0, 0, 0, false);
        // The anchor's centre is 24 below its top, minus half the 100-high content; across, 25
        // from its left, minus half the 200-wide content.
        assertEquals(below - 24 - 50, popup.y);
        assertEquals(at[0] + 25 - 100, popup.x);
        // Level with the anchor's top, to its left.
        popup.showAnchored(anchor, 3, 1, 0, 0, false);
        assertEquals(at[1], popup.y);
        // Top aligned with the anchor, and the whole 200-wide content to its left.
        assertEquals(at[0] - 200, popup.x);
    }
}
