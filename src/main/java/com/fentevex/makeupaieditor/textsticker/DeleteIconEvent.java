/*
 * Icon action that ignores press and drag and removes the view's current sticker when the touch is
 * released on the icon.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(TextStickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(TextStickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(TextStickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
