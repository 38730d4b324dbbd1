/*
 * Robolectric tests of EyesActivity, opened from BeautyActivity's eye button on TestPhotos.face().
 * eyes() paints an under-eye patch, an eye white and an iris at both eye centres. It then prepares
 * a backend session and the cropped photo through TestPhotos, captures the intent Beauty starts
 * and waits until the dark-circle layer and swatch list are ready. tool() clicks a tool and waits
 * for one more completed task on TestPhotos.pool(), then renders the view to a pixel array
 * compared with the original. The tests check that each tool acts locally and that Close reverts
 * it, then cover commit, the compare button and the result handed back to Beauty.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentevex.makeupaieditor.activity.TestPhotos.distance;
import static com.fentevex.makeupaieditor.activity.TestPhotos.pool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.adapter.ColorAdapter;
import com.fentevex.makeupaieditor.utils.Landmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The Eyes tools, on TestPhotos.face(): the mean face's eyes land near (107-134, 147-157) and
 * (186-213, 147-157); eye whites, irises and darker skin under the eyes are drawn there.
 */
@RunWith(RobolectricTestRunner.class)
public class EyesActivityTest {

    /**
     * Both kept so the second test can deliver Eyes' result back to the same Beauty with the
     * intent it started.
     */
    private BeautyActivity beauty;
    private Intent eyesIntent;

    /** Opens Eyes from Beauty's button, with a backend session, and waits for swatches and eye layers. */
    private EyesActivity eyes() throws Exception {
        TestPhotos.session();
        Bitmap photo = TestPhotos.face();
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        // 121 and 199 are the eye centres. Each gets a darker patch at y 159 to 168, a white oval
        // from y 145 to 159 and a radius-5 iris at y 152.
        for (int x : new int[]{121, 199}) {
            paint.setColor(Color.rgb(150, 110, 90));
            canvas.drawRect(x - 14, 159, x + 14, 168, paint);
            paint.setColor(Color.WHITE);
            canvas.drawOval(x - 16, 145, x + 16, 159, paint);
            paint.setColor(Color.rgb(90, 60, 40));
            canvas.drawCircle(x, 152, 5, paint);
        }
        // The painted photo is handed to TestPhotos.crop before Beauty is built from it.
        TestPhotos.crop(photo);
        beauty = TestPhotos.beauty();
        beauty.findViewById(R.id.linMainEye).performClick();
        eyesIntent = shadowOf(beauty).getNextStartedActivityForResult().intent;
        EyesActivity activity = Robolectric.buildActivity(EyesActivity.class, eyesIntent).setup().get();
        // Setup finishes asynchronously, so the test polls until the dark-circle flag is set and
        // the swatch adapter is attached.
        TestBackend.idleUntil(() -> activity.eyeMakeUpView.isInitDarkCircle && activity.colorList.getAdapter() != null);
        return activity;
    }

    /** Opens a tool and waits for its render; returns what the view shows. */
    static int[] tool(EyesActivity activity, int id) throws Exception {
        // Snapshot taken before the click. Waiting for the count to rise means the tool's render
        // has finished, not merely started.
        long done = pool().getCompletedTaskCount();
        activity.findViewById(id).performClick();
        TestBackend.idleUntil(() -> pool().getCompletedTaskCount() > done);
        return shown(activity);
    }

