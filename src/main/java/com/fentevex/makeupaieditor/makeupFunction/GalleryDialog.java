/*
 * Shared listener that cancels the dialog on any button press; unlike dismiss, cancel also runs
 * the dialog's cancel listener.
 */
package com.fentevex.makeupaieditor.makeupFunction;

import android.content.DialogInterface;

public class GalleryDialog implements DialogInterface.OnClickListener {

    public static final GalleryDialog INSTANCE = new GalleryDialog();

    private GalleryDialog() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
