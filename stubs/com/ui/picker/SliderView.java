package com.ui.picker;

import android.content.Context;
import android.widget.SeekBar;

/** Stand-in for the slider library's slider: the framework's SeekBar does the work. */
public class SliderView extends SeekBar {
    public SliderView(Context context) {
        super(context);
    }
}
