/*
 * Sets up an AlertDialog.Builder whose view is a vertical container holding a SliderView, along
 * with public display options and a five-slot value array. middleValue picks the middle entry of
 * the leading non-null values.
 */
package com.ui.picker.slider;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ui.picker.R;
import com.ui.picker.SliderView;
import com.ui.picker.options.SliderStyle;
import com.ui.picker.options.SliderValueListener;

public final class SliderDialogBuilder {


    public SliderValueListener valueListener;
    public SliderStyle sliderStyle;

    public SliderView slider;
    public EditText valueInput;
    public LinearLayout buttonBar;
    public boolean showValueText = true;
    public boolean showTitle = true;
    public boolean showButtons = false;
    public boolean showDivider = false;
    public int orientation = 1;
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout container;
    private int margin = 0;
    public Integer[] values = {null, null, null, null, null};

    public SliderDialogBuilder(Context context) {
        this.margin = dimensionToPixels(context, R.dimen.default_slider_margin);
        int titleMargin = dimensionToPixels(context, R.dimen.default_slider_margin_btw_title);
        // Theme 0 lets the builder use the context's default alert dialog theme.
        this.dialogBuilder = new AlertDialog.Builder(context, 0);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);

        this.container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sides and bottom use the default margin; the top uses the title margin.
        this.container.setPadding(this.margin, titleMargin, this.margin, this.margin);
        // Zero height with weight 1 makes the slider fill the container's remaining height at full
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1.0f;
        this.slider = new SliderView(context);
        this.container.addView(this.slider, layoutParams);
        this.dialogBuilder.setView(this.container);
    }

    public static int dimensionToPixels(Context c, int dimension) {
        // Adds 0.5 before truncating to round: 15.6 becomes 16.1 and then 16.
        return (int) (c.getResources().getDimension(dimension) + 0.5f);
    }

    /**
     * Returns the middle index of the non-null prefix: after index i the result is (i+1)/2, so
     * three leading values give 1, four give 2, and none give 0.
     */
    public static Integer middleIndex(Integer[] arr) {
        Integer res = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == null) {
                return res;
            }
            res = (i + 1) / 2;
        }
        return res;
    }

    public static int middleValue(Integer[] arr) {
        Integer index = middleIndex(arr);
        if (index == null) {
            return -1;
        }
        return arr[index];
    }
}
