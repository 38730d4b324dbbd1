/*
 * Touch callbacks that TextStickerView delivers to an icon for press, drag and release on it.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(TextStickerView stickerView, MotionEvent event);

    void onActionMove(TextStickerView stickerView, MotionEvent event);

    void onActionUp(TextStickerView stickerView, MotionEvent event);
}
