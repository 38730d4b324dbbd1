/*
 * Shared listener whose button click does nothing, which leaves the dialog to its own default
 * handling.
 */
package com.fentevex.makeupaieditor.makeupFunction;

import android.content.DialogInterface;

public class GalleryAdapterDialog implements DialogInterface.OnClickListener {

    public static final GalleryAdapterDialog INSTANCE = new GalleryAdapterDialog();

    private GalleryAdapterDialog() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
