package com.fentevex.makeupaieditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/** Shared setup of the photo editor tests. */
final class TestPhotos {

    static final int BACK = Color.rgb(40, 60, 90), SKIN = Color.rgb(200, 160, 130);

    /**
     * A 320x400 photo: background and a skin oval where the dlib stand-in puts the face (a centred
     * square of half the smaller side, (80,120)-(240,280); a normalised point (x, y) lands at
     * (80 + 160x, 120 + 160y)).
     */
    static Bitmap face() {
        Bitmap photo = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACK);
        Paint paint = new Paint();
        paint.setColor(SKIN);
        new Canvas(photo).drawOval(72, 100, 248, 290, paint);
        return photo;
    }

    /** Writes the photo where CropActivity leaves it and points croshareuri at it. */
    static void crop(Bitmap photo) throws IOException {
        File dir = new File(MyHelperClass.TEMP_FOLDER_NAME, MyHelperClass.crop_folder_name);
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyHelperClass.croshareuri = file.getPath();
    }

    /** Starts Beauty on the cropped photo and waits for the detection (or its failure toast). */
    static BeautyActivity beauty() throws InterruptedException {
        BeautyActivity activity = Robolectric.buildActivity(BeautyActivity.class).setup().get();
        TestBackend.idleUntil(() -> BeautyActivity.faceLandPoints.size() == 68 || ShadowToast.getLatestToast() != null);
        return activity;
    }

    /** Gives the app a backend session, as the start screen does. */
    static void session() throws Exception {
        TestBackend.start();
        new AppPref(RuntimeEnvironment.getApplication()).setSession(ApiClient.getClient().create(ApiInterface.class)
                .SET_SESSION_CALL(new HashMap<>()).execute().body().data.sessionKey);
    }

    static ThreadPoolExecutor pool() {
        return (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    }

    static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
