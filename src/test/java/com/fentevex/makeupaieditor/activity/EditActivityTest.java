/*
 * Robolectric tests of EditActivity, each run on a 200×150 photo of four solid colour quadrants.
 * The photo reaches the screen through the static MyHelperClass.makeup_edit_bmap and the output
 * folder through MyHelperClass.TEMP_FOLDER_NAME, so open() sets both before building the activity.
 * Tests drive the filter strip, the sticker grid, the text and colour-picker dialogs and the flip
 * buttons, then call save(). save() runs the Done flow, waits until the activity finishes, and
 * checks the written JPEG, its broadcast and the Share intent. It then decodes the picture so
 * corners and sticker colours can be counted.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.textsticker.AppConst;
import com.fentevex.makeupaieditor.textsticker.DrawableSticker;
import com.fentevex.makeupaieditor.textsticker.Sticker;
import com.fentevex.makeupaieditor.textsticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Quadrant colours of the test photo, each far from the others in at least one channel, so
     * near() can still tell the corners apart after JPEG compression and flips.
     */
    private static final int TL = Color.RED, TR = Color.GREEN, BL = Color.BLUE, BR = Color.YELLOW;

    /** Sets the shared bitmap and starts the screen as BeautyActivity's done does. */
    private static EditActivity open() {
        // Quadrants split at x = 100 and y = 75, so for example (10,10) is TL, (150,10) is TR and
        // (10,100) is BL.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++)
            for (int x = 0; x < 200; x++) photo.setPixel(x, y, y < 75 ? (x < 100 ? TL : TR) : (x < 100 ? BL : BR));
        // The screen takes its source picture from this static, because the intent built below
        // carries no extras.
        MyHelperClass.makeup_edit_bmap = photo;
        // As computed when the app's process starts (each test gets a new external storage dir).
        MyHelperClass.TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/Android/media/com.fentevex.makeupaieditor";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        // setup() runs create, start, resume and visible, so views and click listeners exist once
        // this returns.
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** Binds the adapter's item at position and clicks it, as a tap on the list would. */
    @SuppressWarnings("unchecked")
    private static void clickItem(RecyclerView list, int position) {
        // A fresh holder of view type 0 is created and bound instead of using a laid-out child, so
        // this works even when the list was never measured. It only works for adapters whose click
        // listener is attached while binding.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static Bitmap shown(EditActivity activity) {
        // The cast fails unless the image view holds a BitmapDrawable.
        return ((BitmapDrawable) activity.displayImage.getDrawable()).getBitmap();
    }

    /**
     * Tolerance is under 50 per channel, and alpha is ignored. For example (230,20,30) counts as
     * near RED, but (200,0,0) does not, because its red differs by 55.
     */
    private static boolean near(int c, int expected) {
        return Math.abs(Color.red(c) - Color.red(expected)) < 50 && Math.abs(Color.green(c) - Color.green(expected)) < 50
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 50;
    }

    /**
     * Visits every pixel, so the cost is width × height calls to the predicate.
     */
    private static int count(Bitmap bitmap, IntPredicate test) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) if (test.test(bitmap.getPixel(x, y))) n++;
        return n;
    }

    @Test
    public void filterStripShowsSixteenDistinctLooksAndPositionZeroRestoresTheSource() {
        EditActivity activity = open();
        activity.effectButton.performClick();
        assertEquals(View.VISIBLE, activity.instaFilterLayout.getVisibility());
        RecyclerView strip = activity.instaFilterList;
        // 17 items: position 0 is the unfiltered image and positions 1 to 16 are the filters.
        assertEquals(17, strip.getAdapter().getItemCount());

        Set<Integer> looks = new HashSet<>();
        for (int i = 1; i <= 16; i++) {
            clickItem(strip, i);
            Bitmap filtered = shown(activity);
            // Each filter must yield a new bitmap instead of painting into the source.
            assertNotSame(MyHelperClass.makeup_edit_bmap, filtered);
            // Mixes one sample from each of three quadrants, weighting them by 1, 31 and 961
            // (multiplication binds before XOR). The set then holds 16 entries only if every
            // filter gives a distinct mix.
            looks.add(filtered.getPixel(10, 10) ^ filtered.getPixel(150, 10) * 31 ^ filtered.getPixel(10, 100) * 961);
        }
        assertEquals(16, looks.size());
        // The source's top-left pixel is still red after all 16 filters.
        assertEquals(TL, MyHelperClass.makeup_edit_bmap.getPixel(10, 10));

        clickItem(strip, 0);
        // Position 0 shows the very same source object again, not a filtered copy.
        assertSame(MyHelperClass.makeup_edit_bmap, shown(activity));
    }

    @Test
    public void stickersTextAndFlipsAreSavedAsJpegAndShareOpens() throws Exception {
        EditActivity activity = open();

        activity.stickerButton.performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList);
        assertEquals(110, grid.getAdapter().getCount());
        // Position 10 is the eleventh sticker, compared below with emoji_11. A null view is passed
        // because only the position and id are checked.
        grid.performItemClick(null, 10, 10);
        Sticker emojiSticker = activity.textStickerView.getCurrentSticker();
        assertEquals(DrawableSticker.class, emojiSticker.getClass());
        // Reference colour taken from the emoji drawable at (24,24), used to count sticker pixels
        // in the saved picture.
        int emoji = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.emoji_11)).getBitmap().getPixel(24, 24);

        activity.textButton.performClick();
        Dialog textDialog = ShadowDialog.getLatestDialog();
        // Pressing Add with an empty field only shows a toast. The dialog stays open and the emoji
        // is still the current sticker.
        textDialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertTrue(textDialog.isShowing());
        assertSame(emojiSticker, activity.textStickerView.getCurrentSticker());

        EditText text = textDialog.findViewById(R.id.etText);
        text.setText("HI");
        // Picking font row 1 sets the shared AppConst.typeface used for the text sticker.
        clickItem(textDialog.findViewById(R.id.rvFontStyle), 1);
        assertNotNull(AppConst.typeface);
        textDialog.findViewById(R.id.tvPickColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's hex field is found by a depth-first walk of its decor view, taking the
        // first EditText.
        findEditText((ViewGroup) picker.getWindow().getDecorView()).setText("#FF00FF");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work posted to the main thread run before the colour is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.MAGENTA, activity.pickColorView.paint.getColor());
        // With text present, Add makes a TextSticker current and dismisses the dialog.
        textDialog.findViewById(R.id.btnAdd).performClick();
        assertTrue(activity.textStickerView.getCurrentSticker() instanceof TextSticker);
        assertTrue(!textDialog.isShowing());

        // A horizontal plus a vertical flip turn the whole image 180 degrees.
        activity.flipHorizontalButton.performClick();
        activity.flipVerticalButton.performClick();

        Bitmap image = save(activity);
        assertEquals(200, image.getWidth());
        // Both flips: each corner shows the opposite one.
        assertTrue(near(image.getPixel(5, 5), BR));
        assertTrue(near(image.getPixel(194, 5), BL));
        assertTrue(near(image.getPixel(5, 144), TR));
        assertTrue(near(image.getPixel(194, 144), TL));
        // More than 1000 emoji-coloured pixels show that the drawable sticker was drawn into the
        // saved file.
        assertTrue(count(image, c -> near(c, emoji)) > 1000);
        // Magenta text: the only pixels with much red and much blue.
        assertTrue(count(image, c -> Color.red(c) > 150 && Color.blue(c) > 120) > 20);
    }

    @Test
    public void aStickerAddedBeforeAFilterIsSavedWholeAtTheFrameSize() throws Exception {
        EditActivity activity = open();
        activity.stickerButton.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 10, 10);
        int emoji = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.emoji_11)).getBitmap().getPixel(24, 24);
        // Lets the sticker view lay out and draw before the frame is captured below.
        ShadowLooper.idleMainLooper();
        int width = activity.mainFrame.getWidth(), height = activity.mainFrame.getHeight();
        Bitmap before = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the frame as it looks on screen gives the sticker's pixel count before any
        // filter.
        activity.mainFrame.draw(new Canvas(before));
        int stickerPixels = count(before, c -> near(c, emoji));

        activity.effectButton.performClick();
        // Filter 3 is applied after the sticker already exists.
        clickItem(activity.instaFilterList, 3);
        ShadowLooper.idleMainLooper();
        Bitmap image = save(activity);
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        // At least 90% of the sticker's pixels must keep their colour in the output, using integer
        // maths. For example, 2000 pixels before requires more than 1800 after.
        assertTrue(count(image, c -> near(c, emoji)) > stickerPixels * 9 / 10);
    }

    /** Done → unlock dialog → (reward ad fails) → saves; checks the JPEG, its scan broadcast and Share; returns the picture. */
    private static Bitmap save(EditActivity activity) throws Exception {
        activity.doneButton.performClick();
        androidx.appcompat.app.AlertDialog unlock = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the save up to 50 rounds of idling plus 20 ms of sleep to finish the activity, and
        // stops early once it does.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(MyHelperClass.shareUri);
        // The file lands in the app_name folder under TEMP_FOLDER_NAME, so that static must point
        // into this test's storage.
        assertEquals(new File(MyHelperClass.TEMP_FOLDER_NAME, MyHelperClass.app_name), saved.getParentFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The most recent broadcast must name the saved file.
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Depth-first in child order. Returns the first EditText found, or null when the tree has
     * none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            EditText found = child instanceof ViewGroup ? findEditText((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }
}
