/*
 * Draws one round control icon at a point and tests touches against it.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control icon drawn on one corner of the current sticker; touching it runs its event.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0, RIGHT_TOP = 1, RIGHT_BOTTOM = 3;

    final Drawable drawable;
    final int position;
    final StickerIconEvent iconEvent;
    final float radius;
    float x, y;

    public BitmapStickerIcon(Drawable drawable, int position, StickerIconEvent iconEvent, float radius) {
        this.drawable = drawable;
        this.position = position;
        this.iconEvent = iconEvent;
        this.radius = radius;
    }

    void draw(Canvas canvas) {
        // The icon is drawn in a square of side 2 × radius centred on x and y.
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    boolean contains(float touchX, float touchY) {
        // The hit area is the circle, not the square. With radius 30, a touch 20 right and 20 down
        // is 28.3 away and counts; one 25 right and 25 down is 35.4 away and misses.
        return Math.hypot(touchX - x, touchY - y) <= radius;
    }
}
