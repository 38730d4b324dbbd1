/*
 * Part of a small replacement for the colour picker library (not served): told of each colour
 * picked on the wheel.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
