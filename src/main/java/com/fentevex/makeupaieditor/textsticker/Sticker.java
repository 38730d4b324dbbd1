package com.fentevex.makeupaieditor.textsticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Something drawn on a TextStickerView: its own content of getWidth() x getHeight() placed on the
 * view by matrix, mirrored about its own centre when flipped.
 */
public abstract class Sticker {

    public final Matrix matrix = new Matrix();
    boolean flippedHorizontally, flippedVertically;

    public abstract void draw(Canvas canvas);

    /**
     * Moves the canvas into the sticker's own coordinates (placement and flips).
     */
    void concatMatrix(Canvas canvas) {
        canvas.concat(matrix);
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * The four corners on the view: left-top, right-top, left-bottom, right-bottom (x, y pairs).
     */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }
}
