/*
 * Loads the chosen photo into the crop view and lets the user turn it in 90-degree steps. On done,
 * it writes the cropped bitmap as a JPEG file, records that file's path in
 * MyHelperClass.croshareuri and hands over to BeautyActivity. An image that can't be read closes
 * the screen at once.
 */
package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImageView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Shows the picked photo (MyHelperClass.imageUri: a file path, or the camera's file:// URI) in a
 * crop frame that can be moved, resized and turned; done writes the framed part under
 * TEMP_FOLDER_NAME/crop_folder_name, then opens BeautyActivity on that copy.
 */
public class CropActivity extends AppCompatActivity {
    public CropImageView cropImageView;
    public ImageView backButton, doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        backButton = findViewById(R.id.backBtn);
        doneButton = findViewById(R.id.imgDone);

        Bitmap bitmap = null;
        String path = MyHelperClass.imageUri;
        // A file: URI is turned into its plain path, since FileInputStream takes only file system
        // paths; a plain path passes through unchanged.
        if (path != null && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        // A null or missing path throws inside this try, and a file that isn't an image decodes to
        // null; both end at the not-found exit below.
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        backButton.setOnClickListener(view -> finish());
        doneButton.setOnClickListener(view -> saveAndOpenBeauty());
        findViewById(R.id.layRotateLeft).setOnClickListener(view -> cropImageView.rotateImage(-90));
        findViewById(R.id.layRotateRight).setOnClickListener(view -> cropImageView.rotateImage(90));
    }

    private void saveAndOpenBeauty() {
        // mkdirs does no harm when the folder already exists, and the millisecond timestamp gives
        // each saved crop its own name.
        File dir = new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.crop_folder_name + "/");
        dir.mkdirs();
        File file = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; any exception while writing keeps the user
            // on this screen with a toast.
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        MyHelperClass.croshareuri = file.getAbsolutePath();
        startActivity(new Intent(this, BeautyActivity.class));
        finish();
    }
}
