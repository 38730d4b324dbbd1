package com.fentevex.makeupaieditor.activity;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.utils.GPUImageFilterTools;
import com.fentevex.makeupaieditor.views.ResizeImage;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchAndDraw;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Two image views are stacked. bottomView shows the bottom layer, either the whitened colorBitmap
 * or the plain upperImage. topView shows topBitmap on top. Brushing erases topBitmap, so the
 * bottom layer shows through wherever it is painted.
 */
public class WhitenActivity extends AppCompatActivity implements View.OnTouchListener {

    public static Bitmap myBitmapWhite;
    private int bitmapHeight = 0;
    private int bitmapWidth = 0;
    private boolean boolClick = false;
    private boolean boolFirstColor = false;
    private boolean boolZoom = false;
    public ImageView backButton;
    private Canvas pictureCanvas;
    private Bitmap colorBitmap = null;
    public Path drawPath;
    private Bitmap topBitmap = null;
    private Bitmap finalBitmap = null;
    private ImageViewTouch bottomView;
    private ImageViewTouch topView;
    public float lastX;
    public float lastY;
    private Paint myPaint;

    public ImageView doneButton;
    public String strPath;
    public LinearLayout whitenLayout;
    public LinearLayout whiteDoneLayout;
    public LinearLayout whiteZoomLayout;
    private Bitmap upperImage = null;

    /**
     * Completion callback for the media scan started in saveBitmap; the scan result is ignored.
     */
    public class MyScanView implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    private void initView() {
        this.backButton = findViewById(R.id.backBtn);
        this.doneButton = findViewById(R.id.imgDone);
        this.topView = findViewById(R.id.mViewWhite2);
        this.bottomView = findViewById(R.id.mViewWhite1);
        this.whitenLayout = findViewById(R.id.linWhiten);
        this.whiteDoneLayout = findViewById(R.id.linWhiteDone);
        this.whiteZoomLayout = findViewById(R.id.linWhiteZoom);

    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setOnClick() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Whiten mode flattens the current layers, then puts the whitened bitmap underneath so
        // brushing reveals it. It also leaves zoom mode.
        this.whitenLayout.setOnClickListener(view -> {
            boolClick = true;
            boolZoom = false;
            drawMode(1,1);
        });
        // Restore mode does the same flattening but puts the untouched upperImage underneath, so
        // brushing brings back the original pixels.
        this.whiteDoneLayout.setOnClickListener(view -> {
            boolClick = true;
            boolZoom = false;
            drawMode(1,2);
        });
        // An image is flattened and written only if it was edited. Otherwise strPath still holds
        // the incoming "imagePath", and that path is returned unchanged.
        this.doneButton.setOnClickListener(view -> {
            if (boolClick) {
                Bitmap finalImage = createFinalImage();
                topBitmap = finalImage;
                strPath = saveBitmap(finalImage);
            }
            SendURL(strPath);
        });
        // Zoom is only switched on here; the whiten and restore buttons switch it off.
        this.whiteZoomLayout.setOnClickListener(view -> {
            if (!boolZoom) {
                boolZoom = true;
            }
        });
        this.topView.setOnTouchListener(this);
    }

    /**
     * Moves under 1 px on both axes are dropped. Each accepted move draws a quadratic segment
     * ending at the midpoint of the last and new points. It commits that segment to pictureCanvas at
     * once and restarts the path at the midpoint, so the stroke is smoothed and never redrawn.
     * E.g. last (10,10), new (20,14): a curve with control point (10,10) ending at (15,12).
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 1.0f || dy >= 1.0f) {
            this.drawPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
            this.pictureCanvas.drawPath(this.drawPath, this.myPaint);
            this.drawPath.reset();
            this.drawPath.moveTo((this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Stroke width is set to 55 on every touch-down, overriding the 30 set in initLayers.
     */
    private void touch_start(float x, float y) {
        this.drawPath.reset();
        this.drawPath.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
        this.myPaint.setStrokeWidth(55.0f);
    }

    /**
     * Nothing is drawn on lift, because every segment was already committed in touch_move.
     */
    private void touch_up() {
        this.drawPath.reset();
    }

