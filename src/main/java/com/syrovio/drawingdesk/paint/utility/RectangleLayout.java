/*
 * An ImageView whose height is its width minus a third of it, so 300 wide gives 200 high and 301
 * gives 201; the height spec is ignored.
 */
package com.syrovio.drawingdesk.paint.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectangleLayout extends ImageView {
    public RectangleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size - (size / 3));
    }
}
