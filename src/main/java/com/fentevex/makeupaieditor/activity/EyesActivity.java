/*
 * Runs the eye-editing screen. It loads the image named by the "imagePath" extra, scaled against
 * the display width, wraps it in a MakeUpView, and takes the eye positions from the face data that
 * BeautyActivity keeps in static fields. It then offers four tools: eye color, enlarge, brighten
 * and dark-circle removal. Each tool runs as an AsyncTask that first redraws the view's
 * sessionCanvas from savedSessionBitmap and then paints its effect over it. The fields openTool,
 * colorIndex and seekProgress pass state from the UI listeners to those tasks. Eye colors come
 * from a Retrofit call, and imgDone hands the saved image back to the caller with result code 100.
 */
package com.fentevex.makeupaieditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.adapter.ColorAdapter;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.jasonHelper.EyesResponse;
import com.fentevex.makeupaieditor.utils.BeautyHelper;
import com.fentevex.makeupaieditor.utils.Face;
import com.fentevex.makeupaieditor.utils.Landmark;
import com.fentevex.makeupaieditor.utils.RecyclerItemClickListener;
import com.fentevex.makeupaieditor.views.MakeUpView;
import com.fentevex.makeupaieditor.views.ResizeImage;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds two bottom panels: bottomMainLayout lists the tools, and bottomLayout holds the seek bar
 * and color list for the open tool. Which panel is visible decides what compare, close and done
 * do.
 */
