/*
 * Robolectric tests of BeautyActivity's face detection, of LipBlushFoundationActivity's lip, blush
 * and foundation tools, and of BeautyHelper's blend rules on known pixels. beauty() draws lips and
 * pupils onto TestPhotos.face() and passes the photo through TestPhotos.crop. It always removes
 * shape_detector.dat from the app's files folder, and for the bad-model case writes text there
 * that is no model, before building Beauty. tool() opens a tool from the intent Beauty starts and
 * waits for swatch rows, a built layer and an idle pool. render() sets the strength, taps a swatch
 * row with real touch events and waits for one more completed pool task. Assertions then compare
 * colours at known face coordinates with SKIN, BACK and LIPS.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentevex.makeupaieditor.activity.TestPhotos.BACK;
import static com.fentevex.makeupaieditor.activity.TestPhotos.SKIN;
import static com.fentevex.makeupaieditor.activity.TestPhotos.distance;
import static com.fentevex.makeupaieditor.activity.TestPhotos.pool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.utils.BeautyHelper;
import com.fentevex.makeupaieditor.views.MakeUpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Face detection, lip colour, blush and foundation (and a cancelled Eyes edit), on
 * TestPhotos.face() with lips and pupils drawn where the stand-in puts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpActivityTest {

    /**
     * Lip fill, kept apart from SKIN so blush and lip tests can check it stays exact or moves
     * toward a swatch.
     */
    private static final int LIPS = Color.rgb(220, 150, 150);

    private static BeautyActivity beauty(boolean badModel) throws Exception {
        Bitmap photo = TestPhotos.face();
        Paint paint = new Paint();
        paint.setColor(LIPS);
        Canvas canvas = new Canvas(photo);
        // Lip oval spanning x 133 to 187 and y 224 to 249, so (160,243) lies inside it.
        canvas.drawOval(133, 224, 187, 249, paint);
        paint.setColor(Color.DKGRAY);
        // Pupils at the two eye centres, (121,152) and (199,152).
        canvas.drawCircle(121, 152, 5, paint);
        canvas.drawCircle(199, 152, 5, paint);
        TestPhotos.crop(photo);
        File model = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shape_detector.dat");
        model.delete();
        if (badModel) {
            try (FileOutputStream out = new FileOutputStream(model)) {
                out.write("not a model".getBytes());
            }
        }
        return TestPhotos.beauty();
    }

    /** Opens a Beauty tool as the app does, with a backend session, and waits for swatches and layer. */
    private static LipBlushFoundationActivity tool(BeautyActivity beauty, int id) throws Exception {
        TestPhotos.session();
        beauty.findViewById(id).performClick();
        Intent intent = shadowOf(beauty).getNextStartedActivityForResult().intent;
        LipBlushFoundationActivity activity = Robolectric.buildActivity(LipBlushFoundationActivity.class, intent).setup().get();
        // Ready once more than two swatch rows are laid out, any one of the three layers is built,
        // and the pool has no running or queued task.
        TestBackend.idleUntil(() -> activity.colorRecyclerView.getChildCount() > 2
                && (activity.faceMakeUpView.isInitLip || activity.faceMakeUpView.isInitBlush || activity.faceMakeUpView.isInitBase)
                && pool().getActiveCount() == 0 && pool().getQueue().isEmpty());
        return activity;
    }

    /** Sets the strength, taps the swatch row and waits for its render; returns the session image. */
    private static Bitmap render(LipBlushFoundationActivity activity, int swatch, int strength) throws Exception {
        // Strength is set before the tap so the render uses it.
        activity.colorSeekBar.setProgress(strength);
        RecyclerView list = activity.colorRecyclerView;
        // getChildAt counts laid-out rows, so swatch is a visible row index. It matches the
        // adapter position only while the list is unscrolled.
        View row = list.getChildAt(swatch);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long done = pool().getCompletedTaskCount(), t = SystemClock.uptimeMillis();
        // A down/up pair at the row's centre, 50 ms apart, goes through the RecyclerView's touch
        // handling as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestBackend.idleUntil(() -> pool().getCompletedTaskCount() > done);
        return activity.faceMakeUpView.sessionBitmap;
    }

    @Test
    public void detectionFillsTheLandmarksUnreadableModelShowsCouldNotFindFaceDoneOpensEditWithTheFrame() throws Exception {
        BeautyActivity noFace = beauty(true);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        // An unreadable model gives the no-face toast and an empty landmark list.
        assertTrue(BeautyActivity.faceLandPoints.isEmpty());
        // Foundation still opens, with nothing to paint.
        TestPhotos.session();
        noFace.findViewById(R.id.linMainFoundation).performClick();
        Intent intent = shadowOf(noFace).getNextStartedActivity();
        LipBlushFoundationActivity foundation = Robolectric.buildActivity(LipBlushFoundationActivity.class, intent).setup().get();
        // detecting turned false plus an idle pool means the foundation setup has finished.
        TestBackend.idleUntil(() -> !foundation.detecting && pool().getActiveCount() == 0 && pool().getQueue().isEmpty());
        assertFalse(foundation.isFinishing());
        // With no face, the foundation layer stays unbuilt, yet the screen stays open.
        assertFalse(foundation.faceMakeUpView.isInitBase);
        // Restored after the process died, Lip colour has no detection data: it says so and
        // closes without building its layer.
        noFace.findViewById(R.id.linMainColor).performClick();
        // Cleared after the click but before the activity is created, so the intent is unaffected
        // and only the static is gone.
        BeautyActivity.faceLandPoints = null;
        LipBlushFoundationActivity lips = Robolectric.buildActivity(LipBlushFoundationActivity.class, shadowOf(noFace).getNextStartedActivity()).setup().get();
        TestBackend.idleUntil(() -> lips.isFinishing() && pool().getActiveCount() == 0 && pool().getQueue().isEmpty());
        assertEquals("Could not find lips...", ShadowToast.getTextOfLatestToast());
        assertFalse(lips.faceMakeUpView.isInitLip);

        // Drops earlier toasts so the check below sees only what the good run shows.
        ShadowToast.reset();
        BeautyActivity beauty = beauty(false);
        assertArrayEquals(new int[]{80, 120, 240, 280}, BeautyActivity.mFaceRects);
        // Nose tip 30 at (0.50, 0.43), lower lip 57 at (0.50, 0.80), left eye corner 36 at (0.17, 0.20).
        assertEquals(160, BeautyActivity.faceLandPoints.get(30).getPosition().x, 0.5);
        assertEquals(189, BeautyActivity.faceLandPoints.get(30).getPosition().y, 0.5);
        assertEquals(248, BeautyActivity.faceLandPoints.get(57).getPosition().y, 0.5);
        assertEquals(107, BeautyActivity.faceLandPoints.get(36).getPosition().x, 0.5);
        // A successful detection shows no toast at all.
        assertEquals(null, ShadowToast.getLatestToast());

        beauty.findViewById(R.id.imgDone).performClick();
        // Done produces the frame asynchronously, so the test waits for the started intent.
        TestBackend.idleUntil(() -> shadowOf(beauty).peekNextStartedActivity() != null);
        assertEquals(EditActivity.class.getName(), shadowOf(beauty).getNextStartedActivity().getComponent().getClassName());
        // The frame is captured as drawn and trimmed of its transparent border.
        Bitmap frame = MyHelperClass.makeup_edit_bmap;
        View frameLayout = beauty.findViewById(R.id.frameLayout1);
        assertEquals(frameLayout.getWidth(), frame.getWidth());
        assertEquals(frameLayout.getHeight(), frame.getHeight());
        // The frame may be scaled from the 320-wide photo, so photo coordinates are scaled before
        // sampling. For example, a 640-wide frame is sampled at (320,380).
        float scale = frame.getWidth() / 320f;
        assertEquals(SKIN, frame.getPixel(Math.round(160 * scale), Math.round(190 * scale)));
        // A corner pixel is background, so no transparent border remains.
        assertEquals(BACK, frame.getPixel(2, 2));
    }

    @Test
    public void lipColourChangesTheLipsDoneReturns200AndBeautyTakesTheFile() throws Exception {
        BeautyActivity beauty = beauty(false);
        LipBlushFoundationActivity lips = tool(beauty, R.id.linMainColor);
        // Swatch 1 is #D32F2F; strength 25 of 25.
        Bitmap image = render(lips, 1, 25);
        // (160,243) lies inside the lip oval.
        int lip = image.getPixel(160, 243);
        // Multiply gives (182,27,27); drawn at 25 * 6 = 150 of 255 over (220,150,150): about (198,78,78).
        assertTrue(Color.red(lip) > 180 && Color.green(lip) < 100 && Color.blue(lip) < 100);
        // The lip must be at least 60 closer to the swatch than the plain lip colour was.
        assertTrue(distance(lip, 0xD32F2F) < distance(LIPS, 0xD32F2F) - 60);
        // The nose area, a point beside the eye and the background stay exactly as they were.
        assertEquals(SKIN, image.getPixel(160, 190));
        assertEquals(SKIN, image.getPixel(100, 150));
        assertEquals(BACK, image.getPixel(10, 10));

        lips.findViewById(R.id.imgDone).performClick();
        assertTrue(lips.isFinishing());
        // Lip colour reports 200, while Eyes reports 100.
        assertEquals(200, shadowOf(lips).getResultCode());
        Intent result = shadowOf(lips).getResultIntent();
        // The returned file holds the same lip pixel, so it is saved without loss.
        assertEquals(lip, BitmapFactory.decodeFile(result.getData().getPath()).getPixel(160, 243));

        // Robolectric's MediaStore.getBitmap hands back a blank image, so Beauty is checked to take
        // the returned file as its image: shown, and passed on to the next tool.
        shadowOf(beauty).receiveResult(new Intent(beauty, LipBlushFoundationActivity.class), 200, result);
        ImageView main = beauty.findViewById(R.id.mainBitmap);
        // Beauty's image view shows the bitmap it keeps in makeup_edit_bmap.
        assertEquals(MyHelperClass.makeup_edit_bmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
        String held = result.getData().getPath();
        // Decoded copy used to check the file after the Eyes session.
        Bitmap heldImage = BitmapFactory.decodeFile(held);

        // An enlargement done inside Eyes and then backed out of leaves that file as it was.
        beauty.findViewById(R.id.linMainEye).performClick();
        EyesActivity eyes = Robolectric.buildActivity(EyesActivity.class, shadowOf(beauty).getNextStartedActivityForResult().intent).setup().get();
        // Waits only for the enlarge layer, the one tool used here.
        TestBackend.idleUntil(() -> eyes.eyeMakeUpView.isInitEnlarge);
        EyesActivityTest.tool(eyes, R.id.linEyeLarge);
        eyes.findViewById(R.id.linIbDone).performClick();
        // The committed enlargement differs from the held image, so the check after Back means
        // something.
        assertFalse(heldImage.sameAs(eyes.eyeMakeUpView.savedSessionBitmap));
        eyes.backButton.performClick();
        assertTrue(eyes.isFinishing());
        // Backing out of Eyes leaves the held file unchanged, pixel for pixel.
        assertTrue(heldImage.sameAs(BitmapFactory.decodeFile(held)));

        beauty.findViewById(R.id.linMainBlush).performClick();
        // The next tool starts with imagePath set to the held file.
        assertEquals(held, shadowOf(beauty).getNextStartedActivityForResult().intent.getStringExtra("imagePath"));
    }

    @Test
    public void blushChangesTheCheeksAndFoundationTheFace() throws Exception {
        BeautyActivity beauty = beauty(false);
        Bitmap blush = render(tool(beauty, R.id.linMainBlush), 0, 25);
        // Soft light with #F48FB1 warms both cheeks (left at (104, 208), right at (216, 208)).
        assertTrue(Color.red(blush.getPixel(104, 208)) >= Color.red(SKIN) + 5);
        assertTrue(Color.red(blush.getPixel(216, 208)) >= Color.red(SKIN) + 5);
        // Above the nose, the lips and the background stay exact, so blush only reaches the
        // cheeks.
        assertEquals(SKIN, blush.getPixel(160, 140));
        assertEquals(LIPS, blush.getPixel(160, 243));
        assertEquals(BACK, blush.getPixel(10, 10));

        LipBlushFoundationActivity foundation = tool(beauty, R.id.linMainFoundation);
        MakeUpView view = foundation.faceMakeUpView;
        Bitmap face = render(foundation, 2, 25);
        // Tint halfway to #D9A37F at the photo's brightness: (200,160,130) goes toward (224,154,112).
        int skin = face.getPixel(160, 190);
        // Red above 218 and blue below 118 put the skin past the photo's own red and blue values,
        // toward the tint.
        assertTrue(Color.red(skin) > 218 && Color.blue(skin) < 118);
        assertEquals(BACK, face.getPixel(10, 10));
        // A point just past faceRect's bottom-right corner stays background, so foundation is kept
        // inside faceRect.
        assertEquals(BACK, face.getPixel(view.faceRect.right + 2, view.faceRect.bottom + 2));
    }

    @Test
    public void blendRulesOnKnownPixels() {
        int[] photo = {Color.rgb(200, 100, 50), Color.rgb(64, 128, 128)};
        int[] layer = {Color.argb(128, 128, 255, 0), 0};
        BeautyHelper.colorBlendMultiply(photo, layer);
        // Multiply writes into the layer array, each channel becoming photo × layer / 255 with
        // alpha kept. So 200 × 128 / 255 truncates to 100, 100 × 255 / 255 is 100, and a fully
        // transparent layer pixel stays 0.
        assertArrayEquals(new int[]{Color.argb(128, 100, 100, 0), 0}, layer);

        // Soft light: 255 over 64 gives 128, 0 over 128 gives 64, 128 leaves the photo.
        int[] soft = {Color.argb(200, 255, 0, 128)};
        BeautyHelper.colorBlendSoftLight(new int[]{Color.rgb(64, 128, 200)}, soft);
        // The result goes into the second array, keeping its alpha of 200.
        assertEquals(Color.argb(200, 128, 64, 200), soft[0]);

        // Base: radius 1 smooths the photo; white keeps it, a colour (brightness 124) scales each
        // channel by (colour + 124) / 248.
        int[] base = {Color.WHITE, Color.WHITE, Color.rgb(200, 100, 50)};
        BeautyHelper.colorBlendBase(new int[]{Color.rgb(0, 0, 0), Color.rgb(90, 90, 90), Color.rgb(180, 180, 180)}, base, 3, 1, 1);
        // Edge pixel 0 averages itself and its one neighbour, (0 + 90) / 2 = 45, and white keeps
        // that value. Pixel 1 averages all three to 90.
        assertEquals(Color.rgb(45, 45, 45), base[0]);
        assertEquals(Color.rgb(90, 90, 90), base[1]);
        // Pixel 2 smooths to 135, the mean of 90 and 180. Then 135 × 324/248, 135 × 224/248 and
        // 135 × 174/248 truncate to 176, 121 and 94.
        assertEquals(Color.rgb(176, 121, 94), base[2]);
    }
}
