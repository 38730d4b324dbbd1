/*
 * Robolectric tests of the home flow and its side screens. MainActivity's start card picks a photo
 * from the gallery or camera, and CropActivity crops it and starts BeautyActivity. Other tests
 * cover logout, the drawer links, the MyPhotos gallery and ShareActivity. setUp() clears
 * FileProvider's cached roots by reflection and resets the storage path static and the static
 * photo list. picture() writes a 400×300 PNG with a known blue corner, so crops and turns can be
 * checked by colour. pickSource() and cropAndDone() chain the source dialog, the activity result
 * and the crop screen in the order the app uses them.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.canhub.cropper.CropOverlayView;
import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.Constant;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * This test's saved-photos folder: the app_name folder under TEMP_FOLDER_NAME.
     */
    private File photos;

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a new external storage folder, while the app folder path and
        // FileProvider's roots are kept in statics from the first use: point both at this test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is FileProvider's private static map. Clearing it makes the next lookup build the
        // provider roots again from the current storage folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        MyHelperClass.TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/Android/media/com.fentevex.makeupaieditor";
        photos = new File(MyHelperClass.TEMP_FOLDER_NAME, MyHelperClass.app_name);
        // imageList is static and would otherwise carry entries from an earlier test.
        MyPhotosActivity.imageList.clear();
    }

    /** A 400×300 red picture with a blue 100×100 block in its top-left corner. */
    private static File picture(File file) throws Exception {
        // Missing parent folders are created, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue covers x 0 to 99 and y 0 to 99. Everything else is red.
        new Canvas(bitmap).drawRect(0, 0, 100, 100, blue);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and is lossless, whatever extension the file name has,
            // so colour checks stay sharp.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Start card → (ad fails) → source dialog → clicks the given source; returns the request sent. */
    private static ShadowActivity.IntentForResult pickSource(MainActivity main, int source) throws Exception {
        main.startCard.performClick();
        // The source dialog appears only after the start card's ad attempt resolves, so the test
        // polls until the latest dialog has a tvGallery view.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery) != null);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // The gallery or camera request, with its request code and intent.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Opens the crop screen MainActivity started and checks the shown photo; optionally turns it
     * right and drags the frame's bottom-left corner a third in and a quarter up; presses done and
     * returns the picture saved for Beauty.
     */
    private static Bitmap cropAndDone(MainActivity main, boolean turnAndFrame) throws Exception {
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The crop view first holds the whole 400-pixel-wide picture.
        assertEquals(400, cropActivity.cropImageView.getWholeImageRect().width());
        if (turnAndFrame) {
            cropActivity.findViewById(R.id.layRotateRight).performClick();
            View frame = cropActivity.findViewById(com.canhub.cropper.R.id.CropOverlayView);
            RectF window = ((CropOverlayView) frame).getCropWindowRect();
            // Target point is a third of the width in from the left and a quarter of the height up
            // from the bottom. On a 300×400 window that is 100 right and 100 up.
            float x = window.left + window.width() / 3, y = window.bottom - window.height() / 4;
            // Down on the bottom-left corner, one move, then up: a drag routed through the
            // overlay's own touch handling.
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, window.left, window.bottom, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        cropActivity.doneButton.performClick();
        Intent beauty = shadowOf(cropActivity).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), beauty.getComponent().getClassName());
        // Done starts Beauty and finishes the crop screen.
        assertTrue(cropActivity.isFinishing());
        File saved = new File(MyHelperClass.croshareuri);
        // The crop is written to the crop_folder_name folder under TEMP_FOLDER_NAME, and its path
        // is kept in croshareuri.
        assertEquals(new File(MyHelperClass.TEMP_FOLDER_NAME, MyHelperClass.crop_folder_name), saved.getParentFile());
        try (FileInputStream in = new FileInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void startCardGalleryPhotoGoesThroughCropIntoBeauty() throws Exception {
        File pic = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/pic.png"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = pickSource(main, R.id.tvGallery);
        // 456 is the gallery request code the result must carry.
        assertEquals(456, pick.requestCode);

        Uri uri = Uri.parse("content://home.test/images/7");
        // The fake cursor answers the DATA column with the picture's path, so the content URI
        // resolves to a file.
        shadowOf(main.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            // Index 0 for DATA and -1 for any other column.
            @Override public int getColumnIndex(String column) { return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1; }
            @Override public String getString(int index) { return pic.getPath(); }
            @Override public void close() { }
        });
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The resolved file path is stored in MyHelperClass.imageUri for the crop screen.
        assertEquals(pic.getPath(), MyHelperClass.imageUri);
        // Turned right, the 400×300 photo stands 300×400 with its blue corner at the top right;
        // the frame, which starts on the whole photo, then keeps its right 200 columns and top 300 rows.
        Bitmap saved = cropAndDone(main, true);
        assertEquals(200, saved.getWidth());
        assertEquals(300, saved.getHeight());
        // Top-right must be blue and top-left red, confirming both the turn and which part of the
        // photo the frame kept.
        assertTrue(Color.blue(saved.getPixel(199, 0)) > 200 && Color.red(saved.getPixel(199, 0)) < 60);
        assertTrue(Color.red(saved.getPixel(0, 0)) > 200 && Color.blue(saved.getPixel(0, 0)) < 60);
    }

    @Test
    public void cameraPhotoComesBackAsFileUriAndCropBackCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = pickSource(main, R.id.tvCamera);
        // 123 is the camera request code.
        assertEquals(123, pick.requestCode);
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is a content URI under the package's .provider authority.
        assertEquals(main.getPackageName() + ".provider", output.getAuthority());
        // The camera writes the photo into the file behind the content URI.
        picture(new File(MyHelperClass.TEMP_FOLDER_NAME, output.getLastPathSegment()));
        // The camera returns no data intent, so the activity must fall back on the URI it sent.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // The stored value is a file: URI string, not the content URI.
        assertTrue(MyHelperClass.imageUri.startsWith("file:"));
        assertEquals(400, cropAndDone(main, false).getWidth());

        // A crop screen started without an intent reads MyHelperClass.imageUri. Back simply
        // finishes it.
        MyHelperClass.imageUri = picture(new File(photos, "x.png")).getPath();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        crop.backButton.performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void logoutClearsLoginAndOpensSplash() throws Exception {
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        // A stored login id makes the logout button visible.
        appPref.setLoginId("12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.logoutButton.getVisibility());
        main.logoutButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.logOut).performClick();
        // Logout completes asynchronously, so the test polls until the activity finishes.
        TestBackend.idleUntil(main::isFinishing);
        assertFalse(appPref.isLogin());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerShareRateAndMoreAppsCarryTheAppLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share and rate links both carry id= followed by the package name.
        String id = "id=" + main.getPackageName();
        main.shareAppsButton.performClick();
        // Share goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(id));
        main.rateUsButton.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains(id));
        main.moreAppsButton.performClick();
        // More apps opens Constant.ACCOUNT_URL exactly.
        assertEquals(Constant.ACCOUNT_URL, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void myPhotosListsPicturesShowsEmptyMessageAndDeletes() throws Exception {
        MyPhotosActivity empty = Robolectric.buildActivity(MyPhotosActivity.class).setup().get();
        // With no saved pictures, the empty message shows and the grid is hidden.
        assertEquals(View.VISIBLE, empty.emptyMessageView.getVisibility());
        assertEquals(View.GONE, empty.photosGrid.getVisibility());

        picture(new File(photos, "a.jpg"));
        picture(new File(photos, "b.png"));
        // notes.txt holds PNG data but is still left out, so the list is chosen by file name, not
        // content: 2 items.
        picture(new File(photos, "notes.txt"));
        MyPhotosActivity screen = Robolectric.buildActivity(MyPhotosActivity.class).setup().get();
        assertEquals(View.GONE, screen.emptyMessageView.getVisibility());
        MyPhotosActivity.GalleryAdapter adapter = (MyPhotosActivity.GalleryAdapter) screen.photosGrid.getAdapter();
        assertEquals(2, adapter.getCount());

        File first = new File(adapter.imagePaths.get(0));
        View cell = adapter.getView(0, null, screen.photosGrid);
        // Tapping a cell's icon opens the preview dialog, whose delete asks for confirmation.
        cell.findViewById(R.id.imgIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the deletion and list refresh posted to the main thread run.
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        // Both the file and its entry in the static imageList go, and the grid drops to 1.
        assertEquals(1, screen.photosGrid.getAdapter().getCount());
        assertFalse(MyPhotosActivity.imageList.contains(first.getPath()));
    }

    @Test
    public void shareShowsFinalBitmapAndMoreSendsContentUri() throws Exception {
        // ShareActivity shows finalBitmap itself but shares the file at shareUri.
        MyHelperClass.finalBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        MyHelperClass.shareUri = picture(new File(photos, "final.jpg")).getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertSame(MyHelperClass.finalBitmap, ((BitmapDrawable) share.mainShareImage.getDrawable()).getBitmap());

        share.moreButton.performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI through the app's FileProvider, and the resolver can
        // open it. This relies on setUp having cleared the cached roots.
        assertEquals("content", uri.getScheme());
        assertEquals(share.getPackageName() + ".provider", uri.getAuthority());
        assertNotNull(share.getContentResolver().openInputStream(uri));

        // checkActivities(true) makes starting an unresolvable intent fail, so the WhatsApp
        // button's not-installed branch runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.whatsappButton.performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }
}
