/*
 * Lays stickers over a FrameLayout's children and turns touches into changes to the current
 * sticker's matrix. onTouchDown picks a corner icon or the topmost sticker under the finger, sets
 * currentMode and snapshots the matrix. Each move rebuilds the matrix from that snapshot, and a
 * lifted finger ends the gesture and reports to the listener. handlingSticker is shared by
 * drawing, the public edit methods and the touch handlers. locked stops touch handling and hides
 * the controls.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fentevex.makeupaieditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children. The current sticker can be dragged, pinched (zoom and
 * rotate) and handled through its corner icons (delete, flip, zoom); the border and icons show
 * only while the view is unlocked and showControlIcons(true) asked for them.
 */
public class TextStickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);
    }

    /**
     * Gesture state: set on ACTION_DOWN, or by a second finger for a pinch, read on move and up,
     * and back to NONE when any finger lifts.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_WITH_TWO_FINGER = 2, ICON = 3;

    /**
     * Drawing order from bottom to top; hit tests walk it from the end, so the sticker drawn on
     * top wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix at the gesture's start; each move restarts from it and applies
     * the whole change so far, so nothing accumulates across events.
     */
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private boolean showIcons, showBorder, bringToFrontCurrentSticker, locked, constrained;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private int currentMode = NONE;
    private float downX, downY, oldDistance, oldRotation;
    /**
     * Pivot for zoom and rotate: the sticker's mapped centre for an icon gesture, the midpoint of
     * both fingers for a pinch.
     */
    private PointF midPoint = new PointF();
    private long lastClickTime;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The flags default to false, so border and icons stay hidden until the layout attributes
        // or showControlIcons turn them on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
        showIcons = a.getBoolean(R.styleable.StickerView_showIcons, false);
        showBorder = a.getBoolean(R.styleable.StickerView_showBorder, false);
        bringToFrontCurrentSticker = a.getBoolean(R.styleable.StickerView_bringToFrontCurrentSticker, false);
        borderPaint.setColor(a.getColor(R.styleable.StickerView_borderColor, Color.BLACK));
        borderPaint.setAlpha(a.getInteger(R.styleable.StickerView_borderAlpha, 128));
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    /**
     * Replaces any icons with delete (left-top), flip (right-top) and zoom (right-bottom), each of
     * 12 dp radius; dispatchDraw uses the position as a corner index, so it must lie in 0-3.
     */
    public void configDefaultIcons() {
        float radius = 12 * getResources().getDisplayMetrics().density;
        icons.clear();
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.icon_delete), BitmapStickerIcon.LEFT_TOP, new DeleteIconEvent(), radius));
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.icon_flip), BitmapStickerIcon.RIGHT_TOP, new FlipHorizontallyEvent(), radius));
        icons.add(new BitmapStickerIcon(ContextCompat.getDrawable(getContext(), R.mipmap.icon_resize), BitmapStickerIcon.RIGHT_BOTTOM, new ZoomIconEvent(), radius));
    }

    public void showControlIcons(boolean show) {
        showIcons = show;
        showBorder = show;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        // Only dragging reads this: it keeps the sticker's centre inside the view.
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Places the sticker in the middle, its longer side half the view's shorter side, and makes
     * it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Before layout the view measures 0, which would give a zero scale, so the call is posted
        // to run again later.
        if (!isLaidOut()) {
            post(() -> addSticker(sticker));
            return;
        }
        // E.g. view 1080x1920, sticker 400x200: scale 540/400 = 1.35, so it shows 540x270, moved
        // by (270, 825) to the centre.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Puts the sticker in the current sticker's place, keeping its placement.
     */
    public void replace(Sticker sticker) {
        // Nothing changes without a current sticker or when given the same one; the new sticker
        // takes the old one's list slot and matrix but not its flip flags.
        if (handlingSticker != null && sticker != handlingSticker) {
            sticker.matrix.set(handlingSticker.matrix);
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker == null) return;
        stickers.remove(handlingSticker);
        // Notified before handlingSticker is cleared, so the listener receives the removed
        // sticker.
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(handlingSticker);
        handlingSticker = null;
        invalidate();
    }

    /**
     * direction: 1 horizontally, 2 vertically, 3 both.
     */
    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null) return;
        // Each set bit toggles one flag, so repeating a direction undoes it; direction 0 toggles
        // nothing but still notifies.
        if ((direction & 1) != 0) handlingSticker.flippedHorizontally = !handlingSticker.flippedHorizontally;
        if ((direction & 2) != 0) handlingSticker.flippedVertically = !handlingSticker.flippedVertically;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    /**
     * Scales and turns the current sticker about its centre as the touch moves relative to where
     * it went down.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        // Relies on midPoint, oldDistance, oldRotation and downMatrix as onTouchDown set them when
        // an icon was pressed: the line from the sticker centre to the finger is compared with the
        // one at touch-down.
        zoomAndRotate(midPoint.x, midPoint.y, event.getX(), event.getY());
        invalidate();
    }

    // Scales and turns the sticker, from where the gesture began, as the line a-b did since then.
    private void zoomAndRotate(float ax, float ay, float bx, float by) {
        // E.g. the line grows from 200 to 300 px: scale 1.5; its angle goes from 10 to 40 degrees:
        // the sticker turns 30 degrees clockwise on screen, both about midPoint.
        float scale = distance(ax, ay, bx, by) / oldDistance;
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        handlingSticker.matrix.postRotate(rotation(ax, ay, bx, by) - oldRotation, midPoint.x, midPoint.y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, then the stickers in list order over them, then the current sticker's
        // controls unless locked.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (handlingSticker == null || locked) return;
        // Pairs run left-top, right-top, left-bottom, right-bottom, so the lines are the top,
        // left, right and bottom edges.
        float[] c = handlingSticker.getMappedCorners();
        if (showBorder) {
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        }
        if (showIcons) {
            for (BitmapStickerIcon icon : icons) {
                icon.x = c[icon.position * 2];
                icon.y = c[icon.position * 2 + 1];
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press on an icon or a sticker takes the whole gesture from the children; presses
        // elsewhere stay with them.
        if (!locked && ev.getAction() == MotionEvent.ACTION_DOWN) {
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!locked && action == MotionEvent.ACTION_DOWN) onTouchDown(event);
        // With no gesture under way the event falls through to FrameLayout's own handling and no
        // sticker changes.
        if (locked || currentMode == NONE) return super.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only with exactly two fingers and the second one on the current
                // sticker; otherwise the current mode carries on with the first finger.
                if (event.getPointerCount() == 2 && findSticker(event.getX(1), event.getY(1)) == handlingSticker) {
                    currentMode = ZOOM_WITH_TWO_FINGER;
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // New snapshot, pivot, length and angle, so pinch moves build from here and
                    // not from the drag's start.
                    downMatrix.set(handlingSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; the remaining finger moves nothing until
                // a new ACTION_DOWN.
                if (currentMode == ZOOM_WITH_TWO_FINGER && onStickerOperationListener != null) onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                currentMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        invalidate();
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // Icons are tested before stickers because they sit on the corners; findIcon returns null
        // without a current sticker, so handlingSticker is set below.
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            currentMode = ICON;
            midPoint = handlingSticker.getMappedCenterPoint();
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.matrix);
            currentIcon.iconEvent.onActionDown(this, event);
            return;
        }
        // A press on empty space clears the current sticker, which hides its controls.
        handlingSticker = findSticker(downX, downY);
        currentMode = handlingSticker == null ? NONE : DRAG;
        if (handlingSticker == null) return;
        downMatrix.set(handlingSticker.matrix);
        if (bringToFrontCurrentSticker) {
            stickers.remove(handlingSticker);
            stickers.add(handlingSticker);
        }
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerTouchedDown(handlingSticker);
    }

    private void onTouchMove(MotionEvent event) {
        if (currentMode == ICON) {
            currentIcon.iconEvent.onActionMove(this, event);
        } else if (currentMode == DRAG) {
            // The whole offset since touch-down is applied to the snapshot, e.g. a finger moved by
            // (50, -20) shifts the sticker by that.
            handlingSticker.matrix.set(downMatrix);
            handlingSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) {
                PointF centre = handlingSticker.getMappedCenterPoint();
                // Clamps the mapped centre into the view, e.g. width 1080 with centre x 1200 adds
                // a shift of -120.
                handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), centre.x)) - centre.x, Math.max(0, Math.min(getHeight(), centre.y)) - centre.y);
            }
        } else if (currentMode == ZOOM_WITH_TWO_FINGER && event.getPointerCount() > 1) {
            zoomAndRotate(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (currentMode == ICON) {
            currentIcon.iconEvent.onActionUp(this, event);
        } else if (currentMode == DRAG && onStickerOperationListener != null) {
            // A move under touchSlop on both axes counts as a click; anything more is a finished
            // drag.
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
                // Compared with the last click on any sticker; since the time updates on every
                // click, a third quick tap reports another double tap.
                if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                lastClickTime = event.getEventTime();
            } else {
                onStickerOperationListener.onStickerDragFinished(handlingSticker);
            }
        }
        currentMode = NONE;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        // Icons can be hit only with a current sticker and icons shown; list order decides
        // overlaps.
        if (handlingSticker == null || !showIcons) return null;
        for (BitmapStickerIcon icon : icons) if (icon.contains(x, y)) return icon;
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Degrees from -180 to 180; y grows downwards, so a larger angle is a clockwise turn on
        // screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
