/*
 * Shows a photo scaled to the screen width, finds the face in it, and opens a separate editor for
 * each effect (lip color, blush, foundation, eyes, whitening, blur). The image is read from
 * MyHelperClass.croshareuri and held in the shared MyHelperClass.makeup_edit_bmap. onCreate sets
 * up the static face fields before FaceDetectTask fills them in the background with the face
 * rectangle and numbered landmark points. When an editor returns one of the known result codes,
 * the shared bitmap is reloaded from the returned Uri. The done button shows an interstitial ad,
 * then captures the frame layout as a cropped bitmap and opens EditActivity.
 */
package com.fentevex.makeupaieditor.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.admobads.TemplateView;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.utils.Landmark;
import com.fentevex.makeupaieditor.utils.ScanFile;
import com.fentevex.makeupaieditor.views.ResizeImage;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BeautyActivity extends AppCompatActivity {
    /**
     * Filled by FaceDetectTask with one Landmark per detected point, numbered by its position in
     * the detector's list. It is created anew in onCreate and cleared in onBackPressed.
     */
    public static List<Landmark> faceLandPoints;
    /**
     * Holds left, top, right and bottom of a detected face, in that order. When several faces are
     * returned, each later face overwrites the earlier values.
     */
    public static int[] mFaceRects;
    public ImageView backButton;
    public LinearLayout blurLayout;
    public LinearLayout blushLayout;
    public LinearLayout colorLayout;
    public FrameLayout frameLayout;
    public LinearLayout eyeLayout;
    public LinearLayout foundationLayout;
    public ImageView doneButton;
    public ImageView mainImage;
    public TemplateView adView;
    public AdmobAds admobAds;
    public String modelPath;
    public LinearLayout whitenLayout;
    /**
     * Mirrors mFaceRects as a Rect. It stays null until onCreate replaces it with an empty Rect.
     */
    public Rect faceRect = null;
    /**
     * Path handed to every editor activity. It starts as MyHelperClass.croshareuri and is replaced
     * by the returned Uri's path each time an editor result loads.
     */
    private String strBitmapPath;
    private int sdkVersion;

    /**
     * Deletes depth first, so a directory is emptied before its own delete call, since File.delete
     * does not remove a directory that still has entries. Each child path is also passed to
     * deleteFromGallery.
     */
    private void deleteRecursive(File file) {
        // deleteFromGallery passes sdkVersion to refreshAlbum, so it is set before any
        // recursion.
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Returns null when the intent has no data Uri or when loading throws. A null intent also ends
     * in null, because the exception is caught. strBitmapPath changes only after the bitmap loads,
     * so later editors receive the new image's path.
     */
    private Bitmap getReturnedImage(Intent intent) {
        try {
            Uri data = intent.getData();
            if (data == null) {
                return null;
            }
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            this.strBitmapPath = data.getPath();
            return bitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Static accessor that the click listeners use to read the current image path.
     */
    public static String getBitmapPath(BeautyActivity beautyActivity) {
        return beautyActivity.strBitmapPath;
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels.
    private Bitmap cropBitmapTransparency(Bitmap bitmap) {
        // left and top are the running minimum x and y, and right and bottom the running
        // maximum. They start at the opposite extremes so the first opaque pixel sets all
        // four.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. The mask is needed because >>
                // sign-extends negative values. For example, 0x80FF0000 gives 128 and counts as
                // visible, while any 0x00xxxxxx pixel is skipped.
                if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // With no visible pixel, right stays -1 while left stays at the width, so null is
        // returned.
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive. Visible pixels from x 3 to x 7 give a width of 7 - 3 + 1 = 5.
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Looks up the MediaStore row whose _data column equals the path and deletes it by its content
     * Uri. If no row matches, the file itself is deleted and ScanFile is asked to refresh the
     * album with the stored sdkVersion.
     */
    private void deleteFromGallery(String path) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, "_data = ?", new String[]{path}, null);
        if (cursor.moveToFirst()) {
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
        } else {
            new File(path).delete();
            new ScanFile().refreshAlbum(this, path, this.sdkVersion);
        }
        cursor.close();
    }

    /**
     * The IDs resolve only after setContentView, which is why onCreate calls this afterwards.
     */
    private void initView() {
        this.mainImage = findViewById(R.id.mainBitmap);
        this.frameLayout = findViewById(R.id.frameLayout1);
        this.backButton = findViewById(R.id.backBtn);
        this.doneButton = findViewById(R.id.imgDone);
        this.colorLayout = findViewById(R.id.linMainColor);
        this.eyeLayout = findViewById(R.id.linMainEye);
        this.blushLayout = findViewById(R.id.linMainBlush);
        this.foundationLayout = findViewById(R.id.linMainFoundation);
        this.whitenLayout = findViewById(R.id.linMainWhiten);
        this.blurLayout = findViewById(R.id.linMainBlur1);
        this.adView = findViewById(R.id.ad_view);
    }

    /**
     * Needs admobAds and adView, so it runs after both are set in onCreate.
     */
    private void loadAds() {
        this.admobAds.nativeAdsLoadSingle(this.adView);
    }

    private void setOnClick() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeautyActivity.this.onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wait dialog closes once the ad loads or fails. The final image is then built
                // from exactly one of three paths: load failure, ad dismissed, or ad failed to
                // show. After a successful load, nothing runs until the ad is dismissed.
                PublicMethod.PleaseWaitShow(BeautyActivity.this);
                BeautyActivity.this.admobAds.showInterstitialBanner(BeautyActivity.this, new AdmobAds.LoadAdsListener() {
                    @Override
                    public void fail(String error) {
                        PublicMethod.dismissDialog();
                        Log.e("Temp Log check", "AdLoad BeautyActivity Fail : " + error);
                        new TaskFinalImageGetting().execute();
                    }

                    @Override
                    public void loaded() {
                        PublicMethod.dismissDialog();
                    }
                }, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        new TaskFinalImageGetting().execute();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        new TaskFinalImageGetting().execute();
                    }
                });
            }
        });
        // Request codes are 200 for the lip, blush and foundation editors, 100 for eyes, 500 for
        // whitening and 400 for blur. onActivityResult branches on resultCode, not on these codes.
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, LipBlushFoundationActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                // The Options value tells LipBlushFoundationActivity which effect to apply. All
                // three layouts open the same activity.
                intent.putExtra("isBlushChecked", Options.LIPCOLOR);
                BeautyActivity.this.startActivityForResult(intent, 200);
            }
        });
        this.eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, EyesActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                BeautyActivity.this.startActivityForResult(intent, 100);
            }
        });
        this.blushLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, LipBlushFoundationActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                intent.putExtra("isBlushChecked", Options.BLUSH);
                BeautyActivity.this.startActivityForResult(intent, 200);
            }
        });
        this.foundationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, LipBlushFoundationActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                intent.putExtra("isBlushChecked", Options.FOUNDATION);
                BeautyActivity.this.startActivityForResult(intent, 200);
            }
        });
        this.whitenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, WhitenActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                BeautyActivity.this.startActivityForResult(intent, 500);
            }
        });
        this.blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeautyActivity.this, BlurActivity.class);
                intent.putExtra("imagePath", BeautyActivity.getBitmapPath(BeautyActivity.this));
                BeautyActivity.this.startActivityForResult(intent, 400);
            }
        });
    }

    // Copies the bundled face landmark model from raw resources to modelPath.
    public void copyDatToSdcard() {
        // Copies the model in 4096-byte chunks. Each write uses the count returned by read, so a
        // short final chunk is written without trailing bytes.
        InputStream inputStream = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.modelPath);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream, which takes the else branch and
                    // closes both streams.
                    if (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        fileOutputStream.close();
                        return;
                    }
                }
            } catch (Exception copyError) {
                // A partly written model is removed, so the next run copies it again.
                new File(this.modelPath).delete();
                try {
                    copyError.printStackTrace();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    fileOutputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, so areas the view leaves
     * undrawn stay transparent and are cropped away. The view must already be laid out with a
     * nonzero size, or createBitmap throws.
     */
    public Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return cropBitmapTransparency(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result codes 100, 200, 400 and 500 match the editor request codes, and 300 is also
        // accepted. Any other code except RESULT_CANCELED leaves the image unchanged.
        if (resultCode == 300 || resultCode == 400 || resultCode == 200 || resultCode == 100 || resultCode == 500) {
            // The old bitmap's pixel memory is released before a new full-size bitmap is decoded,
            // which keeps two images from being held at once.
            if (!(MyHelperClass.makeup_edit_bmap == null || MyHelperClass.makeup_edit_bmap.isRecycled())) {
                MyHelperClass.makeup_edit_bmap.recycle();
                MyHelperClass.makeup_edit_bmap = null;
                System.gc();
            }
            MyHelperClass.makeup_edit_bmap = getReturnedImage(intent);
            this.mainImage.setImageBitmap(MyHelperClass.makeup_edit_bmap);
        }
        // On RESULT_CANCELED the current shared bitmap is shown again unchanged.
        if (resultCode == RESULT_CANCELED) {
            this.mainImage.setImageBitmap(MyHelperClass.makeup_edit_bmap);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity, then the static landmarks and the shared
        // bitmap are released. Any exception in this cleanup is ignored.
        super.onBackPressed();
        try {
            faceLandPoints.clear();
            if (MyHelperClass.makeup_edit_bmap != null && !MyHelperClass.makeup_edit_bmap.isRecycled()) {
                MyHelperClass.makeup_edit_bmap.recycle();
                MyHelperClass.makeup_edit_bmap = null;
                System.gc();
            }
            new File(MyHelperClass.TEMP_FOLDER_NAME).exists();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_beauty);
        // The remove-ads preference is passed in so AdmobAds can decide whether ads are shown.
        this.admobAds = new AdmobAds(this, new AppPref(this).getRemoveAdsStatus());
        initView();
        loadAds();
        // The statics are recreated on every onCreate, so face data from an earlier image does not
        // carry over. They must exist before FaceDetectTask starts writing into them.
        faceLandPoints = new ArrayList<>();
        mFaceRects = new int[4];
        this.faceRect = new Rect();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.strBitmapPath = MyHelperClass.croshareuri;
        // The detector reads this scaled bitmap, so the face rectangle and landmarks are in its
        // pixel coordinates, not those of the original file.
        MyHelperClass.makeup_edit_bmap = new ResizeImage().getScaledBitmap(this.strBitmapPath, displayMetrics.widthPixels);
        this.mainImage.setImageBitmap(MyHelperClass.makeup_edit_bmap);
        setOnClick();
        // Detection starts last, after the shared bitmap and the face fields exist.
        new FaceDetectTask().execute();
    }

    /**
     * Shows a non-cancelable spinner on the UI thread, captures frameLayout in doInBackground,
     * then dismisses the spinner and opens EditActivity.
     */
    public class TaskFinalImageGetting extends AsyncTask<Void, Void, Void> {
        public AlertDialog dialog = new SpotsDialog.Builder().setContext(BeautyActivity.this).setCancelable(false).setMessage("Please Wait...").build();

        public TaskFinalImageGetting() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The cropped capture of the frame layout replaces the shared bitmap.
            MyHelperClass.makeup_edit_bmap = BeautyActivity.this.getBitmap(BeautyActivity.this.frameLayout);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            BeautyActivity.this.startActivity(new Intent(BeautyActivity.this.getApplicationContext(), EditActivity.class));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.dialog.show();
        }
    }

    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        public AlertDialog dialog = new SpotsDialog.Builder().setContext(BeautyActivity.this).setCancelable(false).setMessage("Detecting Face...").build();

        /**
         * Posted to the UI thread because a Toast and a dialog must be touched there.
         * onPostExecute still dismisses the dialog again afterwards.
         */
        public class CouldFindFace implements Runnable {
            public CouldFindFace() {
            }

            @Override
            public void run() {
                Toast.makeText(BeautyActivity.this, "Could not find face...", Toast.LENGTH_SHORT).show();
                FaceDetectTask.this.dialog.dismiss();
            }
        }

        private FaceDetectTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // modelPath must be set here before copyDatToSdcard runs, because the copy writes to
                // this path under getFilesDir(). The model is copied only when the file is absent.
                BeautyActivity.this.modelPath = new File(BeautyActivity.this.getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                if (!new File(BeautyActivity.this.modelPath).exists()) {
                    BeautyActivity.this.copyDatToSdcard();
                }
                // The rectangle fields end up holding the last face in the list, while landmarks
                // from every face are appended to faceLandPoints.
                for (VisionDetRet visionDetRet : new PeopleDet().detBitmapFace(MyHelperClass.makeup_edit_bmap, BeautyActivity.this.modelPath)) {
                    BeautyActivity.mFaceRects[0] = visionDetRet.getLeft();
                    BeautyActivity.mFaceRects[1] = visionDetRet.getTop();
                    BeautyActivity.mFaceRects[2] = visionDetRet.getRight();
                    BeautyActivity.mFaceRects[3] = visionDetRet.getBottom();
                    BeautyActivity.this.faceRect.left = BeautyActivity.mFaceRects[0];
                    BeautyActivity.this.faceRect.top = BeautyActivity.mFaceRects[1];
                    BeautyActivity.this.faceRect.right = BeautyActivity.mFaceRects[2];
                    BeautyActivity.this.faceRect.bottom = BeautyActivity.mFaceRects[3];
                    // The library's static list is emptied and then replaced by this face's
                    // landmarks. The copy loop below reads from that replaced list.
                    FaceLandmark.mLandmarkPoints.clear();
                    FaceLandmark.mLandmarkPoints = visionDetRet.getFaceLandmarks();
                    // i becomes the Landmark index and restarts at 0 for each face. A second face
                    // therefore adds points with the same indices as the first.
                    for (int i = 0; i != visionDetRet.getFaceLandmarks().size(); i++) {
                        PointF pointF = new PointF();
                        pointF.set(FaceLandmark.mLandmarkPoints.get(i).x, FaceLandmark.mLandmarkPoints.get(i).y);
                        BeautyActivity.faceLandPoints.add(new Landmark(pointF, i));
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                BeautyActivity.this.runOnUiThread(new CouldFindFace());
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.dialog.show();
        }
    }

    /**
     * Sent as the "isBlushChecked" extra to choose the effect in LipBlushFoundationActivity.
     */
    public enum Options {
        LIPCOLOR,
        BLUSH,
        FOUNDATION
    }
}
