/*
 * Zoomable image view that, in DRAW mode, lets one finger trace an outline over the image and cuts
 * out the region it encloses. Touches add view-coordinate points until a touch comes back near the
 * first point, which closes the outline, and onDraw strokes it as a dashed white line.
 * onBitmapChanged allocates a transparent overlay the size of the image, and onDrawModeChanged
 * derives canvasMatrix from view to bitmap coordinates. getcropedimage and cropimage use the
 * outline as a mask over that overlay; in IMAGE mode touches go to ImageViewTouch.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ImageViewTouchAndDraw extends ImageViewTouch {

    /**
     * Outline points in touch order and view coordinates; once the outline is closed, the last
     * entry repeats the first point.
     */
    public List<Point> points;
    public TouchMode drawMode;
    private Paint paint;
    public Paint strokePaint;
    public Path path;
    public Point currentPoint;
    public Point startPoint;
    /**
     * Static, so one overlay is shared by every instance, and onBitmapChanged on any of them
     * recycles and replaces it.
     */
    public static Bitmap overlayBitmap;
    public Canvas overlayCanvas;
    public float lastX;
    public float lastY;
    /**
     * Maps view coordinates to bitmap coordinates; cropimage applies it to the outline points.
     */
    public Matrix canvasMatrix;
    public boolean pathOpen = true;
    public boolean hasStartPoint = false;
    public enum TouchMode {
        IMAGE, // Move, zoom, etc, etc
        DRAW  // Draw a line
    };

    private OnDrawStartListener mDrawListener;

    /**
     * Constructor when inflating from XML resource
     */
    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Matrix();
        canvasMatrix = new Matrix();
        this.drawMode = TouchMode.DRAW;
        this.startPoint = null;
        this.currentPoint = null;
        this.path = new Path();
    }

    @Override
    public void init() {
        super.init();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[] {6, 6}, 0));
        strokePaint.setStrokeWidth(2);

        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.WHITE);

        points = new ArrayList<>();
        hasStartPoint = false;
        path = new Path();
    }

    /**
     * Draws the displayed bitmap and then the overlay on top, both untransformed at the origin, so
     * the canvas receives bitmap coordinates rather than view coordinates.
     */
    public void commit(Canvas canvas) {
        canvas.drawBitmap(getDisplayBitmap().getBitmap(), new Matrix(), null);
        canvas.drawBitmap(overlayBitmap, new Matrix(), null);
    }

    public TouchMode getDrawMode() {
        return drawMode;
    }

    public Paint getPaint() {
        return strokePaint;
    }
    /**
     * An open outline is closed only if it has more than 12 points, by appending a copy of the
     * first point; for example 20 points become 21 and the crop proceeds, while 10 points give
     * null and the outline stays open.
     */
    public Bitmap getcropedimage() {
        if(!pathOpen){
            return cropimage();
        }else {
            if(points.size()>12){
                fillinPartofPath();
                pathOpen = false;
                return  cropimage();
            }else{
                return null;
            }
        }
    }
    /**
     * Returns null when the allocation fails or the overlay is null, since the
     * NullPointerException from getWidth is caught too and leaves result null.
     */
    public Bitmap cropimage() {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), overlayBitmap.copy(Bitmap.Config.ARGB_8888, true).getConfig());
        } catch (Exception | OutOfMemoryError e) {
        }

        if(result != null && overlayBitmap != null){
            Canvas canvas = new Canvas(result);


            int centerX = (canvas.getWidth() - overlayBitmap.getWidth()) / 2;
            int centerY = (canvas.getHeight() - overlayBitmap.getHeight()) / 2;

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint p = new Paint();
            p.setAntiAlias(true);
            // A default Paint fills with opaque black, so the outline, closed implicitly by the
            // fill, becomes a solid mask.
            Path path = new Path();
            for (int c = 0; c < points.size(); c++) {
                if (c == 0) path.moveTo(points.get(c).x, points.get(c).y);
                else path.lineTo(points.get(c).x, points.get(c).y);
            }
            // The points are view coordinates; canvasMatrix maps them onto the bitmap.
            path.transform(canvasMatrix);
            canvas.drawPath(path, p);

            // SRC_IN keeps overlay pixels only where the mask is opaque; everything outside the
            // outline stays transparent.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(overlayBitmap, centerX, centerY, p);
        }else{
            return null;
        }
        return result;
    }

    /**
     * Appends a new Point equal to the first rather than the same object; getcropedimage calls it
     * only with more than 12 points, so get(0) has an entry.
     */
    public void fillinPartofPath() {
        Point p = new Point();
        p.x = points.get(0).x;
        p.y = points.get(0).y;
        points.add(p);
        invalidate();
    }

    /**
     * Matches when source is strictly within 6 px of point on both axes and there are at least 30
     * points; with point (105, 95) and source (100, 100), 99 < 100 < 111 and 89 < 100 < 101 both
     * hold.
     */
    private boolean comparepoint(Point source, Point point) {
        if (point.x - 6 < source.x && source.x< point.x + 6 && point.y - 6 < source.y && source.y < point.y+ 6 && points.size() >= 30) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A multi-touch event in DRAW mode falls through to the final branch and returns false.
        if (drawMode==TouchMode.DRAW&&event.getPointerCount()==1) {
            final float x = event.getX();
            final float y = event.getY();
            Point p = new Point();
            p.x = (int) event.getX();
            p.y = (int) event.getY();
            if (pathOpen) {
                // A touch near the start is not stored; with more than 30 points it closes the
                // outline by appending startPoint itself, while with exactly 30 the touch is
                // dropped and the outline stays open.
                if (hasStartPoint && comparepoint(startPoint, p)) {
                    if (points.size() > 30) {
                        points.add(startPoint);
                        pathOpen = false;

                    }
                } else {
                    points.add(p);
                }
                if (!hasStartPoint) {
                    startPoint = p;
                    hasStartPoint = true;
                }
                invalidate();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentPoint = p;
                    if (pathOpen) {
                        if (points.size() > 30) {
                            if (comparepoint(startPoint, currentPoint)) {
                                pathOpen = false;
                                points.add(startPoint);
                            }
                        }
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    currentPoint = p;
                    if (pathOpen) {
                        if (points.size() > 30) {
                            if (comparepoint(startPoint, currentPoint)) {
                                pathOpen = false;
                                points.add(startPoint);
                            }
                        }
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    currentPoint = p;
                    if (pathOpen) {
                        if (points.size() > 30) {
                            if (comparepoint(startPoint, currentPoint)) {
                                pathOpen = false;
                                points.add(startPoint);
                            }
                        }
                    }
                    return true;
            }
            return true;

        } else if (drawMode==TouchMode.IMAGE) {
            return super.onTouchEvent(event);
        }else
            return false;
    }
    /**
     * Clears the outline and reopens it, so the next stored touch becomes the new start point.
     */
    public void resetView() {
        this.points.clear();
        if (paint != null) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
        }
        this.pathOpen = true;
        this.hasStartPoint = false;
        invalidate();
    }
    private void touch_start(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        if ( mDrawListener != null )
            mDrawListener.onDrawStart();
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4 || dy >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            path.reset();
            path.moveTo((x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;

        }
    }

    private void touch_up() {
        path.reset();
    }
    /**
     * Steps two points at a time: point 0 is a moveTo, each later even index i is a quadratic
     * control point ending at point i+1, and a last even index with no successor gets a lineTo and
     * becomes currentPoint. With 5 points this gives moveTo p0, quadTo p2 to p3, lineTo p4, so p1
     * is not drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int pointSize = points.size();
        int i = 0;
        boolean startfrommove = true;
        path.reset();
        while (i < pointSize) {
            Point p = points.get(i);
            if (startfrommove){
                path.moveTo(p.x, p.y);
                startfrommove = false;
            }else {
                if( i < pointSize-1){
                    Point next = points.get(i + 1);
                    path.quadTo(p.x, p.y, next.x, next.y);
                }
                else{
                    currentPoint = points.get(i);
                    path.lineTo(p.x, p.y);
                }
            }
            i+= 2;
        }
        canvas.drawPath(path, strokePaint);
    }

    /**
     * Entries come in Matrix order, so indices 0 and 4 are the x and y scale and indices 2 and 5
     * the x and y translation.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] floatVals = new float[9];
        matrix.getValues(floatVals);
        return floatVals;
    }

    /**
     * For a null image or bitmap the overlay stays null after the old one is recycled, so
     * cropimage then returns null.
     */
    @Override
    public void onBitmapChanged(RotateBitmap bitmap) {
        super.onBitmapChanged(bitmap);
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if ((bitmap != null) && (bitmap.getBitmap() != null)) {
            overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlayBitmap);
            overlayCanvas.drawColor(Color.TRANSPARENT);
            onDrawModeChanged();
        }
    }

    /**
     * Does nothing until onBitmapChanged creates overlayCanvas.
     */
    public void onDrawModeChanged() {
        // canvasMatrix translates by minus the image offset and then scales by the inverse scale;
        // with scale 2 and offset (100, 50), view point (300, 250) becomes (200, 200) and then
        // (100, 100). Only the scale and translation entries are used, so rotation or skew is not
        // carried over.
        if (drawMode == TouchMode.DRAW && overlayCanvas != null) {
            Matrix imageMatrix = new Matrix(getImageMatrix());
            canvasMatrix.reset();
            float[] values = getMatrixValues(imageMatrix);
            imageMatrix.invert(imageMatrix);
            float[] inverseValues = getMatrixValues(imageMatrix);

            canvasMatrix.postTranslate(-values[2], -values[5]);
            canvasMatrix.postScale(inverseValues[0], inverseValues[4]);
            overlayCanvas.setMatrix(canvasMatrix);
        }
    }

    public void setDrawMode(TouchMode drawMode) {
        if (drawMode != this.drawMode) {
            this.drawMode = drawMode;
            onDrawModeChanged();
        }
    }

    /**
     * Paint.set copies the settings into strokePaint, so later changes to the argument do not
     * affect the stroke.
     */
    public void setPaint(Paint paint) {
        strokePaint.set(paint);
    }

    public void setOnDrawStartListener( OnDrawStartListener listener) {
        mDrawListener = listener;
    }

    public static interface OnDrawStartListener {
        public void onDrawStart();
    }
    public static Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }

}
