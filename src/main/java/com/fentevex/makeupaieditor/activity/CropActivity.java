package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Shows the picked photo (MyHelperClass.imageUri: a file path, or the camera's file:// URI) and on
 * done writes it under TEMP_FOLDER_NAME/crop_folder_name, then opens BeautyActivity on that copy.
 */
public class CropActivity extends AppCompatActivity {
    public ImageView cropImageView, backButton, doneButton;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        backButton = findViewById(R.id.backBtn);
        doneButton = findViewById(R.id.imgDone);

        String path = MyHelperClass.imageUri;
        if (path != null && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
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
    }

    private void saveAndOpenBeauty() {
        File dir = new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.crop_folder_name + "/");
        dir.mkdirs();
        File file = new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
