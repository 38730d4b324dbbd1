/*
 * Fits a string onto a background sticker. resizeText lays the text out with StaticLayout at
 * falling sizes until it fits inside the padded sticker, and drawOver centres that layout. The
 * setters only store values, so new text or alignment shows only after the next resizeText, which
 * needs the sticker's final size.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text on a background drawable: the sticker has the drawable's size and resizeText picks the
 * largest text size whose layout fits inside it.
 */
public class TextSticker extends DrawableSticker {

    private static final int PADDING_DP = 8, MIN_SIZE_SP = 6, MAX_SIZE_SP = 64;

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void resizeText() {
        // Each side loses the padding twice; Math.max keeps the layout width at least 1 when the
        // padding is wider than the sticker.
        int width = getWidth() - 2 * (int) (PADDING_DP * density), height = getHeight() - 2 * (int) (PADDING_DP * density);
        float size = MAX_SIZE_SP * density;
        // Sizes go down from 64 sp in 1 sp steps, e.g. at scaledDensity 2: 128, 126, 124 px and so
        // on. The body runs at least once, so a layout always exists afterwards, and the last one
        // is kept even if it still overflows once the next size would fall below 6 sp.
        do {
            textPaint.setTextSize(size);
            staticLayout = new StaticLayout(text, textPaint, Math.max(1, width), alignment, 1f, 0f, false);
            size -= density;
        } while (size >= MIN_SIZE_SP * density && (staticLayout.getHeight() > height || widest(staticLayout) > width));
    }

    private static float widest(StaticLayout layout) {
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) widest = Math.max(widest, layout.getLineWidth(i));
        return widest;
    }

    @Override
    void drawOver(Canvas canvas) {
        if (staticLayout != null) {
            // The layout is as wide as the padded box, so the horizontal offset equals the padding
            // and only the vertical one depends on the text.
            canvas.translate((getWidth() - staticLayout.getWidth()) / 2f, (getHeight() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
    }
}
