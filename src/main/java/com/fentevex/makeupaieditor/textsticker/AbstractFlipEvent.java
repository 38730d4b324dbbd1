/*
 * Base for sticker flip icons. Press and drag are ignored, and on release the view flips its
 * current sticker using the direction code each subclass returns.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(TextStickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(TextStickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(TextStickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    public abstract int getFlipDirection();
}
