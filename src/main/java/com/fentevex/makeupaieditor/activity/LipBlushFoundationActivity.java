/*
 * Lets the user pick a lip, blush or foundation color and paints it onto a face photo shown in a
 * MakeUpView. onCreate reads the chosen option and image path from the intent, scales the image to
 * the screen width, requests that option's color list from a Retrofit endpoint, and starts
 * MyFaceDetect. MyFaceDetect reads the face rectangles and landmarks kept in BeautyActivity's
 * static fields. On success it sets up the matching MakeUpView layer and runs one of three
 * AsyncTasks that redraw the view's session bitmap. Color taps and seek-bar releases rerun that
 * task, which reads colorIndex, colorStrength and the option's response object from the activity.
 * The done button saves the view's bitmap and returns its file Uri with result code 200.
 */
package com.fentevex.makeupaieditor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.adapter.ColorBlushAdapter;
import com.fentevex.makeupaieditor.adapter.ColorFoundationAdapter;
import com.fentevex.makeupaieditor.adapter.ColorLipsAdapter;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.jasonHelper.BrushResponse;
import com.fentevex.makeupaieditor.jasonHelper.FoundationResponse;
import com.fentevex.makeupaieditor.jasonHelper.LipsResponse;
import com.fentevex.makeupaieditor.utils.BeautyHelper;
import com.fentevex.makeupaieditor.utils.Face;
import com.fentevex.makeupaieditor.utils.Landmark;
import com.fentevex.makeupaieditor.utils.RecyclerItemClickListener;
import com.fentevex.makeupaieditor.views.MakeUpView;
import com.fentevex.makeupaieditor.views.ResizeImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LipBlushFoundationActivity extends AppCompatActivity {

    /**
     * Only the adapter that matches the option is ever built; the other two stay null.
     */
    private ColorLipsAdapter colorLipsAdapter;
    private ColorFoundationAdapter colorFoundationAdapter;
    private ColorBlushAdapter colorBlushAdapter;

    /**
     * Set by the matching API callback. The render tasks index its data list with colorIndex, so
     * if a render runs before the response arrives, the null access is caught inside the task and
     * no color is drawn.
     */
    public LipsResponse lipsResponse;
    public BrushResponse brushResponse;
    public FoundationResponse foundationResponse;

    public RecyclerView colorRecyclerView;

    public ImageView backButton, doneButton;
    public TextView titleText;
    public ImageView compareButton;

    public SeekBar colorSeekBar;
    /**
     * Range 0 to 25, set by the seek bar. The tasks scale it to a paint alpha of ×6 for lips and
     * blush and ×10 for foundation, so 15 gives 90 or 150 and 25 gives 150 or 250, all within 0 to
     * 255.
     */
    public int colorStrength = 15;
    /**
     * Position of the last tapped color. It defaults to 0, so the render that follows detection
     * uses the first color in the list.
     */
    public int colorIndex = 0;

    /**
     * Starts true and is set true again when detection succeeds. ClassLipColor checks it before
     * drawing the inner mouth path.
     */
    public boolean faceFound = true;
    public BeautyActivity.Options option;
    public LinearLayout bitmapLayout;
    public Bitmap mainBitmap;
    public MakeUpView faceMakeUpView;
    public boolean detecting = true;
    /**
     * Cleared here, then replaced in MyFaceDetect by a reference to BeautyActivity's list, not
     * filled element by element.
     */
    public List<Landmark> faceLandPoint = new ArrayList<>();
    public AppPref appPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lip_blush_foundation);

        appPref = new AppPref(this);

        initView();

        WindowManager windowManager = getWindowManager();
        faceLandPoint.clear();

        // Both extras are required: the Options value under "isBlushChecked" and "imagePath". A
        // missing option makes every equals() call on option throw.
        option = (BeautyActivity.Options) getIntent().getSerializableExtra("isBlushChecked");

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // The target width is the display width in pixels, so the bitmap, the face rectangles and
        // all later pixel regions share that scale.
        mainBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), metrics.widthPixels);

        // Every render task and the compare button draw through this one view, which holds the
        // image and all of its layer canvases.
        faceMakeUpView = new MakeUpView(this, mainBitmap);

        int orientation = LinearLayoutManager.HORIZONTAL;
        boolean reverseLayout = false;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, orientation, reverseLayout);
        // A horizontal strip of color swatches; the adapter is attached later by the API callback.
        colorRecyclerView.setLayoutManager(mLayoutManager);

        // The option picks both the endpoint and the title. For LIPCOLOR the title stays as the
        // layout sets it.
        if (option.equals(BeautyActivity.Options.LIPCOLOR)) {
            LipsApiCall();
        } else if (option.equals(BeautyActivity.Options.BLUSH)) {
            BlushApiCall();
            titleText.setText(R.string.b_Blush);
        } else if (option.equals(BeautyActivity.Options.FOUNDATION)) {
            FoundationApiCall();
            titleText.setText(R.string.b_Foundation);
        }

        // Detection starts at once, alongside the network request. Its success starts the first
        // render, which can run before the color list has arrived.
        bitmapLayout.addView(faceMakeUpView);
        new MyFaceDetect(faceMakeUpView, false).execute();

        setOnClick();
    }


    /**
     * Shows the wait dialog, sends the stored session value, and on a "true" status fills the
     * swatch list with foundation colors. A non-successful HTTP response only dismisses the
     * dialog, with no message.
     */
    private void FoundationApiCall() {


        PublicMethod.PleaseWaitShow(LipBlushFoundationActivity.this);

        HashMap<String, String> hashMap = new HashMap<>();

        // The map is passed whole to the interface method, with the session from AppPref under the
        // "acc-key" entry.
        hashMap.put("acc-key", appPref.getSession());

        ApiClient.getClient().create(ApiInterface.class).FOUNDATION_RESPONSE_CALL(hashMap).enqueue(new Callback<FoundationResponse>() {
            @Override
            public void onResponse(Call<FoundationResponse> call, Response<FoundationResponse> response) {
                PublicMethod.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {

                    foundationResponse = response.body();

                    // Status is a string and must equal "true" exactly. Any other value shows the
                    // server's msg text instead.
                    if (foundationResponse.status.equals("true")) {

                        colorFoundationAdapter = new ColorFoundationAdapter(LipBlushFoundationActivity.this, foundationResponse.data, false, appPref);
                        colorRecyclerView.setAdapter(colorFoundationAdapter);

                        // Logs the first color code under an error tag, which assumes data has at
                        // least one entry.
                        Log.e("Api Exception", foundationResponse.data.get(0).colorCode);
                    } else {
                        Toast.makeText(LipBlushFoundationActivity.this, foundationResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FoundationResponse> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(LipBlushFoundationActivity.this, "FoundationResponse Failed Api call", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow as the foundation call, using the brush endpoint and a ColorBlushAdapter.
     * ClassBlushView later reads brushResponse.
     */
    private void BlushApiCall() {

        PublicMethod.PleaseWaitShow(LipBlushFoundationActivity.this);

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("acc-key", appPref.getSession());


        ApiClient.getClient().create(ApiInterface.class).BRUSH_RESPONSE_CALL(hashMap).enqueue(new Callback<BrushResponse>() {
            @Override
            public void onResponse(Call<BrushResponse> call, Response<BrushResponse> response) {

                PublicMethod.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {

                    brushResponse = response.body();

                    if (brushResponse.status.equals("true")) {
                        colorBlushAdapter = new ColorBlushAdapter(LipBlushFoundationActivity.this, brushResponse.data, false);
                        colorRecyclerView.setAdapter(colorBlushAdapter);

                    } else {
                        Toast.makeText(LipBlushFoundationActivity.this, brushResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BrushResponse> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(LipBlushFoundationActivity.this, "BrushResponse Failed Api call", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow again for lip colors. Each nested check below matches one part of the combined
     * condition used by the other two calls.
     */
    private void LipsApiCall() {

        PublicMethod.PleaseWaitShow(LipBlushFoundationActivity.this);

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("acc-key", appPref.getSession());

        Log.e("Api Exception", "session ture");

        ApiClient.getClient().create(ApiInterface.class).LIPS_RESPONSE_CALL(hashMap).enqueue(new Callback<LipsResponse>() {
            @Override
            public void onResponse(Call<LipsResponse> call, Response<LipsResponse> response) {

                PublicMethod.dismissDialog();

                if (response.isSuccessful()) {

                    Log.e("Api Exception", "response ture");

                    if (response.body() != null) {
                        Log.e("Api Exception", "body ture");

                        lipsResponse = response.body();

                        if (lipsResponse.status.equals("true")) {

                            Log.e("Api Exception", "status ture");

                            colorLipsAdapter = new ColorLipsAdapter(LipBlushFoundationActivity.this, lipsResponse.data, false);
                            colorRecyclerView.setAdapter(colorLipsAdapter);

                        } else {
                            Toast.makeText(LipBlushFoundationActivity.this, lipsResponse.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LipsResponse> call, Throwable t) {

                PublicMethod.dismissDialog();
                Toast.makeText(LipBlushFoundationActivity.this, "LipsResponses Failed Api call", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Must run before anything else touches these views: onCreate sets the recycler's layout
     * manager and setOnClick attaches listeners right after.
     */
    private void initView() {


        colorRecyclerView = findViewById(R.id.rvLipsColor);
        backButton = findViewById(R.id.backBtn);
        doneButton = findViewById(R.id.imgDone);
        titleText = findViewById(R.id.tvLipTitle);
        compareButton = findViewById(R.id.imgCompareLips);
        colorSeekBar = findViewById(R.id.seekBarLipsColor);

        bitmapLayout = findViewById(R.id.linBitmapLips);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOnClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Holding the button shows the unedited image; releasing it paints the edited
        // sessionBitmap back. Returning true keeps the view receiving the later events of the
        // gesture. Other actions, such as ACTION_CANCEL, leave the canvas as it is.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Down and move both draw mainBitmap over filterCanvas, so the original
                        // stays visible while the finger moves.
                        faceMakeUpView.filterCanvas.drawBitmap(mainBitmap, 0, 0, null);
                        faceMakeUpView.invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        faceMakeUpView.filterCanvas.drawBitmap(faceMakeUpView.sessionBitmap, 0, 0, null);
                        faceMakeUpView.invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        faceMakeUpView.filterCanvas.drawBitmap(mainBitmap, 0, 0, null);
                        faceMakeUpView.invalidate();
                        break;
                }

                return true;
            }
        });
        // A tap stores its position and reruns the render task for the current option with the new
        // color.
        colorRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(LipBlushFoundationActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Stores the tapped index. The render task reads colorIndex when it runs and
                // indexes the list of the current option with it.
                colorIndex = position;

                if (option.equals(BeautyActivity.Options.LIPCOLOR)) {
                    // Runs on the serial default executor, after any render still running.
                    new ClassLipColor(faceMakeUpView).execute();

                } else if (option.equals(BeautyActivity.Options.BLUSH)) {

                    new ClassBlushView(faceMakeUpView).execute();

                } else if (option.equals(BeautyActivity.Options.FOUNDATION)) {

                    new ClassTaskView(faceMakeUpView).execute();

                }


            }
        }));

        // Range and start value match the colorStrength default, so the bar and the first render
        // agree.
        colorSeekBar.setMax(25);
        colorSeekBar.setProgress(colorStrength);

        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only stores the value. Rendering waits for the finger to lift in
                // onStopTrackingTouch, so a drag starts one task, not one per step.
                colorStrength = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (option.equals(BeautyActivity.Options.LIPCOLOR)) {
                    new ClassLipColor(faceMakeUpView).execute();

                } else if (option.equals(BeautyActivity.Options.BLUSH)) {

                    new ClassBlushView(faceMakeUpView).execute();

                } else if (option.equals(BeautyActivity.Options.FOUNDATION)) {

                    new ClassTaskView(faceMakeUpView).execute();
                }

            }
        });



        /*done*/

        doneButton.setOnClickListener(v -> {
            // The path returned by the view's saveBitmap becomes a file Uri set as the result
            // data.
            String filePath = faceMakeUpView.saveBitmap();

            Uri uri = Uri.fromFile(new File(filePath));

            Intent lipIntent = new Intent();
            lipIntent.setData(uri);

            // 200 is a custom result code, not RESULT_OK, so the caller must check for 200.
            setResult(200, lipIntent);
            finish();
        });
    }

    /**
     * Renders the lip color. It fills the lip path on the mask canvas, multiply-blends the mask
     * with the view's stored lip pixels, draws the mask onto the session canvas at lipRect with
     * strength-based alpha, then clears the mask for the next run.
     */
    public class ClassLipColor extends AsyncTask<Void, Void, Void> {

        public MakeUpView makeUpView;

        public ClassLipColor(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {

                // If either is null, nothing is drawn, but onPostExecute still refreshes the view.
                if (makeUpView.lipOuterPaint != null && makeUpView.lipOutPath != null) {

                    // Color.parseColor throws on a code it cannot parse. The catch below absorbs
                    // that, and the previous result stays on screen.
                    makeUpView.lipOuterPaint.setColor(Color.parseColor(lipsResponse.data.get(colorIndex).colorCode));
                    makeUpView.progress = colorStrength;

                    makeUpView.lipCanvas.drawPath(makeUpView.lipOutPath, makeUpView.lipOuterPaint);

                    // The inner mouth path is drawn only while faceFound is set; face detection
                    // sets it on success.
                    if (faceFound) {
                        makeUpView.lipCanvas.drawPath(makeUpView.lipInPath, makeUpView.lipInnerPaint);
                    }

                    // The mask bitmap is read from its own origin with a row stride of lipRect's
                    // width, so it is sized to the rect. For example, a 120×60 rect needs 7200
                    // ints.
                    int[] pixels = new int[makeUpView.lipRect.width() * makeUpView.lipRect.height()];
                    makeUpView.lipMaskBitmap.getPixels(pixels, 0, makeUpView.lipRect.width(), 0, 0,
                            makeUpView.lipRect.width(), makeUpView.lipRect.height());
                    // pixels holds the mask; after the blend it is written back into the mask
                    // bitmap.
                    BeautyHelper.colorBlendMultiply(makeUpView.lipPixels, pixels);
                    makeUpView.lipMaskBitmap.setPixels(pixels, 0, makeUpView.lipRect.width(), 0, 0,
                            makeUpView.lipRect.width(), makeUpView.lipRect.height());

                    // Paints the saved session image over the session canvas first, so the new
                    // tint is laid on the saved image rather than on the previous result.
                    makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, makeUpView.paintBtm);
                    // With the default strength 15, alpha is 90; at the maximum 25 it is 150.
                    makeUpView.lipDrawPaint.setAlpha(makeUpView.progress * 6);
                    if (makeUpView.lipMaskBitmap != null && !makeUpView.lipMaskBitmap.isRecycled()) {
                        makeUpView.sessionCanvas.drawBitmap(makeUpView.lipMaskBitmap, makeUpView.lipRect.left,
                                makeUpView.lipRect.top, makeUpView.lipDrawPaint);
                        // Reuses the array as a buffer of transparent pixels to wipe the mask, so
                        // the next render starts from an empty lip layer.
                        Arrays.fill(pixels, 0x00000000);
                        makeUpView.lipMaskBitmap.setPixels(pixels, 0, makeUpView.lipRect.width(), 0, 0,
                                makeUpView.lipRect.width(), makeUpView.lipRect.height());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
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
     * Detection itself is not done here. The task takes the results BeautyActivity already holds,
     * builds a Face, and copies the landmarks the current option needs into the view.
     */
    public class MyFaceDetect extends AsyncTask<Void, Void, Boolean> {

        public MakeUpView makeUpView;

        public MyFaceDetect(MakeUpView makeUpView, boolean isTouch) {
            this.makeUpView = makeUpView;
        }

        @Override
        public void onPreExecute() {
            detecting = true;
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            try {

                faceLandPoint = BeautyActivity.faceLandPoints;

                int[] rects = BeautyActivity.mFaceRects;

                int[] faceRects = new int[4];

                // keep the largest detected face
                int maxArea = 0;
                // rects is flat, four ints per face in the order left, top, right, bottom. For
                // {10,20,110,160, 0,0,50,50} the areas are 14000 and 2500, so the first face is
                // kept, clamped to the bitmap. If no entry has a positive area, faceRects stays
                // all zero; a null array throws and goes to the catch.
                for (int index = 0; index < (rects.length / 4); index++) {
                    int area = (rects[index * 4 + 2] - rects[index * 4])
                            * (rects[index * 4 + 3] - rects[index * 4 + 1]);

                    if (area > maxArea) {
                        faceRects[0] = Math.max(0, rects[index * 4]);
                        faceRects[1] = Math.max(0, rects[index * 4 + 1]);
                        faceRects[2] = Math.min(rects[index * 4 + 2], mainBitmap.getWidth());
                        faceRects[3] = Math.min(rects[index * 4 + 3], mainBitmap.getHeight());
                        maxArea = area;
                    }
                }

                makeUpView.face = new Face(faceLandPoint, faceRects);

                // Landmarks are appended with addAll, so running detection again on the same view
                // would duplicate them. onCreate starts it only once.
                if (option.equals(BeautyActivity.Options.LIPCOLOR)) {

                    makeUpView.mouthOutLandmarks.addAll(makeUpView.face.getOuterMouthLandmarks());
                    makeUpView.mouthInLandmarks.addAll(makeUpView.face.getInnerMouthLandmarks());


                } else if (option.equals(BeautyActivity.Options.BLUSH)) {

                    makeUpView.slimLeftLandmarks.addAll(makeUpView.face.getLeftSlimLandmarks());
                    makeUpView.slimRightLandmarks.addAll(makeUpView.face.getRightSlimLandmarks());


                } else if (option.equals(BeautyActivity.Options.FOUNDATION)) {

                    // Foundation also needs the mouth and eye outlines, so those areas can be
                    // drawn over on the base layer.
                    makeUpView.mouthOutLandmarks.addAll(makeUpView.face.getOuterMouthLandmarks());
                    makeUpView.mouthInLandmarks.addAll(makeUpView.face.getInnerMouthLandmarks());
                    makeUpView.eyeRightLandmarks.addAll(makeUpView.face.getRightEyeLandmarks());
                    makeUpView.eyeLeftLandmarks.addAll(makeUpView.face.getLeftEyeLandmarks());
                }

                makeUpView.faceRect = makeUpView.face.getFaceRect();
                // Widens the face box: left by a quarter less? No: left moves out by width/8, top
                // by height/2, right and bottom by width/8 and height/8, each clamped to the
                // bitmap. Each step uses the box as already changed. For left 100, right 300, top
                // 200, bottom 400: left becomes 75, top becomes 100, right becomes 328 (using the
                // new width 225) and bottom becomes 437 (using the new height 300).
                makeUpView.faceRect.left = Math.max(0, makeUpView.faceRect.left - makeUpView.faceRect.width() / 8);
                makeUpView.faceRect.top = Math.max(0, makeUpView.faceRect.top - makeUpView.faceRect.height() / 2);
                makeUpView.faceRect.right = Math.max(0, Math.min(mainBitmap.getWidth(),
                        makeUpView.faceRect.right + makeUpView.faceRect.width() / 8));
                makeUpView.faceRect.bottom = Math.max(0, Math.min(mainBitmap.getHeight(),
                        makeUpView.faceRect.bottom + makeUpView.faceRect.height() / 8));

            } catch (Exception e) {
                // Any exception, such as missing static data, shows a toast and closes the screen
                // on the UI thread. Returning false keeps onPostExecute from rendering.
                runOnUiThread(new CouldNotFace());
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean found) {
            // Each layer is set up only once, as its isInit flag guards. The first render then
            // uses color 0 and strength 15.
            if (found) {
                detecting = false;
                faceFound = true;
                if (option.equals(BeautyActivity.Options.LIPCOLOR)) {
                    if (!faceMakeUpView.isInitLip) {
                        faceMakeUpView.LipInit();
                    }
                    new ClassLipColor(faceMakeUpView).execute();
                } else if (option.equals(BeautyActivity.Options.BLUSH)) {
                    if (!faceMakeUpView.isInitBlush) {
                        faceMakeUpView.BlushInit(1);
                    }
                    new ClassBlushView(faceMakeUpView).execute();
                } else if (option.equals(BeautyActivity.Options.FOUNDATION)) {
                    if (!faceMakeUpView.isInitBase) {
                        faceMakeUpView.baseInit();
                    }

                    new ClassTaskView(faceMakeUpView).execute();
                }
            }
        }

        /**
         * Calls finish without setResult, so the caller receives RESULT_CANCELED.
         */
        public class CouldNotFace implements Runnable {

            @Override
            public void run() {

                // make a toast and then go back to the previous activity

                if (option.equals(BeautyActivity.Options.LIPCOLOR)) {
                    Toast.makeText(LipBlushFoundationActivity.this, "Could not find lips...", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(LipBlushFoundationActivity.this, "Could not find face...", Toast.LENGTH_LONG).show();

                finish();

            }
        }

    }

    /**
     * Renders blush on the left cheek, then the right. For each cheek it fills the cheek path on
     * its own canvas and reads the matching region of the saved image. It soft-light blends that
     * region into the cheek pixels, draws the cheek bitmap onto the session canvas with
     * strength-based alpha, then clears it.
     */
    public class ClassBlushView extends AsyncTask<Void, Void, Void> {

        public MakeUpView makeUpView;

        public ClassBlushView(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {

                // If the paint is null nothing is drawn, and onPostExecute still refreshes the
                // view.
                if (makeUpView.blushDrawPaint != null) {

                    // Restores the session canvas from the saved image, so each render replaces
                    // the previous blush instead of stacking on it.
                    makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

                    makeUpView.progress = colorStrength;
                    makeUpView.blushDrawPaint.setAlpha(makeUpView.progress * 6);

                    int[] pixels = new int[makeUpView.blushLeftRect.width() * makeUpView.blushLeftRect.height()];

                    makeUpView.blushPaint.setColor(Color.parseColor(brushResponse.data.get(colorIndex).colorCode));

                    makeUpView.blushLeftCanvas.drawPath(makeUpView.blushLeftPath, makeUpView.blushPaint);
                    // Reads the saved image at the cheek rect's position. A rect that extends past
                    // the bitmap makes getPixels throw, and the catch stops the whole render.
                    makeUpView.savedSessionBitmap.getPixels(pixels, 0, makeUpView.blushLeftRect.width(), makeUpView.blushLeftRect.left,
                            makeUpView.blushLeftRect.top, makeUpView.blushLeftRect.width(), makeUpView.blushLeftRect.height());
                    makeUpView.blushLeftBitmap.getPixels(makeUpView.blushLeftPix, 0, makeUpView.blushLeftRect.width(),
                            0, 0, makeUpView.blushLeftRect.width(), makeUpView.blushLeftRect.height());
                    BeautyHelper.colorBlendSoftLight(pixels, makeUpView.blushLeftPix);
                    makeUpView.blushLeftBitmap.setPixels(makeUpView.blushLeftPix, 0, makeUpView.blushLeftRect.width(),
                            0, 0, makeUpView.blushLeftRect.width(), makeUpView.blushLeftRect.height());
                    // The right cheek is processed only inside this check, so a recycled left
                    // bitmap also skips the right side.
                    if (makeUpView.blushLeftBitmap != null && !makeUpView.blushLeftBitmap.isRecycled()) {
                        makeUpView.sessionCanvas.drawBitmap(makeUpView.blushLeftBitmap,
                                makeUpView.blushLeftRect.left, makeUpView.blushLeftRect.top, makeUpView.blushDrawPaint);
                        Arrays.fill(pixels, 0x00000000);
                        makeUpView.blushLeftBitmap.setPixels(pixels, 0, makeUpView.blushLeftRect.width(),
                                0, 0, makeUpView.blushLeftRect.width(), makeUpView.blushLeftRect.height());


                        // A new array is needed because the right cheek's rect can differ in size
                        // from the left one.
                        pixels = new int[makeUpView.blushRightRect.width() * makeUpView.blushRightRect.height()];

                        makeUpView.blushRightCanvas.drawPath(makeUpView.blushRightPath, makeUpView.blushPaint);
                        makeUpView.savedSessionBitmap.getPixels(pixels, 0, makeUpView.blushRightRect.width(), makeUpView.blushRightRect.left,
                                makeUpView.blushRightRect.top, makeUpView.blushRightRect.width(), makeUpView.blushRightRect.height());
                        makeUpView.blushRightBitmap.getPixels(makeUpView.blushRightPix, 0, makeUpView.blushRightRect.width(),
                                0, 0, makeUpView.blushRightRect.width(), makeUpView.blushRightRect.height());
                        BeautyHelper.colorBlendSoftLight(pixels, makeUpView.blushRightPix);
                        makeUpView.blushRightBitmap.setPixels(makeUpView.blushRightPix, 0, makeUpView.blushRightRect.width(),
                                0, 0, makeUpView.blushRightRect.width(), makeUpView.blushRightRect.height());
                        if (makeUpView.blushRightBitmap != null && !makeUpView.blushRightBitmap.isRecycled()) {
                            makeUpView.sessionCanvas.drawBitmap(makeUpView.blushRightBitmap,
                                    makeUpView.blushRightRect.left, makeUpView.blushRightRect.top, makeUpView.blushDrawPaint);
                            Arrays.fill(pixels, 0x00000000);
                            makeUpView.blushRightBitmap.setPixels(pixels, 0, makeUpView.blushRightRect.width(),
                                    0, 0, makeUpView.blushRightRect.width(), makeUpView.blushRightRect.height());
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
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
     * Renders foundation. It fills an oval the size of the widened face box with the chosen color
     * and draws blurred white shapes over the eyes, mouth and box borders. It blends the result
     * against the saved image's face region and draws it onto the session canvas at faceRect.
     */
    public class ClassTaskView extends AsyncTask<Void, Void, Void> {

        public MakeUpView makeUpView;

        public ClassTaskView(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {

                // Both must be non-null; otherwise the task draws nothing and only refreshes the
                // view.
                if (makeUpView.baseDrawPaint != null && makeUpView.borderTop != null) {

                    // Restores the saved image first, as the other tasks do, so a new shade
                    // replaces the old one.
                    makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

                    makeUpView.progress = colorStrength;
                    // The ×10 factor gives 150 at the default strength and 250 at the maximum.
                    makeUpView.baseDrawPaint.setAlpha(makeUpView.progress * 10);

                    // Sized to the widened faceRect set by MyFaceDetect. For the 253×337 box from
                    // the example there, that is 85261 ints.
                    int[] pixels = new int[makeUpView.faceRect.width() * makeUpView.faceRect.height()];

                    makeUpView.basePaint.setColor(Color.parseColor(foundationResponse.data.get(colorIndex).colorCode));

                    makeUpView.baseCanvas.drawOval(new RectF(0, 0,
                            makeUpView.faceRect.width(), makeUpView.faceRect.height()), makeUpView.basePaint);

                    Paint paint = new Paint();

                    paint.setColor(Color.WHITE);

                    // The eye and mouth shapes get a fixed blur radius of 10. The borders below
                    // use width/12, so a 240-pixel-wide face gets a radius of 20.
                    paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                    makeUpView.baseCanvas.drawPath(makeUpView.baseEyePathLeft, paint);
                    makeUpView.baseCanvas.drawPath(makeUpView.baseEyePathRight, paint);
                    makeUpView.baseCanvas.drawPath(makeUpView.baseMouthPath, paint);

                    paint.setMaskFilter(new BlurMaskFilter(makeUpView.faceRect.width() / 12, BlurMaskFilter.Blur.NORMAL));
                    makeUpView.baseCanvas.drawPath(makeUpView.borderTop, paint);
                    makeUpView.baseCanvas.drawPath(makeUpView.borderBottom, paint);
                    makeUpView.baseCanvas.drawPath(makeUpView.borderLeft, paint);
                    makeUpView.baseCanvas.drawPath(makeUpView.borderRight, paint);

                    // pixels takes the face region of the saved image, and basePix takes the drawn
                    // base layer. Both use the face width as stride so their rows line up.
                    makeUpView.savedSessionBitmap.getPixels(pixels, 0, makeUpView.faceRect.width(), makeUpView.faceRect.left,
                            makeUpView.faceRect.top, makeUpView.faceRect.width(), makeUpView.faceRect.height());
                    makeUpView.baseBitmap.getPixels(makeUpView.basePix, 0, makeUpView.faceRect.width(),
                            0, 0, makeUpView.faceRect.width(), makeUpView.faceRect.height());
                    // The last argument is 2 for the first color in the list and 1 for every
                    // other.
                    BeautyHelper.colorBlendBase(pixels, makeUpView.basePix, makeUpView.faceRect.width(),
                            makeUpView.faceRect.height(), colorIndex == 0 ? 2 : 1);
                    makeUpView.baseBitmap.setPixels(makeUpView.basePix, 0, makeUpView.faceRect.width(),
                            0, 0, makeUpView.faceRect.width(), makeUpView.faceRect.height());
                    // The base layer is drawn at the face box's top-left so it lines up with the
                    // region read from the saved image.
                    if (makeUpView.baseBitmap != null && !makeUpView.baseBitmap.isRecycled()) {
                        makeUpView.sessionCanvas.drawBitmap(makeUpView.baseBitmap,
                                makeUpView.faceRect.left, makeUpView.faceRect.top, makeUpView.baseDrawPaint);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }

    }

}
