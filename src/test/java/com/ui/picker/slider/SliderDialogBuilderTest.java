/*
 * Checks the dialog that SliderDialogBuilder sets up and its two static helpers. At tvdpi the
 * margins are not whole pixels, so the test pins how they round. The builder's container must hold
 * the slider as its first child, filling the space left over. Showing the dialog from the builder
 * must attach that container. middleIndex and middleValue are checked on small arrays, including
 * arrays holding nulls.
 */
package com.ui.picker.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.widget.LinearLayout;

import com.syrovio.drawingdesk.paint.Screens;
import com.syrovio.drawingdesk.paint.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The slider dialog, at a density where the margins (16dp, 8dp) are not whole pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tvdpi")
public class SliderDialogBuilderTest {

    @Test
    public void theSliderFillsTheDialogBetweenRoundedMargins() {
        SliderDialogBuilder builder = new SliderDialogBuilder(Robolectric.buildActivity(MainActivity.class).setup().get());
        LinearLayout container = builder.container;
        assertEquals(LinearLayout.VERTICAL, container.getOrientation());
        // The slider is the container's first child.
        assertSame(builder.slider, container.getChildAt(0));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) builder.slider.getLayoutParams();
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(0, params.height);
        // Height 0 with weight 1 gives the slider all the vertical space left after the padding.
        assertEquals(1f, params.weight, 0f);
        // 16dp and 8dp at 1.33 px a dp: 21.3 and 10.65, rounded to 21 and 11.
        assertEquals(21, container.getPaddingLeft());
        assertEquals(11, container.getPaddingTop());
        // The bottom uses the 16 dp side margin, not the 8 dp top one.
        assertEquals(21, container.getPaddingBottom());

        builder.dialogBuilder.create().show();
        Screens.idle();
        // Showing the built dialog must attach the container, so the builder has set it as the
        // dialog's view; idle lets the show finish first.
        assertTrue(container.isAttachedToWindow());
    }

    @Test
    public void middleIndexAndMiddleValueFollowTheirRules() {
        assertEquals(1, (int) SliderDialogBuilder.middleIndex(new Integer[]{5, 7, null}));
        assertEquals(0, (int) SliderDialogBuilder.middleIndex(new Integer[]{null, 7}));
        // Each expected index is (length − 1) / 2 in integer division: 3 elements give 1, 2 give 0
        // and 5 give 2.
        assertEquals(2, (int) SliderDialogBuilder.middleIndex(new Integer[]{1, 2, 3, 4, 5}));
        // The element at index 1 of {5, 7, null}.
        assertEquals(7, SliderDialogBuilder.middleValue(new Integer[]{5, 7, null}));
        // A builder made from the application context must hold values for which middleValue
        // throws a NullPointerException.
        assertThrows(NullPointerException.class, () -> SliderDialogBuilder.middleValue(new SliderDialogBuilder(RuntimeEnvironment.getApplication()).values));
    }
}
