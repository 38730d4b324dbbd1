/*
 * Icon that zooms and rotates the current sticker on every drag event. On release, it tells the
 * view's operation listener, if one is set, that zooming finished for the current sticker.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(TextStickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(TextStickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(TextStickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView
                    .getCurrentSticker());
        }
    }
}
