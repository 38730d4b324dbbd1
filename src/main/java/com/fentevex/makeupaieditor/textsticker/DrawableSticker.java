/*
 * Wraps a Drawable as a sticker and draws it through the sticker's transform.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A drawable shown at its intrinsic size; subclasses draw over it through drawOver.
 */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    /**
     * Leaves drawable null; a subclass must call setDrawable before drawing or measuring.
     */
    DrawableSticker() {
    }

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // The field is set first because getWidth and getHeight read it; the bounds then span the
        // drawable's intrinsic size.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the transform from concatMatrix off any later drawing on the same
        // canvas.
        canvas.save();
        concatMatrix(canvas);
        drawable.draw(canvas);
        drawOver(canvas);
        canvas.restore();
    }

    void drawOver(Canvas canvas) {
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
