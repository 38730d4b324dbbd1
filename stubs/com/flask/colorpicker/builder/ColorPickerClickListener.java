/*
 * Part of a small replacement for the colour picker library (not served): the positive button's
 * listener, given the chosen colour (allColors holds just that colour here).
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