public class EyesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate over mainBitmap. Every task and every compare or close action draws into
     * its canvases and bitmaps.
     */
    public MakeUpView eyeMakeUpView;
    public ImageView compareImage, doneImage, backButton;
    public RecyclerView colorList;
    /**
     * Screen-scaled copy of the untouched input. It sizes bitmapLayout and bounds the face
     * rectangles, and compare shows it while the tool list is visible.
     */
    public Bitmap mainBitmap;
    public LinearLayout bitmapLayout, eyeColorLayout, eyeLargeLayout, eyeBrightLayout, darkCircleLayout, doneLayout, closeLayout,
    bottomMainLayout,bottomLayout;
    public SeekBar seekBar;
    private Animation animSlideUp, animRightInner;
    public EyesResponse response;
    public AppPref appPref;
    /**
     * openTool is 0 until a tool is picked, then 1 color, 2 enlarge, 3 brighten, 4 dark circles.
     * colorIndex indexes response.data. seekProgress mirrors the seek bar and starts at 23, but
     * each tool resets it to 15.
     */
    public int colorIndex = 0 ,openTool = 0 ,seekProgress = 23 ;
    public View lineView;


    @SuppressLint("ClickableViewAccessibility")
    private void setOnClick(){
        eyeColorLayout.setOnClickListener(this);
        eyeLargeLayout.setOnClickListener(this);
        eyeBrightLayout.setOnClickListener(this);
        darkCircleLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        doneImage.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Holding the button shows a before image and releasing it restores the current one.
        // Returning true consumes the press, so ACTION_UP reaches this listener.
        compareImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A visible tool list means no tool panel is open, so "before" is the
                        // original mainBitmap and "after" is the last committed
                        // savedSessionBitmap. Inside a tool, "before" is savedSessionBitmap and
                        // "after" is the live sessionBitmap.
                        if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                            eyeMakeUpView.filterCanvas.drawBitmap(mainBitmap, 0, 0, null);
                        } else {
                            eyeMakeUpView.filterCanvas.drawBitmap(eyeMakeUpView.savedSessionBitmap, 0, 0, null);

                        }
                        eyeMakeUpView.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                            eyeMakeUpView.filterCanvas.drawBitmap(eyeMakeUpView.savedSessionBitmap, 0, 0, null);
                        } else {
                            eyeMakeUpView.filterCanvas.drawBitmap(eyeMakeUpView.sessionBitmap, 0, 0, null);
                        }
                        eyeMakeUpView.invalidate();
                        break;
                }
                return true;
            }
        });

        // Color item click listener

        colorList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                colorIndex = position;
                // A color tap repaints only while the eye color tool (openTool 1) is open; otherwise
                // it only records the position.
                if (openTool == 1) {
                    new ClassEyeColor(eyeMakeUpView).execute();
                }
            }
        }));

        // The progress range is 0 to 35. At that maximum the eye color alpha is 35 * 5 = 175, and
        // brightening gets 70.
        seekBar.setMax(35);
        seekBar.setProgress(seekProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean b) {
                // Only records the value. Painting waits for the thumb to be released.
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing the thumb re-runs only the open tool. openTool is 0 until a tool is
                // picked, so earlier drags only store the value. Each run waits on AsyncTask's
                // serial executor until earlier ones have finished.
                if (openTool == 1) {
                    new ClassEyeColor(eyeMakeUpView).execute();

                } else if (openTool == 2) {
                    new ClassEyeInLarge(eyeMakeUpView).execute();

                } else if (openTool == 3) {
                    new ClassEyeBrightness(eyeMakeUpView).execute();

                } else if (openTool == 4) {
                    new ClassEyeDarkCircle(eyeMakeUpView).execute();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click handled here also reveals the compare button and slides it in, but only the
        // first time, while it is still invisible.
        if (compareImage.getVisibility() == View.INVISIBLE) {
            compareImage.setVisibility(View.VISIBLE);
            compareImage.startAnimation(animRightInner);
        }
        switch (v.getId()) {
            // Opens the eye color tool. It fetches the colors again, swaps in the tool panel,
            // starts at color position 5 and paints at once. If no response has arrived yet, or it
            // holds fewer than six colors, the task's catch absorbs the error and only the reset
            // image shows.
            case R.id.linEyeColor:

                lineView.setVisibility(View.GONE);
                // setProgress fires onProgressChanged, so seekProgress is already 15 when
                // the task below reads it.
                seekBar.setProgress(15);

                if (colorList.getVisibility() == View.GONE || colorList.getVisibility() == View.INVISIBLE) {
                    colorList.setVisibility(View.VISIBLE);
                }
                EyesApiCall();

                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                bottomLayout.startAnimation(animSlideUp);


                openTool = 1;
                colorIndex = 5;
                new ClassEyeColor(eyeMakeUpView).execute();
                break;
            // Opens enlarge. It hides the color list because this tool uses only the seek value.
            case R.id.linEyeLarge:
                lineView.setVisibility(View.GONE);
                seekBar.setProgress(15);
                if (colorList.getVisibility() == View.VISIBLE) {
                    colorList.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                bottomMainLayout.setVisibility(View.INVISIBLE);

                bottomLayout.startAnimation(animSlideUp);

                openTool = 2;
                new ClassEyeInLarge(eyeMakeUpView).execute();
                break;
            // Opens brighten with the seek value at 15, so the helper gets a strength of 30.
            case R.id.linEyeBright:
                lineView.setVisibility(View.GONE);
                seekBar.setProgress(15);
                if (colorList.getVisibility() == View.VISIBLE) {
                    colorList.setVisibility(View.GONE);
                }

                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.setVisibility(View.INVISIBLE);

                bottomLayout.startAnimation(animSlideUp);


                openTool = 3;
                new ClassEyeBrightness(eyeMakeUpView).execute();
                break;
            // Opens dark-circle removal. openTool is set before the panel changes, so a seek
            // release during the slide-up animation already reruns this tool.
            case R.id.linEyeDarkCircle:
                lineView.setVisibility(View.GONE);
                seekBar.setProgress(15);
                openTool = 4;
                if (colorList.getVisibility() == View.VISIBLE) {
                    colorList.setVisibility(View.GONE);
                }

                bottomLayout.setVisibility(View.VISIBLE);
                if (seekBar.getVisibility() == View.INVISIBLE) {
                    seekBar.setVisibility(View.VISIBLE);
                }
                bottomMainLayout.setVisibility(View.INVISIBLE);

                bottomLayout.startAnimation(animSlideUp);

                new ClassEyeDarkCircle(eyeMakeUpView).execute();
                break;
            // Finishes the screen with the edited image. saveBitmap returns a file path, which is
            // wrapped as a file Uri and returned with result code 100.
            case R.id.imgDone:
                    seekBar.setMax(35);
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(eyeMakeUpView.saveBitmap())));
                setResult(100, intent);
                EyesActivity.this.finish();
                break;
            // In the tool list, close leaves the screen without a result. Inside a tool it
            // discards the preview by drawing savedSessionBitmap back into both the displayed and
            // session canvases, then returns to the tool list.
            case R.id.linIbClose:
                lineView.setVisibility(View.VISIBLE);
            seekBar.setMax(35);
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    EyesActivity.this.finish();
                } else {
                    eyeMakeUpView.filterCanvas.drawBitmap(eyeMakeUpView.savedSessionBitmap, 0, 0, null);
                    eyeMakeUpView.sessionCanvas.drawBitmap(eyeMakeUpView.savedSessionBitmap, 0, 0, null);
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    bottomMainLayout.startAnimation(animSlideUp);
                }

                break;
            // Commits the tool's result. The current image is written to a file and decoded back
            // into savedSessionBitmap, so the next tool and the compare button start from this
            // state.
            case R.id.linIbDone:
                lineView.setVisibility(View.VISIBLE);
                eyeMakeUpView.savedSessionBitmap = BitmapFactory.decodeFile(eyeMakeUpView.saveBitmap());
                bottomLayout.setVisibility(View.INVISIBLE);
                bottomMainLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.startAnimation(animSlideUp);
                seekBar.setMax(35);

                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eyes);
        appPref = new AppPref(this);

        initView();


        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_upper_anim);
        animRightInner = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.act_from_right);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        ResizeImage resizeImage = new ResizeImage();
        // Throws if the extra is missing or cannot be decoded, since the next line reads the
        // bitmap's size.
        mainBitmap = resizeImage.getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);

        // The container is sized to exactly the bitmap and centered. MakeUpView's pixel
        // coordinates therefore match the bitmap's, and the landmarks and face rects can be used
        // without scaling.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mainBitmap.getWidth(),
                mainBitmap.getHeight());

        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bitmapLayout.setLayoutParams(imgParams);

        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Eyes Color Api Calling

        EyesApiCall();
        eyeMakeUpView = new MakeUpView(EyesActivity.this, mainBitmap);
        bitmapLayout.addView(eyeMakeUpView);
        // Detection and the tool tasks share AsyncTask's serial executor, so a tool waits for
        // detection.
        new ClassFaceDetection(eyeMakeUpView, false).execute();
        setOnClick();

    }

    /**
     * Only looks up views. The listeners are attached later in setOnClick.
     */
    private void initView() {
        eyeColorLayout = findViewById(R.id.linEyeColor);
        eyeLargeLayout = findViewById(R.id.linEyeLarge);
        eyeBrightLayout = findViewById(R.id.linEyeBright);
        darkCircleLayout = findViewById(R.id.linEyeDarkCircle);
        compareImage = findViewById(R.id.imgEyeCompare);
        doneImage = findViewById(R.id.imgDone);
        backButton = findViewById(R.id.backBtn);
        colorList = findViewById(R.id.rvEye);
        bitmapLayout = findViewById(R.id.linEyeBitmap);
        seekBar = findViewById(R.id.eyeSeekBar);
        closeLayout = findViewById(R.id.linIbClose);
        doneLayout = findViewById(R.id.linIbDone);
        lineView = findViewById(R.id.view_line);
        bottomMainLayout = findViewById(R.id.linEyeBottomMain);
        bottomLayout = findViewById(R.id.linEyeBottom);

    }


    /**
     * Shows a wait dialog and requests the eye colors, sending the stored session value in the
     * "acc-key" header. The dialog is dismissed on every callback.
     */
    private void EyesApiCall(){
        PublicMethod.PleaseWaitShow(this);
        String sessionId= appPref.getSession();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("acc-key", sessionId);
        ApiInterface eyeApiCall = ApiClient.getClient().create(ApiInterface.class);
        eyeApiCall.EYES_RESPONSE_CALL(headers).enqueue(new Callback<EyesResponse>() {
            @Override
            public void onResponse(Call<EyesResponse> call, Response<EyesResponse> response) {
                PublicMethod.dismissDialog();
                // A response that is not successful, or has an empty body, only dismisses the
                // dialog and leaves the color list and the response field unchanged.
                if (response.isSuccessful() && response.body()!=null){
                    // The response is stored before status is checked, so ClassEyeColor later
                    // reads this object's data even when status is not "true".
                    EyesActivity.this.response = response.body();
                    if (EyesActivity.this.response.status.equals("true")){

                        // Each successful call replaces the adapter. Positions from
                        // RecyclerItemClickListener index the same data list that ClassEyeColor
                        // reads.
                        colorList.setAdapter(new ColorAdapter(EyesActivity.this,EyesActivity.this.response.data,false));
                    }
                    else{
                        Toast.makeText(EyesActivity.this, EyesActivity.this.response.msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<EyesResponse> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(EyesActivity.this, "EyesResponse Failed Api call", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds each eye's colored lens in its own small bitmap, cut to that eye's shape. It then
     * blends these over the reset session image at an alpha set by the seek bar. The right eye is
     * handled inside the left eye's innermost branch, so it is painted only when every left-eye
     * step succeeded.
     */
    public class ClassEyeColor extends AsyncTask<Void, Void, Void> {

        public MakeUpView makeUpView;

        public ClassEyeColor(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }


        @Override
        public Void doInBackground(Void... params) {

                try {

                    // Starting each run from the committed image makes repeated color or strength
                    // changes replace the previous tint, not stack on it.
                    makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

                    if (makeUpView.eyeLensMaskPix != null) {

                        // The selected hex code is parsed by Color.parseColor. The next line
                        // copies eyeLensMaskPix, as the blend call leaves it, into eyeLensMask
                        // using a stride equal to the mask's width.
                        BeautyHelper.eyeColorBlendMultiply(makeUpView.eyeLensMaskPix, Color.parseColor(response.data.get(colorIndex).colorCode));
                        makeUpView.eyeLensMask.setPixels(makeUpView.eyeLensMaskPix, 0, makeUpView.eyeLensMask.getWidth(), 0, 0,
                                makeUpView.eyeLensMask.getWidth(), makeUpView.eyeLensMask.getHeight());
                        if (makeUpView.eyeLens != null && !makeUpView.eyeLens.isRecycled()) {

                            // The canvas is remade on every run, and the tinted mask is drawn
                            // straight onto eyeLens. The OVERLAY paint built here is not passed to
                            // any draw call.
                            makeUpView.eyeLensCanvas = new Canvas(makeUpView.eyeLens);
                            Paint eyeLensP = new Paint();
                            eyeLensP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                            if (makeUpView.eyeLensMask != null && !makeUpView.eyeLensMask.isRecycled()) {

                                makeUpView.eyeLensCanvas.drawBitmap(makeUpView.eyeLensMask, 0, 0, null);
                                Paint lensPaint;


                                if (makeUpView.eyeColorLeftBp != null && !makeUpView.eyeColorLeftBp.isRecycled()) {
                                    // left eye part
                                    Canvas cvLeft = new Canvas(makeUpView.eyeColorLeftBp);
                                    // Copies the leftMaskRect region of the committed image into
                                    // the crop's own 0-based coordinates.
                                    cvLeft.drawBitmap(makeUpView.savedSessionBitmap, makeUpView.leftMaskRect,
                                            new Rect(0, 0, makeUpView.leftMaskRect.width(),
                                                    makeUpView.leftMaskRect.height()), null);
                                    if (makeUpView.eyeLeftLandmarks != null && makeUpView.eyeLeftLandmarks.size() != 0) {
                                        // sets eye's path
                                        makeUpView.eyeLeftPath = BeautyHelper.drawPath(makeUpView.eyeLeftLandmarks);
                                        // The landmark path is in image coordinates, so it is
                                        // moved by the crop's top-left corner to line up with the
                                        // crop.
                                        makeUpView.eyeLeftPath.offset(-makeUpView.leftMaskRect.left, -makeUpView.leftMaskRect.top);
                                        // An inverse fill covers everything outside the eye
                                        // outline. Clearing it leaves only the eye pixels opaque
                                        // in the crop.
                                        makeUpView.eyeLeftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                        Paint clearPaint = new Paint();
                                        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                        cvLeft.drawPath(makeUpView.eyeLeftPath, clearPaint);
                                        lensPaint = new Paint();
                                        // SRC_IN keeps lens pixels only where the crop is still
                                        // opaque, so the color lands inside the eye outline and
                                        // nowhere else.
                                        lensPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                        if (makeUpView.eyeLens != null && !makeUpView.eyeLens.isRecycled()) {
                                            if (makeUpView.pupilLeft != null) {
                                                // Places the lens so that its top-left corner sits
                                                // half an eyeRadius up and left of the pupil, in
                                                // crop coordinates. For example, pupil x 200,
                                                // eyeRadius 40 and crop left 150 give 200 - 20 - 150
                                                // = 30.
                                                cvLeft.drawBitmap(makeUpView.eyeLens,
                                                        makeUpView.pupilLeft.x - eyeMakeUpView.eyeRadius / 2 -
                                                                makeUpView.leftMaskRect.left,
                                                        makeUpView.pupilLeft.y - eyeMakeUpView.eyeRadius / 2
                                                                - makeUpView.leftMaskRect.top, lensPaint);

                                                makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
                                                makeUpView.progress = seekProgress;
                                                Paint eyeColorPaint = new Paint();
                                                // Strength scales by 5: the default 15 gives alpha
                                                // 75 of 255, and the maximum 35 gives 175.
                                                eyeColorPaint.setAlpha(makeUpView.progress * 5);
                                                // The 2-pixel normal blur softens the edge where the
                                                // colored eye meets the surrounding skin.
                                                eyeColorPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
                                                if (makeUpView.eyeColorLeftBp != null && !makeUpView.eyeColorLeftBp.isRecycled()) {
                                                    makeUpView.sessionCanvas.drawBitmap(makeUpView.eyeColorLeftBp, makeUpView.leftMaskRect.left,
                                                            makeUpView.leftMaskRect.top, eyeColorPaint);
                                                    if (makeUpView.eyeColorRightBp != null && !makeUpView.eyeColorRightBp.isRecycled()) {

                                                        Canvas cvRight = new Canvas(makeUpView.eyeColorRightBp);
                                                        cvRight.drawBitmap(makeUpView.savedSessionBitmap, makeUpView.rightMaskRect,
                                                                new Rect(0, 0, makeUpView.rightMaskRect.width(),
                                                                        makeUpView.rightMaskRect.height()), null);
                                                        if (makeUpView.eyeRightLandmarks != null && makeUpView.eyeRightLandmarks.size() != 0) {
                                                            // sets eye's path
                                                            makeUpView.eyeRightPath = BeautyHelper.drawPath(makeUpView.eyeRightLandmarks);
                                                            makeUpView.eyeRightPath.offset(-makeUpView.rightMaskRect.left, -makeUpView.rightMaskRect.top);
                                                            makeUpView.eyeRightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

                                                            // Reuses the left eye's clearing paint to cut the
                                                            // right crop to its own eye outline.
                                                            cvRight.drawPath(makeUpView.eyeRightPath, clearPaint);
                                                            if (makeUpView.eyeLens != null && !makeUpView.eyeLens.isRecycled()) {
                                                                if (makeUpView.pupilRight != null) {

                                                                    cvRight.drawBitmap(makeUpView.eyeLens, makeUpView.pupilRight.x - eyeMakeUpView.eyeRadius / 2 - makeUpView.rightMaskRect.left,
                                                                            makeUpView.pupilRight.y - eyeMakeUpView.eyeRadius / 2 - makeUpView.rightMaskRect.top, lensPaint);
                                                                    // eye color load and apply to face
                                                                    if (makeUpView.eyeColorRightBp != null && !makeUpView.eyeColorRightBp.isRecycled())
                                                                        makeUpView.sessionCanvas.drawBitmap(makeUpView.eyeColorRightBp, makeUpView.rightMaskRect.left,
                                                                                makeUpView.rightMaskRect.top, eyeColorPaint);


                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }


                    }
                }


                catch (Exception e) {
                    // Any exception is only printed. onPostExecute still runs, so the view shows
                    // whatever had been drawn before the failure.
                    e.printStackTrace();
                }


            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread. It pushes the session result into the displayed image and
            // requests a redraw, and every tool task ends the same way.
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }
    }

    /**
     * Enlarges each eye whose enlarge rect is not empty, at a strength equal to the seek value.
     * Each run resets from the committed image, so repeated runs do not compound the enlargement.
     */
    public class ClassEyeInLarge extends AsyncTask<Void, Void, Void> {
        public MakeUpView makeUpView;
        public ClassEyeInLarge(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... params) {

            makeUpView.progress =seekProgress;
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
            if (!makeUpView.enlargeLeftRect.isEmpty()) {

                // The same bitmap is passed as the source and as the target of sessionCanvas, so
                // the helper reads the pixels that the reset has just written.
                BeautyHelper.enlargeEyes(makeUpView.sessionCanvas, makeUpView.sessionBitmap, makeUpView.eyeLeftLandmarks,
                        makeUpView.enlargeLeftRect, makeUpView.progress, makeUpView.paintBtm);
            }
            if (!makeUpView.enlargeRightRect.isEmpty()) {

                BeautyHelper.enlargeEyes(makeUpView.sessionCanvas, makeUpView.sessionBitmap, makeUpView.eyeRightLandmarks,
                        makeUpView.enlargeRightRect, makeUpView.progress, makeUpView.paintBtm);
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Brightens each eye inside its outline path and bright rect, using tmpCanvas as scratch
     * space. It resets from the committed image first, so only the latest strength shows.
     */
    public class ClassEyeBrightness extends AsyncTask<Void, Void, Void> {
        public MakeUpView makeUpView;

        public ClassEyeBrightness(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... params) {

            makeUpView.progress =seekProgress;
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
            if (makeUpView.eyeLeftPath != null) {

                // Brightening passes twice the seek value: 15 gives 30 and the maximum 35 gives
                // 70. Each eye is brightened only once its path exists; BrightenEyesInit and
                // ClassEyeColor assign those paths.
                BeautyHelper.brightenEyes(makeUpView.sessionCanvas, makeUpView.tmpCanvas, makeUpView.savedSessionBitmap, makeUpView.eyeLeftPath,
                        makeUpView.brightLeftRect, makeUpView.erasePaint, makeUpView.rectPaint, makeUpView.paintBtm, makeUpView.progress * 2);
            }
            if (makeUpView.eyeRightPath != null) {

                BeautyHelper.brightenEyes(makeUpView.sessionCanvas, makeUpView.tmpCanvas, makeUpView.savedSessionBitmap, makeUpView.eyeRightPath,
                        makeUpView.brightRightRect, makeUpView.erasePaint, makeUpView.rectPaint, makeUpView.paintBtm, makeUpView.progress * 2);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }

    }

    /**
     * Removes dark circles from each under-eye bag at the raw seek value, then draws each result
     * at its bag rect's top-left corner. The right bag is processed only when the left result is
     * usable, and that right result is recycled once drawn.
     */
    public class ClassEyeDarkCircle extends AsyncTask<Void, Void, Void> {
        public MakeUpView makeUpView;

        public ClassEyeDarkCircle(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... params) {
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

            Bitmap tmpBitmap = BeautyHelper.removeDarkCircles(makeUpView.tmpCanvas, makeUpView.leftEyeBag
                    , makeUpView.leftEyeBagPath, makeUpView.erasePaint, makeUpView.rectPaint,seekProgress);
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                makeUpView.sessionCanvas.drawBitmap(tmpBitmap, makeUpView.leftRectBag.left, makeUpView.leftRectBag.top, null);
                tmpBitmap = BeautyHelper.removeDarkCircles(makeUpView.tmpCanvas, makeUpView.rightEyeBag,
                        makeUpView.rightEyeBagPath, makeUpView.erasePaint, makeUpView.rectPaint,seekProgress);
                if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                    makeUpView.sessionCanvas.drawBitmap(tmpBitmap, makeUpView.rightRectBag.left, makeUpView.rightRectBag.top, null);
                    tmpBitmap.recycle();

                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Picks the largest face from BeautyActivity's static face rects and landmarks, and fills the
     * view's eye landmarks and an expanded face rect. On failure it shows a toast and closes the
     * screen. On success it runs each MakeUpView initializer whose flag is not yet set.
     */
    public class ClassFaceDetection extends AsyncTask<Void, Void, Boolean> {
        public MakeUpView makeUpView;

        public ClassFaceDetection(MakeUpView makeUpView, boolean isEyeFound) {
            this.makeUpView = makeUpView;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // This screen depends on BeautyActivity having stored detection results. A null
                // value here raises an exception, which leads to the not-found path.
                final List<Landmark> landmarks = BeautyActivity.faceLandPoints;
                final int[] faceRects = BeautyActivity.mFaceRects;

                // Select only the largest face
                int[] tempRect = new int[4];
                int width_rect, height_rect, size_max = 0;
                // faceRects holds four ints per face: left, top, right and bottom. For example,
                // [10,20,110,140, 0,0,50,50] gives areas 12000 and 2500, so the first face wins.
                // On a tie the earlier face is kept, and with no faces tempRect stays all zeros.
                for (int i = 0; i < faceRects.length / 4; i++) {
                    width_rect = faceRects[4 * i + 2] - faceRects[4 * i];
                    height_rect = faceRects[4 * i + 3] - faceRects[4 * i + 1];

                    if (width_rect * height_rect > size_max) {
                        // Only the stored corners are clamped to the bitmap. The area compared
                        // above uses the unclamped values.
                        tempRect[0] = Math.max(0, faceRects[4 * i]);
                        tempRect[1] = Math.max(0, faceRects[4 * i + 1]);
                        tempRect[2] = Math.min(faceRects[4 * i + 2], mainBitmap.getWidth());
                        tempRect[3] = Math.min(faceRects[4 * i + 3], mainBitmap.getHeight());
                        size_max = width_rect * height_rect;
                    }
                }
                makeUpView.face = new Face(landmarks, tempRect);
                // Eyes Points
                makeUpView.eyeLeftLandmarks.addAll(makeUpView.face.getLeftEyeLandmarks());

                makeUpView.eyeRightLandmarks.addAll(makeUpView.face.getRightEyeLandmarks());

                // detected face rect
                makeUpView.faceRect = makeUpView.face.getFaceRect();
                // enlarge rect a bit
                makeUpView.faceRect.left = Math.max(0, makeUpView.faceRect.left - makeUpView.faceRect.width() / 8);
                makeUpView.faceRect.top = Math.max(0, makeUpView.faceRect.top - makeUpView.faceRect.height() / 2);
                makeUpView.faceRect.right = Math.max(0, Math.min(mainBitmap.getWidth(), makeUpView.faceRect.right + makeUpView.faceRect.width() / 8));
                makeUpView.faceRect.bottom = Math.max(0, Math.min(mainBitmap.getHeight(), makeUpView.faceRect.bottom + makeUpView.faceRect.height() / 8));

            } catch (Exception e) {
                runOnUiThread(new ClassNotFindFace());
                // The activity is finishing, so onPostExecute skips the init calls.
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Each initializer is guarded by its own flag. After a failed detection the activity
            // is finishing and nothing is initialized.
            if (result) {

                if (!eyeMakeUpView.isInitEyeColor) eyeMakeUpView.EyeColorInit();
                if (!eyeMakeUpView.isInitEnlarge) eyeMakeUpView.EnlargeEyesInit();
                if (!eyeMakeUpView.isInitBrighten) eyeMakeUpView.BrightenEyesInit();
                if (!eyeMakeUpView.isInitDarkCircle) eyeMakeUpView.DarkCirclesInit();
            }
        }

        /**
         * Posted with runOnUiThread because doInBackground runs off the main thread, and the toast
         * and finish run on the UI thread.
         */
        public class ClassNotFindFace implements Runnable {
            @Override
            public void run() {
                Toast.makeText(EyesActivity.this, "Could not find eyes...", Toast.LENGTH_SHORT).show();
                EyesActivity.this.finish();
            }
        }
    }
}
