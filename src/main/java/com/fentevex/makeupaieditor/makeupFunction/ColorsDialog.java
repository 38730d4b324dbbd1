/*
 * Shared, stateless listener for a color-picker dialog: button clicks are handed to
 * EditActivity.ignoreDialogClick, and picked colors are not acted on here.
 */
package com.fentevex.makeupaieditor.makeupFunction;

import android.content.DialogInterface;

import com.fentevex.makeupaieditor.activity.EditActivity;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorsDialog implements DialogInterface.OnClickListener, OnColorSelectedListener {

    /**
     * The single shared instance; the private constructor keeps callers from creating others.
     */
    public static final ColorsDialog INSTANCE = new ColorsDialog();

    private ColorsDialog() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditActivity.ignoreDialogClick(dialog, which);
    }

    @Override
    public void onColorSelected(int selectedColor) {
    }
}
