/*
 * Lets the user paint blur onto a photo: the image named by the "imagePath" extra is scaled to
 * screen width, a stack-blurred copy is made, and two stacked ImageViewTouch views show a bottom
 * layer (blurred or original) under an erasable top layer. Strokes on the top view are mapped
 * through the inverted image matrix and drawn onto topBitmap with a clearing paint, so the bottom
 * layer shows through. Mode buttons call drawMode, which flattens both layers into topBitmap
 * before swapping the bottom image, and releasing the seek bar rebuilds the blurred copy. Done
 * composites both layers, writes a PNG and returns its file URI as the activity result. onCreate
 * must load upperImage and its size, then blur, then call initLayers, in that order.
 */
package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.views.ResizeImage;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchAndDraw;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public class BlurActivity extends AppCompatActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by any stroke or mode button; decides whether Done saves a new image and whether the
     * result code is 400 or 0.
     */
    private boolean boolClick;
    /**
     * Blurred copy of upperImage, used as the bottom layer in imgMode 1 and replaced each time the
     * seek bar is released.
     */
    private Bitmap colorBitmap;
    /**
     * boolFirstClick is true only between initLayers and the next drawMode call. boolZoom makes
     * touches pan and zoom instead of draw; the zoom button sets it and the two mode buttons clear
     * it.
     */
    private boolean boolFirstClick, boolZoom;
    /**
     * Width and height are copied from upperImage and size every layer bitmap; blurValue holds the
     * latest seek bar progress.
     */
    private int bitmapHeight, bitmapWidth, blurValue;
    private Paint myPaint;
    private ImageViewTouch bottomView;
    /**
     * Starts as the incoming image path and is replaced by the temp.png path after saveBitmap.
     */
    private String bitmapPath;

    /**
     * Draws into topBitmap, so it must be rebound whenever topBitmap is recreated.
     */
    private Canvas pictureCanvas;
    private Path mPath;
    /**
     * topBitmap is the erasable top layer, upperImage the scaled original, finalBitmap scratch
     * space for combinedTopImage.
     */
    private Bitmap topBitmap, upperImage, finalBitmap;

    /**
     * Previous touch point in view coordinates; touch_move uses it as the curve's control point.
     */
    private float lastX, lastY;

    private ImageViewTouch topView;

    public ImageView doneButton, backButton;
    public SeekBar blurSeekBar;
    public LinearLayout mainLayout, eraseLayout, zoomLayout;

    public BlurActivity() {
        this.mPath = null;
        this.bitmapWidth = 0;
        this.bitmapHeight = 0;
        this.blurValue = 0;
        this.colorBitmap = null;
        this.finalBitmap = null;
        this.topBitmap = null;
        this.upperImage = null;
        this.boolClick = false;
        this.boolFirstClick = false;
        this.boolZoom = false;

    }

    /**
     * Values come back row-major, so onTouch reads indices 2 and 5 as the x and y translation and
     * 0 and 4 as the x and y scale.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private void initView() {

        doneButton = findViewById(R.id.imgDone);
        backButton = findViewById(R.id.backBtn);
        blurSeekBar = findViewById(R.id.blurSeekBar);
        mainLayout = findViewById(R.id.linMainBlur);
        eraseLayout = findViewById(R.id.linEraseBlur);
        zoomLayout = findViewById(R.id.linBlurZoom);
        bottomView = findViewById(R.id.blurView1);
    }

    private void setOnClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no edits, bitmapPath is still the incoming path, so the unchanged image is
        // returned.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurSeekBar.setVisibility(View.GONE);
                if (boolClick) {
                    Bitmap finalImage = createFinalImage();
                    topBitmap = finalImage;
                    bitmapPath = saveBitmap(finalImage);
                }
                SendURL(bitmapPath);
            }
        });

        // Blur mode: drawMode(1, 1) flattens the current layers and puts the blurred bitmap
        // underneath.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolClick = true;
                boolZoom = false;
                blurSeekBar.setVisibility(View.VISIBLE);
                drawMode(1, 1);
            }
        });

        // Unblur mode: drawMode(1, 2) flattens the layers and puts the original image underneath.
        eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolZoom = false;
                boolClick = true;
                drawMode(1, 2);
                blurSeekBar.setVisibility(View.GONE);
            }
        });

        // Only sets the flag; onTouch then forwards events to both views for zooming.
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurSeekBar.setVisibility(View.GONE);
                if (!boolZoom) {
                    boolZoom = true;
                }
            }
        });
    }

    /**
     * Empty completion callback passed to MediaScannerConnection.scanFile in saveBitmap.
     */
    public static class ClassScan implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    /**
     * Moves under 1 px on both axes are ignored. Otherwise a quadratic curve runs from the
     * previous midpoint to the midpoint of the last and current points, using the last point as
     * control, and is stroked onto topBitmap at once; the path then restarts at the new midpoint
     * so each segment is drawn only once. Example: last (10, 10), new (20, 14) ends the segment at
     * (15, 12).
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 1.0f || dy >= 1.0f) {
            this.mPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
            this.pictureCanvas.drawPath(this.mPath, this.myPaint);
            this.mPath.reset();
            this.mPath.moveTo((this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Sets the result and finishes only when the file exists; otherwise the activity stays open.
     * The code is 400 after edits and 0 otherwise, and the flag is cleared.
     */
    public void SendURL(String str) {
        File file = new File(str);
        if (file.exists()) {
            Uri uriFromFile = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setData(uriFromFile);
            setResult(boolClick ? 400 : 0, intent);
            boolClick = false;
            finish();
        }
    }

    private void touch_up() {
        this.mPath.reset();
    }

    public void combinedTopImage(Bitmap bitmap, Bitmap bitmap2) {
        // The previous combined bitmap is recycled before a new one of layer size is allocated.
        if (this.finalBitmap != null) {
            this.finalBitmap.recycle();
            this.finalBitmap = null;
        }
        this.finalBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(this.finalBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        // bitmap2 is normally topBitmap itself, because that is what topView displays. It
        // must be drawn before topBitmap is recycled below.
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
        if (this.topBitmap != null) {
            this.topBitmap.recycle();
            this.topBitmap = null;
            // topBitmap is replaced by a blank bitmap only if it existed; the lines below fill it
            // from finalBitmap.
            this.topBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        // topBitmap now holds the flattened bottom-plus-top image, so later strokes erase from the
        // combined result. Switching modes bakes in the edits made so far.
        this.pictureCanvas = new Canvas();
        this.pictureCanvas.setBitmap(this.topBitmap);
        this.pictureCanvas.drawBitmap(this.finalBitmap, 0.0f, 0.0f, (Paint) null);
    }

    /**
     * Draws the bottom view's current bitmap (colorBitmap or upperImage) and then topBitmap at
     * upperImage's size; Done saves this result.
     */
    public Bitmap createFinalImage() {
        Bitmap finalImage = Bitmap.createBitmap(this.upperImage.getWidth(), this.upperImage.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap = ((BitmapDrawable) this.bottomView.getDrawable()).getBitmap();
        Canvas canvas = new Canvas();
        canvas.setBitmap(finalImage);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        canvas.drawBitmap(this.topBitmap, 0.0f, 0.0f, (Paint) null);
        return finalImage;
    }

    /**
     * imgMode 1 puts the blurred colorBitmap under the top layer, so erasing reveals blur. imgMode
     * 2 puts the original upperImage under it, so erasing removes blur. When mode is 0 and the
     * first-load flag is clear, nothing happens.
     */
    public void drawMode(int mode, int imgMode) {
        try {
            // On the first call after initLayers no strokes exist yet, so the bitmaps are set with
            // the reset variant and nothing is flattened.
            if (this.boolFirstClick) {
                this.boolFirstClick = false;
                if (imgMode == 1) {
                    this.bottomView.setImageBitmapReset(this.colorBitmap, true, null);
                    this.topView.setImageBitmapReset(this.topBitmap, true, null);
                } else {
                    if (imgMode != 2) {
                        return;
                    }
                    this.bottomView.setImageBitmapReset(this.upperImage, true, null);
                    this.topView.setImageBitmapReset(this.topBitmap, true, null);
                }
            } else if (mode != 0) {
                // Flattening uses whatever bitmaps the two views display, so strokes made so far
                // stay visible after the bottom image changes.
                combinedTopImage(((BitmapDrawable) this.bottomView.getDrawable()).getBitmap(), ((BitmapDrawable) this.topView.getDrawable()).getBitmap());
                if (imgMode == 1) {
                    this.bottomView.setImageBitmap(this.colorBitmap);
                    this.topView.setImageBitmap(this.topBitmap);
                    // The touch listener is attached again so strokes go to the freshly rebuilt
                    // topBitmap.
                    this.topView.setOnTouchListener(this);
                } else if (imgMode == 2) {
                    this.bottomView.setImageBitmap(this.upperImage);
                    this.topView.setImageBitmap(this.topBitmap);
                    this.topView.setOnTouchListener(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Two-pass stack blur: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public Bitmap fastblur(Bitmap bitmap, int radius) {
        // The blur runs on a mutable copy, so the caller's bitmap is left unchanged.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        // div is the window width; radius 70 gives div 141.
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] offsets = new int[Math.max(width, height)];
        // halfDiv is radius + 1 and divSum its square, the sum of the triangular weights 1 through
        // radius + 1 and back to 1. For radius 70, divSum is 5041, and divTable maps any weighted
        // sum up to 255 × 5041 to its average.
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        int tableSize = divSum * 256;
        int[] divTable = new int[tableSize];
        for (int index = 0; index < tableSize; index++) {
            divTable[index] = index / divSum;
        }
        // Ring buffer of div RGB entries holding the pixels currently in the window.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int radiusPlusOne = radius + 1;
        int pixelIndex = 0;
        int rowStart = 0;
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window for a row, with pixels left of column 0 clamped to the first
            // pixel. Weights fall off from the centre (radius 2 gives 1, 2, 3, 2, 1); entries at
            // or left of the centre go into the out sums and those right of it into the in sums.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + pixelIndex];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the average, slides the window by subtracting the out sums, reuses
            // the oldest slot for the pixel radius + 1 to the right (clamped to the last column),
            // adds it to the in sums, then moves the new centre entry from the in sums to the out
            // sums.
            for (int x = 0; x < width; x++) {
                reds[pixelIndex] = divTable[redSum];
                greens[pixelIndex] = divTable[greenSum];
                blues[pixelIndex] = divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    // Right-hand source columns are computed on the first row and reused for every
                    // later row.
                    offsets[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[offsets[x] + rowStart];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer++;
                stackPointer %= div;
                int[] next = stack[stackPointer % div];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                pixelIndex++;
            }
            rowStart += width;
        }
        // The vertical pass repeats the scheme down each column of the channel arrays, clamping
        // rows above the top to row 0.
        for (int x = 0; x < width; x++) {
            int k = -radius;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int rowOffset = k * width;
            int redSum = 0;
            int greenSum = 0;
            for (; k <= radius; k++) {
                int index = Math.max(0, rowOffset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(k);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                // rowOffset stops advancing at the last row, so in short images the lower window
                // entries repeat that row.
                if (k < maxY) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int target = x;
            for (int y = 0; y < height; y++) {
                // The alpha byte of the source pixel is kept and only the RGB bytes are replaced.
                pixels[target] = pixels[target] & ~0xffffff | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // Here offsets holds the start index of the row radius + 1 below, clamped to
                    // the last row.
                    offsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                }
                int source = offsets[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer++;
                stackPointer %= div;
                int[] next = stack[stackPointer];
                redOutSum += next[0];
                greenOutSum += next[1];
                blueOutSum += next[2];
                redInSum -= next[0];
                greenInSum -= next[1];
                blueInSum -= next[2];
                target += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public void initLayers() {
        // Alpha 0 with DST_IN multiplies the destination by zero under each stroke, clearing
        // topBitmap there and revealing the bottom view. The 15 px blur mask feathers the 55 px
        // stroke edge.
        this.myPaint = new Paint();
        this.myPaint.setAlpha(0);
        // The clearing paint's width and feathering are fixed; only the seek bar changes the blur
        // strength.
        this.myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.myPaint.setAntiAlias(true);
        this.myPaint.setStyle(Paint.Style.STROKE);
        this.myPaint.setStrokeWidth(55.0f);
        this.myPaint.setStrokeJoin(Paint.Join.ROUND);
        this.myPaint.setStrokeCap(Paint.Cap.ROUND);
        this.myPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        this.myPaint.setFilterBitmap(false);
        this.mPath = new Path();
        // topBitmap is the top, erasable layer and starts as a copy of the unblurred image.
        // bitmapWidth and bitmapHeight must already be set.
        this.topBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.pictureCanvas = new Canvas();
        this.pictureCanvas.setBitmap(this.topBitmap);
        this.pictureCanvas.drawBitmap(this.upperImage, 0.0f, 0.0f, (Paint) null);
        // The first-load flag makes drawMode(0, 1) show colorBitmap under topBitmap without
        // flattening, so colorBitmap must already exist.
        this.boolFirstClick = true;
        drawMode(0, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);

        initView();

        // This path is read by ResizeImage and returned unchanged if the user taps Done without
        // editing.
        this.bitmapPath = getIntent().getStringExtra("imagePath");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        ResizeImage resizeImage = new ResizeImage();
        // upperImage must load before its size is read and before fastblur and initLayers use
        // it.
        this.upperImage = resizeImage.getScaledBitmap(this.bitmapPath, metrics.widthPixels);
        this.bitmapWidth = this.upperImage.getWidth();
        this.bitmapHeight = this.upperImage.getHeight();

        this.topView = findViewById(R.id.blurView2);

        this.blurSeekBar.setOnSeekBarChangeListener(this);
        // Progress is set before the maximum of 70; the first blur uses radius 70 directly, not
        // the seek bar value.
        this.blurSeekBar.setProgress(1);
        this.blurSeekBar.setMax(70);
        this.blurSeekBar.setVisibility(View.GONE);
        // The starting blurred layer uses the largest radius the seek bar allows.
        this.colorBitmap = fastblur(this.upperImage, 70);

        initLayers();

        this.blurSeekBar.setVisibility(View.VISIBLE);
        setOnClick();

        this.topView.setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.topBitmap != null && !this.topBitmap.isRecycled()) {
            this.topBitmap.recycle();
            this.topBitmap = null;
            System.gc();
        }
        if (this.finalBitmap != null && !this.finalBitmap.isRecycled()) {
            this.finalBitmap.recycle();
            this.finalBitmap = null;
            System.gc();
        }
        if (this.colorBitmap != null && !this.colorBitmap.isRecycled()) {
            this.colorBitmap.recycle();
            this.colorBitmap = null;
            System.gc();
        }
        if (this.upperImage != null && !this.upperImage.isRecycled()) {
            this.upperImage.recycle();
            this.upperImage = null;
            System.gc();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only records the value; the costly blur is rebuilt when the seek bar is released.
        this.blurValue = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 is raised to 1 because fastblur returns null for a radius below 1. The blur
        // always starts from upperImage, so strength does not build up over repeated releases;
        // drawMode(1, 1) then flattens the layers and shows the new blur underneath.
        try {
            if (this.blurValue == 0) {
                this.blurValue = 1;
            }
            this.colorBitmap = fastblur(this.upperImage, this.blurValue).copy(Bitmap.Config.ARGB_8888, true);
            drawMode(1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.boolClick = true;
        ImageViewTouch imageViewTouch = (ImageViewTouchAndDraw) v;
        // Zoom mode switches both views to matrix scaling and image touch mode and sends them the
        // same event, so the two layers pan and zoom together.
        if (this.boolZoom) {
            imageViewTouch.setScaleType(ImageView.ScaleType.MATRIX);
            this.bottomView.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                ((ImageViewTouchAndDraw) this.bottomView).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                ((ImageViewTouchAndDraw) this.topView).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                this.bottomView.onTouchEvent(event);
                return imageViewTouch.onTouchEvent(event);
            } catch (IllegalArgumentException unused) {
                return false;
            }
        } else {
            // Builds a view-to-bitmap mapping: subtract the image translation, then apply the
            // inverse scale. Example: image scaled 2× and shifted by (100, 50) maps a touch at
            // (300, 250) to (200, 200) and then to (100, 100).
            Matrix matrix = new Matrix();
            Matrix imageMatrix = new Matrix(imageViewTouch.getImageMatrix());
            matrix.reset();
            float[] matrixValues = getMatrixValues(imageMatrix);
            imageMatrix.invert(imageMatrix);
            float[] inverseValues = getMatrixValues(imageMatrix);
            matrix.postTranslate(-matrixValues[2], -matrixValues[5]);
            matrix.postScale(inverseValues[0], inverseValues[4]);
            this.pictureCanvas.setMatrix(matrix);
            int action = event.getAction();
            // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            if (action == 0) {
                touch_start(event.getX(), event.getY());
            } else if (action == 1) {
                touch_up();
            } else if (action == 2) {
                touch_move(event.getX(), event.getY());
            }
            // Setting topBitmap again makes the view show the strokes just drawn.
            imageViewTouch.setImageBitmap(this.topBitmap);
            return true;
        }
    }

    /**
     * Starts a new path at the touch point and restores the 55 px stroke width.
     */
    private void touch_start(float x, float y) {
        this.mPath.reset();
        this.mPath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        this.myPaint.setStrokeWidth(55.0f);
    }

    /**
     * Creates the folder, deletes any old temp.png so every save overwrites it, writes a PNG and
     * asks the media scanner to index it. Errors are printed and the path is returned anyway;
     * SendURL then acts only if the file exists.
     */
    public String saveBitmap(Bitmap bitmap) {
        new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.makeup_folder_name).mkdirs();
        new BitmapFactory.Options().inSampleSize = 5;

        this.bitmapPath = MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.makeup_folder_name + "/temp.png";
        File file = new File(this.bitmapPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } catch (NullPointerException unused) {
            }
            bufferedOutputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new ClassScan());

        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return this.bitmapPath;
    }
}
