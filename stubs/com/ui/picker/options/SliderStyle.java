package com.ui.picker.options;

/** Stand-in for the slider library's style options; nothing in the app reads one. */
public class SliderStyle {
}
