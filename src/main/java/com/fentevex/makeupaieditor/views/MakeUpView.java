/*
 * Keeps three same-sized ARGB_8888 copies of the photo and prepares offscreen layers, paths and
 * paints for the makeup tools. Each init method reads the landmark lists (and faceRect for
 * foundation), which callers must fill first, sizes its layers to the landmark bounds clipped to
 * the bitmap, and sets its isInit flag only as its last step. savedSessionBitmap is read as the
 * untouched photo, and applyFilter only writes filterBitmap, so what is shown changes only after
 * the caller invalidates the view.
 */
package com.fentevex.makeupaieditor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.utils.BeautyHelper;
import com.fentevex.makeupaieditor.utils.Face;
import com.fentevex.makeupaieditor.utils.Landmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the working image. Tools paint into sessionBitmap (starting each run from
 * savedSessionBitmap); applyFilter copies it to the shown bitmap through filterCanvas.
 */
public class MakeUpView extends View {

    // ===== core image, face, lips, blush, foundation =====
    public Bitmap sessionBitmap, savedSessionBitmap;
    /**
     * Each canvas is bound to one bitmap; assigning a new sessionBitmap without a new
     * sessionCanvas leaves the canvas writing into the old bitmap.
     */
    public Canvas sessionCanvas, filterCanvas;
    /**
     * Final and created once, so the view's measured size never changes after construction.
     */
    private final Bitmap filterBitmap;
    public Paint paintBtm = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int progress;
    public Face face;
    /**
     * Read by baseInit, so it must be assigned before that call.
     */
    public Rect faceRect;
    /**
     * All start empty; the eye init methods return early while either eye list is empty.
     */
    public List<Landmark> mouthOutLandmarks = new ArrayList<>(), mouthInLandmarks = new ArrayList<>(),
            slimLeftLandmarks = new ArrayList<>(), slimRightLandmarks = new ArrayList<>(),
            eyeLeftLandmarks = new ArrayList<>(), eyeRightLandmarks = new ArrayList<>();

