/*
 * Runs WhitenActivity and BlurActivity on synthetic photos and checks the bitmap each returns.
 * open writes the photo with TestPhotos.crop and starts the screen with that path as "imagePath".
 * stroke replays a finger drag as one down, twenty moves and an up, mapping bitmap coordinates
 * through the view's image matrix. result asserts the screen finished with the expected code and
 * decodes the file named by the result intent. Pixels inside and outside the strokes are then
 * compared, with near allowing a rounding slack of 2 per channel.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WhitenBlurActivityTest {

    /**
     * With grey 90 screened over it, this skin gives 90 + 100*165/255 ≈ 154.7 for red, 141.8 for
     * green and 128.8 for blue; near accepts 154, 141 and 128.
     */
    private static final int SKIN = Color.rgb(100, 80, 60);

    /** Writes the photo where CropActivity leaves it and starts the screen as BeautyActivity does. */
    private static <T extends Activity> T open(Class<T> cls, Bitmap photo) throws Exception {
        // crop sets MyHelperClass.croshareuri to the written file, and that same path goes into
        // the intent.
        TestPhotos.crop(photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("imagePath", MyHelperClass.croshareuri);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Drags a finger over bitmap points (x0,y0) to (x1,y1) on the view, through its image matrix. */
    private static void stroke(ImageView view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // i runs from 0 to 20, giving 21 evenly spaced points that include both ends; 40 to 280
        // steps 12 px at a time.
        for (int i = 0; i <= 20; i++) {
            float[] p = {x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20};
            // mapPoints converts in place from bitmap to view coordinates, so the touches land on
            // the given bitmap points however the image is scaled.
            view.getImageMatrix().mapPoints(p);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share down time t, and their event times rise by 1 ms, which keeps them
            // one ordered gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, p[0], p[1], 0));
        }
        // The UP ends the gesture, so the next stroke starts with a fresh DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static Bitmap result(Activity activity, int code) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(code, shadow.getResultCode());
        // The returned file is decoded, so the checks see what the screen actually saved, not its
        // in-memory bitmap.
        return BitmapFactory.decodeFile(shadow.getResultIntent().getData().getPath());
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    private static boolean near(int color, int r, int g, int b) {
        return Math.abs(Color.red(color) - r) <= 2 && Math.abs(Color.green(color) - g) <= 2 && Math.abs(Color.blue(color) - b) <= 2;
    }

    @Test
    public void whitenBrushesInLighterSkinRestoreBringsItBackDoneReturns500() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKIN);
        WhitenActivity activity = open(WhitenActivity.class, photo);
        ImageView top = activity.findViewById(R.id.mViewWhite2);

        // linWhiten brushes lighter skin along y 60 from x 40 to 280. After linWhiteDone, the
        // second stroke over x 40 to 140 brings the original skin back. This is why x 220 is
        // expected lighter and x 80 is expected to be SKIN again.
        activity.findViewById(R.id.linWhiten).performClick();
        stroke(top, 40, 60, 280, 60);
        activity.findViewById(R.id.linWhiteDone).performClick();
        stroke(top, 40, 60, 140, 60);
        activity.findViewById(R.id.imgDone).performClick();

        Bitmap saved = result(activity, 500);
        // Screen blend with grey 90: c becomes 90 + c * 165 / 255.
        assertTrue(near(saved.getPixel(220, 60), 154, 141, 128));
        assertTrue(near(saved.getPixel(80, 60), 100, 80, 60));
        // Pixels off the stroke row, at y 180 and in the corner, must be exactly unchanged.
        assertEquals(SKIN, saved.getPixel(220, 180));
        assertEquals(SKIN, saved.getPixel(5, 5));
    }

    @Test
    public void whitenDoneUntouchedReturns0WithTheGivenImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKIN);
        WhitenActivity activity = open(WhitenActivity.class, photo);
        activity.findViewById(R.id.imgDone).performClick();
        // With no stroke, the result is code 0 and points back at the input file itself.
        result(activity, 0);
        assertEquals(MyHelperClass.croshareuri, shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void blurSoftensTheEdgeUnderTheStrokeAtTheSeekBarStrengthDoneReturns400() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Left half black and right half white, clipped to x 160 to 320, giving a sharp edge
        // between x 159 and 160.
        photo.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(160, 0, 320, 240);
        canvas.drawColor(Color.WHITE);
        BlurActivity activity = open(BlurActivity.class, photo);
        ImageView top = activity.findViewById(R.id.blurView2);

        activity.findViewById(R.id.linMainBlur).performClick();
        // A vertical stroke along the edge from y 20 to 50 at the starting strength, which the
        // later comment gives as 70.
        stroke(top, 160, 20, 160, 50);
        // Seek bar down to 3 (of 70): the next stroke brings in a much lighter blur.
        View seek = activity.findViewById(R.id.blurSeekBar);
        // x is the left padding plus 3/70 of the track width; a 700 px track puts it 30 px past
        // the padding.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * 3 / 70f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same spot set the progress by a tap at x.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2f, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x, seek.getHeight() / 2f, 0));
        // The second stroke covers y 170 to 200 at strength 3.
        stroke(top, 160, 170, 160, 200);
        activity.findViewById(R.id.imgDone).performClick();

        Bitmap saved = result(activity, 400);
        // Strength 70: grey even 10 px from the edge.
        assertTrue(red(saved, 150, 35) > 60 && red(saved, 170, 35) < 200);
        // Strength 3: only the pixels next to the edge soften.
        assertTrue(red(saved, 150, 185) < 5 && red(saved, 159, 185) > 40);
        // Away from the strokes the edge stays sharp.
        assertEquals(0, red(saved, 159, 110));
        // Row 110 lies between the two strokes, so the black and white columns on either side of
        // the edge keep their exact values.
        assertEquals(255, red(saved, 160, 110));
    }
}
