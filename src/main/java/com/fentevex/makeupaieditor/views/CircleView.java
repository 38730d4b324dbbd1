package com.fentevex.makeupaieditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle in the colour of its public paint (the text dialog's colour swatch); setting
 * the paint's colour redraws the view.
 */
public class CircleView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        @Override
        public void setColor(int color) {
            super.setColor(color);
            invalidate();
        }
    };

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