    /**
     * Three separate copies mean painting sessionBitmap leaves both the baseline and the shown
     * image untouched until applyFilter runs.
     */
    public MakeUpView(Context context, Bitmap bitmap) {
        super(context);
        sessionBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        savedSessionBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        filterBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        sessionCanvas = new Canvas(sessionBitmap);
        filterCanvas = new Canvas(filterBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always exactly the bitmap's pixel size.
        setMeasuredDimension(filterBitmap.getWidth(), filterBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(filterBitmap, 0, 0, paintBtm);
    }

    public void applyFilter() {
        // A null paint draws unscaled at the origin with default source-over blending; nothing
        // here invalidates, so the screen updates only on the next redraw.
        filterCanvas.drawBitmap(sessionBitmap, 0, 0, null);
    }

    // Writes sessionBitmap as a PNG under the makeup folder and returns its path. Each save is a
    // new file, so a path that Beauty holds never changes under it.
    public String saveBitmap() {
        // The result of mkdirs is ignored; a folder that cannot be made surfaces as the
        // IOException from createTempFile.
        File dir = new File(MyHelperClass.TEMP_FOLDER_NAME, MyHelperClass.makeup_folder_name);
        dir.mkdirs();
        String path = null;
        try {
            // createTempFile inserts a unique part between prefix and suffix, which is what keeps
            // each save in its own file.
            File file = File.createTempFile("makeup_", ".png", dir);
            // The path is taken before writing, so a write failure still returns it, while a
            // creation failure returns null.
            path = file.getPath();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect.
                sessionBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    // Bounds of the landmarks grown by pad, inside the bitmap.
    private Rect layerRect(List<Landmark> landmarks, int pad) {
        RectF bounds = new RectF();
        // Exact bounds of the landmark polygon, in bitmap coordinates.
        BeautyHelper.drawPath(landmarks).computeBounds(bounds, true);
        Rect rect = new Rect();
        // roundOut takes the enclosing integer rect: (10.3, 20.7)-(50.2, 40.1) becomes (10,
        // 20)-(51, 41); pad 4 then gives (6, 16)-(55, 45).
        bounds.roundOut(rect);
        rect.inset(-pad, -pad);
        // If the grown rect lies wholly outside the bitmap, intersect returns false and leaves it
        // unchanged.
        rect.intersect(0, 0, sessionBitmap.getWidth(), sessionBitmap.getHeight());
        return rect;
    }

    // The landmark polygon in the coordinates of a layer placed at rect.
    private Path layerPath(List<Landmark> landmarks, Rect rect) {
        Path path = BeautyHelper.drawPath(landmarks);
        // A landmark at (120, 80) in a layer whose rect starts at (100, 70) lands at (20, 10).
        path.offset(-rect.left, -rect.top);
        return path;
    }

    // ----- lips: a layer over the outer lip outline; lipPixels is the photo under it -----
    public Rect lipRect;
    public Bitmap lipMaskBitmap;
    public Canvas lipCanvas;
    public int[] lipPixels;
    public Path lipOutPath, lipInPath;
    public Paint lipOuterPaint, lipInnerPaint, lipDrawPaint;
    public boolean isInitLip;

    public void LipInit() {
        // The pad of 4 leaves room for the blur of 3 that lipOuterPaint puts on the outline, so
        // its soft edge is not clipped.
        lipRect = layerRect(mouthOutLandmarks, 4);
        lipMaskBitmap = Bitmap.createBitmap(lipRect.width(), lipRect.height(), Bitmap.Config.ARGB_8888);
        lipCanvas = new Canvas(lipMaskBitmap);
        lipPixels = new int[lipRect.width() * lipRect.height()];
        // Row stride is the layer width, so lipPixels lines up pixel for pixel with lipMaskBitmap.
        savedSessionBitmap.getPixels(lipPixels, 0, lipRect.width(), lipRect.left, lipRect.top, lipRect.width(), lipRect.height());
        lipOutPath = layerPath(mouthOutLandmarks, lipRect);
        lipInPath = layerPath(mouthInLandmarks, lipRect);
        lipOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lipOuterPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
        // The inner mouth is cut out of the layer, so the teeth keep their colour.
        lipInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lipInnerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        lipDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Set last, so a throw above leaves the flag false.
        isInitLip = true;
    }

    // ----- blush: one layer per cheek contour -----
    public Rect blushLeftRect, blushRightRect;
    public Bitmap blushLeftBitmap, blushRightBitmap;
    public Canvas blushLeftCanvas, blushRightCanvas;
    public Path blushLeftPath, blushRightPath;
    public int[] blushLeftPix, blushRightPix;
    public Paint blushPaint, blushDrawPaint;
    public boolean isInitBlush;

    // softness sets the blur of the blush edge: the left contour's width * softness / 4.
    public void BlushInit(int softness) {
        RectF bounds = new RectF();
        BeautyHelper.drawPath(slimLeftLandmarks).computeBounds(bounds, true);
        // The blur comes from the left contour only and serves both cheeks: width 80 with softness
        // 2 gives 40, and softness 0 still gives the minimum 1.
        int blur = Math.max(1, (int) (bounds.width() * softness / 4));
        // Padding by the blur radius keeps the blurred edge inside each layer.
        blushLeftRect = layerRect(slimLeftLandmarks, blur);
        blushRightRect = layerRect(slimRightLandmarks, blur);
        blushLeftBitmap = Bitmap.createBitmap(blushLeftRect.width(), blushLeftRect.height(), Bitmap.Config.ARGB_8888);
        blushRightBitmap = Bitmap.createBitmap(blushRightRect.width(), blushRightRect.height(), Bitmap.Config.ARGB_8888);
        blushLeftCanvas = new Canvas(blushLeftBitmap);
        blushRightCanvas = new Canvas(blushRightBitmap);
        blushLeftPath = layerPath(slimLeftLandmarks, blushLeftRect);
        blushRightPath = layerPath(slimRightLandmarks, blushRightRect);
        // Only sized here; unlike lipPixels, these arrays are not filled from the photo.
        blushLeftPix = new int[blushLeftRect.width() * blushLeftRect.height()];
        blushRightPix = new int[blushRightRect.width() * blushRightRect.height()];
        blushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blushPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        blushDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        isInitBlush = true;
    }

    // ----- foundation: a layer over faceRect; the eyes, mouth and four edge strips (borderTop,
    // borderBottom, borderLeft, borderRight) are painted white over its oval, which leaves the
    // photo as it is -----
    public Bitmap baseBitmap;
    public Canvas baseCanvas;
    public int[] basePix;
    public Paint basePaint, baseDrawPaint;
    public Path baseEyePathLeft, baseEyePathRight, baseMouthPath, borderTop, borderBottom, borderLeft, borderRight;
    public boolean isInitBase;

    public void baseInit() {
        // An empty face rect returns before anything is built, leaving isInitBase and any earlier
        // base fields as they were.
        if (faceRect.isEmpty()) return;
        // s is the edge-strip thickness, one twelfth of the face width: w = 240 gives 20.
        int w = faceRect.width(), h = faceRect.height(), s = w / 12;
        baseBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        baseCanvas = new Canvas(baseBitmap);
        basePix = new int[w * h];
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Eye outlines are shifted into face-layer coordinates first, so the growth is around the
        // eye's own centre.
        baseEyePathLeft = grown(layerPath(eyeLeftLandmarks, faceRect));
        baseEyePathRight = grown(layerPath(eyeRightLandmarks, faceRect));
        // The mouth is used at its landmark size, without growth.
        baseMouthPath = layerPath(mouthOutLandmarks, faceRect);
        // The four strips are in layer coordinates and overlap at the corners.
        borderTop = strip(0, 0, w, s);
        borderBottom = strip(0, h - s, w, h);
        borderLeft = strip(0, 0, s, h);
        borderRight = strip(w - s, 0, w, h);
        isInitBase = true;
    }

    // Grows an eye outline by half around its centre so it covers the lashes.
    private static Path grown(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        // Scaling about the bounds centre: with centre (50, 30), a point at (60, 30) moves to (65,
        // 30).
        matrix.setScale(1.5f, 1.5f, bounds.centerX(), bounds.centerY());
        // Transforms the given path in place and returns that same object.
        path.transform(matrix);
        return path;
    }

    private static Path strip(int left, int top, int right, int bottom) {
        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CW);
        return path;
    }

    // ===== eyes =====
    public boolean isInitEyeColor, isInitEnlarge, isInitBrighten, isInitDarkCircle;
    public Bitmap eyeLens, eyeLensMask, eyeColorLeftBp, eyeColorRightBp, leftEyeBag, rightEyeBag;
    public Canvas eyeLensCanvas, tmpCanvas = new Canvas();
    public int[] eyeLensMaskPix;
    public int eyeRadius;
    public Point pupilLeft, pupilRight;
    public Rect leftMaskRect, rightMaskRect, brightLeftRect, brightRightRect, leftRectBag, rightRectBag,
            enlargeLeftRect = new Rect(), enlargeRightRect = new Rect();
    public Path eyeLeftPath, eyeRightPath, leftEyeBagPath, rightEyeBagPath;
    public Paint erasePaint, rectPaint;

    /** Eye layers and a lens of eyeRadius pixels, centred on each pupil, with its tintable mask. */
    public void EyeColorInit() {
        if (eyeLeftLandmarks.isEmpty() || eyeRightLandmarks.isEmpty()) return;
        leftMaskRect = layerRect(eyeLeftLandmarks, 2);
        rightMaskRect = layerRect(eyeRightLandmarks, 2);
        eyeColorLeftBp = Bitmap.createBitmap(leftMaskRect.width(), leftMaskRect.height(), Bitmap.Config.ARGB_8888);
        eyeColorRightBp = Bitmap.createBitmap(rightMaskRect.width(), rightMaskRect.height(), Bitmap.Config.ARGB_8888);
        // The pupil is taken as the centre of the eye's bounds rect.
        pupilLeft = new Point(leftMaskRect.centerX(), leftMaskRect.centerY());
        pupilRight = new Point(rightMaskRect.centerX(), rightMaskRect.centerY());
        // Half the mean eye width: widths 40 and 44 give 21; it must be set before lens, which
        // scales to it.
        eyeRadius = Math.max(2, (leftMaskRect.width() + rightMaskRect.width()) / 4);
        eyeLens = lens(R.drawable.eye_lens);
        eyeLensMask = lens(R.drawable.eyelensmask);
        eyeLensMaskPix = new int[eyeRadius * eyeRadius];
        // Row stride eyeRadius covers the whole square mask, eyeRadius by eyeRadius pixels.
        eyeLensMask.getPixels(eyeLensMaskPix, 0, eyeRadius, 0, 0, eyeRadius, eyeRadius);
        isInitEyeColor = true;
    }

    /** Square areas around each eye, twice the eye's width, that the enlarging bulge stays inside. */
    public void EnlargeEyesInit() {
        if (eyeLeftLandmarks.isEmpty() || eyeRightLandmarks.isEmpty()) return;
        enlargeLeftRect = square(layerRect(eyeLeftLandmarks, 2));
        enlargeRightRect = square(layerRect(eyeRightLandmarks, 2));
        isInitEnlarge = true;
    }

    /** Eye outlines relative to their rects, filled outside, so erasePaint erases all but the eye. */
    public void BrightenEyesInit() {
        if (eyeLeftLandmarks.isEmpty() || eyeRightLandmarks.isEmpty()) return;
        brightLeftRect = layerRect(eyeLeftLandmarks, 2);
        brightRightRect = layerRect(eyeRightLandmarks, 2);
        // Full bitmap-coordinate outlines are shifted into each rect and inverted.
        eyeLeftPath = outside(BeautyHelper.drawPath(eyeLeftLandmarks), brightLeftRect);
        eyeRightPath = outside(BeautyHelper.drawPath(eyeRightLandmarks), brightRightRect);
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rectPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        isInitBrighten = true;
    }

    /** Under-eye patches (below the lower lid, as wide as the eye) and the oval each is treated in. */
    public void DarkCirclesInit() {
        if (eyeLeftLandmarks.isEmpty() || eyeRightLandmarks.isEmpty()) return;
        leftRectBag = bagRect(layerRect(eyeLeftLandmarks, 2));
        rightRectBag = bagRect(layerRect(eyeRightLandmarks, 2));
        // A patch clipped to zero height at the bottom edge makes this createBitmap throw
        // IllegalArgumentException.
        leftEyeBag = Bitmap.createBitmap(savedSessionBitmap, leftRectBag.left, leftRectBag.top, leftRectBag.width(), leftRectBag.height());
        rightEyeBag = Bitmap.createBitmap(savedSessionBitmap, rightRectBag.left, rightRectBag.top, rightRectBag.width(), rightRectBag.height());
        // The oval is built in bitmap coordinates and shifted into patch coordinates by outside.
        leftEyeBagPath = outside(oval(leftRectBag), leftRectBag);
        rightEyeBagPath = outside(oval(rightRectBag), rightRectBag);
        isInitDarkCircle = true;
    }

    private Rect square(Rect eye) {
        // Half the side is the eye's full width: eye (100, 200)-(140, 220) has centre (120, 210)
        // and gives (80, 170)-(160, 250) before clipping.
        int half = eye.width();
        Rect r = new Rect(eye.centerX() - half, eye.centerY() - half, eye.centerX() + half, eye.centerY() + half);
        r.intersect(0, 0, sessionBitmap.getWidth(), sessionBitmap.getHeight());
        return r;
    }

    private Rect bagRect(Rect eye) {
        // Starts at the eye's bottom and is half the eye's width tall: (100, 200)-(140, 220) gives
        // (100, 220)-(140, 240).
        Rect r = new Rect(eye.left, eye.bottom, eye.right, eye.bottom + eye.width() / 2);
        r.intersect(0, 0, sessionBitmap.getWidth(), sessionBitmap.getHeight());
        return r;
    }

    private static Path oval(Rect rect) {
        Path path = new Path();
        // The oval is inscribed in the rect's bounds.
        path.addOval(new RectF(rect), Path.Direction.CW);
        return path;
    }

    private static Path outside(Path path, Rect rect) {
        // Modifies and returns the given path rather than a copy.
        path.offset(-rect.left, -rect.top);
        // The inverse fill covers everything outside the outline, so drawing it affects the
        // surroundings and not the shape.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        return path;
    }

    private Bitmap lens(int res) {
        Bitmap art = BitmapFactory.decodeResource(getResources(), res);
        // Scaled with filtering to an eyeRadius square, then copied as a mutable ARGB_8888 bitmap
        // whose pixels can be read and drawn on.
        return Bitmap.createScaledBitmap(art, eyeRadius, eyeRadius, true).copy(Bitmap.Config.ARGB_8888, true);
    }
}