    /**
     * Result code 0 tells the caller that no edited image is returned.
     */
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0, new Intent());
        this.boolClick = false;
        finish();
    }

    /**
     * upperImage is scaled to the screen width, and its size fixes the size of every working
     * bitmap below. colorBitmap is the filtered version, or upperImage itself if filtering fails.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whiten);
        this.strPath = getIntent().getStringExtra("imagePath");
        initView();
        setOnClick();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.upperImage =  new ResizeImage().getScaledBitmap(this.strPath, displayMetrics.widthPixels);
        this.bitmapWidth = this.upperImage.getWidth();
        this.bitmapHeight = this.upperImage.getHeight();
        this.colorBitmap = toColor(this.upperImage);
        initLayers();
    }

    /**
     * Recycles every bitmap this screen holds, including the static myBitmapWhite.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.topBitmap != null && !this.topBitmap.isRecycled()) {
            this.topBitmap.recycle();
            this.topBitmap = null;
            System.gc();
        }
        if (myBitmapWhite != null && !myBitmapWhite.isRecycled()) {
            myBitmapWhite.recycle();
            myBitmapWhite = null;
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

    /**
     * Any touch, including panning or zooming, marks the image as edited.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.boolClick = true;
        ImageViewTouchAndDraw imageViewTouch = (ImageViewTouchAndDraw) view;
        imageViewTouch.setScaleType(ImageView.ScaleType.MATRIX);
        // In zoom mode both views receive the same event, so they pan and zoom together and the
        // two layers stay aligned.
        if (this.boolZoom) {
            this.bottomView.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                ((ImageViewTouchAndDraw) this.bottomView).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                ((ImageViewTouchAndDraw) this.topView).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                this.bottomView.onTouchEvent(motionEvent);
                return imageViewTouch.onTouchEvent(motionEvent);
            } catch (IllegalArgumentException unused) {
                return false;
            }
        } else {
            // Map view coordinates onto the bitmap by undoing the view's translation and scale
            Matrix matrix = new Matrix();
            Matrix imageMatrix = new Matrix(imageViewTouch.getImageMatrix());
            matrix.reset();
            float[] matrixValues = getMatrixValues(imageMatrix);
            imageMatrix.invert(imageMatrix);
            float[] inverseValues = getMatrixValues(imageMatrix);
            // Translation comes from the image matrix and scale from its inverse, so only scale
            // and translation are undone. E.g. with scale 2 and offset (100,50), a touch at
            // (300,250) lands on bitmap pixel (100,100).
            matrix.postTranslate(-matrixValues[2], -matrixValues[5]);
            matrix.postScale(inverseValues[0], inverseValues[4]);
            this.pictureCanvas.setMatrix(matrix);
            int action = motionEvent.getAction();
            // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action draws
            // nothing.
            if (action == 0) {
                touch_start(motionEvent.getX(), motionEvent.getY());
            } else if (action == 1) {
                touch_up();
            } else if (action == 2) {
                touch_move(motionEvent.getX(), motionEvent.getY());
            }
            // Setting the bitmap again makes the view show the strokes just drawn.
            imageViewTouch.setImageBitmap(this.topBitmap);
            return true;
        }
    }

    /**
     * Always writes to the same temp.png under the makeup folder, replacing any earlier file. It
     * returns that path even if writing failed. PNG is lossless, so the quality value of 100 has
     * no effect.
     */
    public String saveBitmap(Bitmap bitmap) {
        File folder = new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.makeup_folder_name);
        folder.mkdirs();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        this.strPath = MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.makeup_folder_name + "/temp.png";
        File file = new File(this.strPath);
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
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } catch (NullPointerException unused) {
            }
            bufferedOutputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MyScanView());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.strPath;
    }

    /**
     * Runs the colour-blending GPU filter; on any exception or out-of-memory it returns the input
     * bitmap unchanged.
     */
    public Bitmap toColor(Bitmap bitmap) {
        try {
            GPUImageFilterTools filterTools = new GPUImageFilterTools();
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(filterTools.ApplyColorBlending(this));
            gpuImage.setImage(bitmap);
            return gpuImage.getBitmapWithFilterApplied(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * The first call after initLayers only loads both views. Later calls with a nonzero mode
     * first flatten both layers into topBitmap, so earlier edits survive when the bottom layer
     * changes. imgMode 1 puts colorBitmap underneath and 2 puts upperImage. Any other imgMode
     * returns without changing the bottom layer. mode 0 does nothing after the first call.
     */
    public void drawMode(int mode, int imgMode) {
        if (this.boolFirstColor) {
            this.boolFirstColor = false;
            if (imgMode == 1) {
                this.bottomView.setImageBitmapReset(this.colorBitmap, true, null);
            } else if (imgMode == 2) {
                this.bottomView.setImageBitmapReset(this.upperImage, true, null);
            } else {
                return;
            }
            this.topView.setImageBitmapReset(this.topBitmap, true, null);
        } else if (mode != 0) {
            combinedTopImage(((BitmapDrawable) this.bottomView.getDrawable()).getBitmap(), ((BitmapDrawable) this.topView.getDrawable()).getBitmap());
            if (imgMode == 1) {
                this.bottomView.setImageBitmap(this.colorBitmap);
            } else if (imgMode != 2) {
                return;
            } else {
                this.bottomView.setImageBitmap(this.upperImage);
            }
            this.topView.setImageBitmap(this.topBitmap);
            this.topView.setOnTouchListener(this);
        }
    }

    /**
     * Draws bottom then top into finalBitmap, copies that into a fresh topBitmap and points
     * pictureCanvas at it, so later strokes erase the flattened result. Both inputs are drawn unscaled
     * at (0,0), so they are expected to be bitmapWidth by bitmapHeight.
     */
    public void combinedTopImage(Bitmap bitmap, Bitmap bitmap2) {
        if (this.finalBitmap != null) {
            this.finalBitmap.recycle();
            this.finalBitmap = null;
        }
        this.finalBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(this.finalBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
        if (this.topBitmap != null) {
            this.topBitmap.recycle();
            this.topBitmap = null;
            this.topBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        this.pictureCanvas = new Canvas();
        this.pictureCanvas.setBitmap(this.topBitmap);
        this.pictureCanvas.drawBitmap(this.finalBitmap, 0.0f, 0.0f, null);
    }

    /**
     * DST_IN keeps the destination scaled by the paint's alpha, so with alpha 0 each stroke clears
     * topBitmap. The 15 px blur gives the cleared edge a soft falloff.
     */
    public void initLayers() {
        this.myPaint = new Paint();
        this.myPaint.setAlpha(0);
        this.myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.myPaint.setAntiAlias(true);
        this.myPaint.setStyle(Paint.Style.STROKE);
        this.myPaint.setStrokeJoin(Paint.Join.ROUND);
        this.myPaint.setStrokeCap(Paint.Cap.ROUND);
        this.myPaint.setStrokeWidth(30.0f);
        this.myPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        this.myPaint.setFilterBitmap(false);
        this.drawPath = new Path();
        // The top layer starts as a full copy of upperImage, so the original is shown before any
        // stroke.
        this.topBitmap = Bitmap.createBitmap(this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        this.pictureCanvas = new Canvas();
        this.pictureCanvas.setBitmap(this.topBitmap);
        this.pictureCanvas.drawBitmap(this.upperImage, 0.0f, 0.0f, null);
        this.boolFirstColor = true;
        drawMode(0,1);
    }

    /**
     * Draws the bottom layer first, then topBitmap, so pixels erased from topBitmap show the
     * bottom layer in the result.
     */
    public Bitmap createFinalImage() {
        Bitmap finalImage = Bitmap.createBitmap(this.upperImage.getWidth(), this.upperImage.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap bitmap = ((BitmapDrawable) this.bottomView.getDrawable()).getBitmap();
        Canvas canvas = new Canvas();
        canvas.setBitmap(finalImage);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.topBitmap, 0.0f, 0.0f, null);
        return finalImage;
    }

    /**
     * Finishes only when the file exists. Result code 500 marks an edited image and 0 an unchanged
     * one, and the edit flag is then cleared.
     */
    public void SendURL(String str) {
        File file = new File(str);
        if (file.exists()) {
            Uri fromFile = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setData(fromFile);
            setResult(this.boolClick ? 500 : 0, intent);
            this.boolClick = false;
            finish();
        }
    }
    /**
     * Indexes 0 and 4 hold scale X and Y; indexes 2 and 5 hold translation X and Y.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
