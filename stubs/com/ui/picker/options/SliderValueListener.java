package com.ui.picker.options;

/** Stand-in for the slider library's value listener; nothing in the app calls one. */
public interface SliderValueListener {
}
