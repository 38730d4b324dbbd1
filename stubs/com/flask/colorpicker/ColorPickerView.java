/*
 * Part of a small replacement for the colour picker library (not served): a plain wheel of colour
 * dots, hue by angle and saturation by ring (density rings, full brightness); a touch picks the
 * nearest dot.
 */
package com.flask.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only CIRCLE exists in this stub, unlike the library, whose WHEEL_TYPE also has FLOWER.
     */
    public enum WHEEL_TYPE {CIRCLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int color = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float ringStep() {
        return getWidth() / 2f / (density + 0.5f);
    }

    private int colorAt(int ring, double angle) {
        return Color.HSVToColor(new float[]{(float) ((Math.toDegrees(angle) + 360) % 360), ring / (float) (density - 1), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, step = ringStep();
        for (int ring = 0; ring < density; ring++) {
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double angle = 2 * Math.PI * i / dots;
                paint.setColor(colorAt(ring, angle));
                canvas.drawCircle(cx + (float) (Math.cos(angle) * ring * step), cx + (float) (Math.sin(angle) * ring * step), step * 0.45f, paint);
            }
        }
        paint.setColor(color);
        canvas.drawCircle(cx, cx, step * 0.3f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getWidth() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        int dots = Math.max(1, ring * 6);
        double angle = Math.round(Math.atan2(dy, dx) / (2 * Math.PI) * dots) * 2 * Math.PI / dots;
        setColor(colorAt(ring, angle));
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onColorSelected(color);
        return true;
    }
}