    private static int[] shown(EyesActivity activity) {
        // Drawing the view into a bitmap of mainBitmap's size captures what is displayed, overlays
        // included.
        Bitmap bitmap = Bitmap.createBitmap(activity.mainBitmap.getWidth(), activity.mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        activity.eyeMakeUpView.draw(new Canvas(bitmap));
        return pixels(bitmap);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Row-major order, so pixel (x,y) sits at index y * width + x.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Rect bounds(List<Landmark> eye) {
        // Right and bottom are reset to the first point, making the rect that single point before
        // union() grows it to cover every landmark. Coordinates are truncated to int.
        Rect rect = new Rect((int) eye.get(0).getPosition().x, (int) eye.get(0).getPosition().y, 0, 0);
        rect.right = rect.left;
        rect.bottom = rect.top;
        for (Landmark landmark : eye) rect.union((int) landmark.getPosition().x, (int) landmark.getPosition().y);
        return rect;
    }

    @Test
    public void eachToolChangesItsEyeRegionOnlyAndCloseReverts() throws Exception {
        EyesActivity activity = eyes();
        int width = activity.mainBitmap.getWidth();
        int[] original = pixels(activity.mainBitmap);
        ColorAdapter swatches = (ColorAdapter) activity.colorList.getAdapter();
        assertTrue(swatches.getItemCount() >= 6);
        // Swatch 5 must come from the eyes image folder. Its colour is the target the colour tool
        // should move toward.
        assertTrue(swatches.items.get(5).pathimg.endsWith("/images/eyes/"));
        int swatch = Color.parseColor(swatches.items.get(5).colorCode);
        Rect[] eyes = {bounds(activity.eyeMakeUpView.eyeLeftLandmarks), bounds(activity.eyeMakeUpView.eyeRightLandmarks)};
        // w is the left eye's width. It sizes the dark-circle band and the margin beyond which
        // pixels must not change.
        int w = eyes[0].width();
        for (int id : new int[]{R.id.linEyeColor, R.id.linEyeLarge, R.id.linEyeBright, R.id.linEyeDarkCircle}) {
            int[] shown = tool(activity, id);
            for (Rect eye : eyes) {
                // Dark circles work below the lower lid, the others inside the eye.
                Rect area = id == R.id.linEyeDarkCircle ? new Rect(eye.left, eye.bottom + 3, eye.right, eye.bottom + w / 2) : eye;
                int changed = 0, towardSwatch = 0;
                for (int y = area.top; y < area.bottom; y++) {
                    for (int x = area.left; x < area.right; x++) {
                        int before = original[y * width + x], after = shown[y * width + x];
                        if (before != after) changed++;
                        // Adds +1 where the pixel moved closer to the swatch and -1 where it moved
                        // away, so the total is the net drift toward the swatch.
                        towardSwatch += Integer.signum(distance(swatch, before) - distance(swatch, after));
                    }
                }
                // Each tool must change more than 10 pixels in each eye's area.
                assertTrue("tool " + id + " changes " + area, changed > 10);
                if (id == R.id.linEyeColor) assertTrue("the eye moves toward the swatch", towardSwatch > 10);
            }
            for (int i = 0; i < original.length; i++) {
                int x = i % width, y = i / width;
                boolean near = false;
                // A pixel is near an eye when it lies within w + 6 of the eye's box, with strict
                // bounds. For example, if the left edge is 107 and w is 27, the band starts at x =
                // 75.
                for (Rect eye : eyes) near |= x > eye.left - w - 6 && x < eye.right + w + 6 && y > eye.top - w - 6 && y < eye.bottom + w + 6;
                // Every pixel outside both bands must equal the original exactly.
                if (!near) assertEquals("tool " + id + " leaves (" + x + "," + y + ")", original[i], shown[i]);
            }
            activity.findViewById(R.id.linIbClose).performClick();
            // Close discards the tool's change and brings the main bottom bar back.
            assertArrayEquals(original, shown(activity));
            assertEquals(View.VISIBLE, activity.bottomMainLayout.getVisibility());
        }
    }

    @Test
    public void toolDoneCommitsAndDoneReturnsTheSavedImageToBeauty() throws Exception {
        EyesActivity activity = eyes();
        int[] original = pixels(activity.mainBitmap);
        int[] enlarged = tool(activity, R.id.linEyeLarge);
        assertFalse(Arrays.equals(original, enlarged));
        activity.findViewById(R.id.linIbDone).performClick();
        // Tool Done commits the rendered image as the saved session bitmap.
        assertArrayEquals(enlarged, pixels(activity.eyeMakeUpView.savedSessionBitmap));

        // Compare shows the photo as it came while pressed, the committed image once released.
        View compare = activity.compareImage;
        assertEquals(View.VISIBLE, compare.getVisibility());
        long t = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertArrayEquals(original, shown(activity));
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertArrayEquals(enlarged, shown(activity));

        // Brightening builds on the committed enlargement; closing it drops it from the result too.
        assertFalse(Arrays.equals(enlarged, tool(activity, R.id.linEyeBright)));
        activity.findViewById(R.id.linIbClose).performClick();
        activity.findViewById(R.id.imgDone).performClick();
        assertTrue(activity.isFinishing());
        // Eyes finishes with result code 100 and puts the saved file's path in the data URI.
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The decoded file must match the committed enlargement pixel for pixel, which needs a
        // lossless format.
        assertArrayEquals(enlarged, pixels(BitmapFactory.decodeFile(result.getData().getPath())));

        // Beauty takes the result: later editors start from the saved file.
        shadowOf(beauty).receiveResult(eyesIntent, 100, result);
        // getBitmapPath reads back the path Beauty stored from this result.
        assertEquals(result.getData().getPath(), BeautyActivity.getBitmapPath(beauty));
    }
}
