/*
 * Shows the finished image left in MyHelperClass.finalBitmap and offers ways to send the file at
 * MyHelperClass.shareUri. Three buttons each target one app by package name, one opens the system
 * chooser, and the two cards go to the photo list or back to MainActivity. onCreate sets the
 * layout, creates the ad helper from the stored remove-ads flag, looks up views, wires listeners
 * and loads the native ad in that order, because each step uses what the step before it set.
 */
package com.fentevex.makeupaieditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.admobads.TemplateView;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.google.android.material.card.MaterialCardView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView mainShareImage, whatsappButton, facebookButton, instaButton, moreButton;
    public MaterialCardView homeCard, myPhotoCard;
    /**
     * Copied from the static MyHelperClass.finalBitmap in onCreate. It stays null when nothing was
     * left there, and the preview then keeps its layout default.
     */
    private Bitmap finalBitmap;
    public AdmobAds admobAds;
    public TemplateView adView;

    private void initView() {

        mainShareImage = findViewById(R.id.main_share_image);
        homeCard = findViewById(R.id.imgHome);
        myPhotoCard = findViewById(R.id.myPhoto);
        whatsappButton = findViewById(R.id.ivWhatsapp);
        facebookButton = findViewById(R.id.ivFacebook);
        instaButton = findViewById(R.id.ivInsta);
        moreButton = findViewById(R.id.ivMore);
        adView = findViewById(R.id.ad_view);
    }

    private void loadAds() {
        admobAds.nativeAdsLoadSingle(adView);
    }

    /**
     * The photo card starts MyPhotosActivity and finishes this screen. The other five views share
     * this activity's onClick, which dispatches by view id.
     */
    private void setOnClick() {
        myPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, MyPhotosActivity.class);
                startActivity(intent);
                finish();
            }
        });
        homeCard.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);

    }

    /**
     * Back always starts a new MainActivity and finishes this one, rather than returning to
     * whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        Uri uri;
        Intent intent;
        switch (view.getId()) {

            case R.id.ivInsta:
                // The content Uri uses the authority packageName + ".provider", which has to match
                // a FileProvider declared for the app. Before Android N the extra carries a plain
                // file Uri instead.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(MyHelperClass.shareUri));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(new File(MyHelperClass.shareUri)) : uri);
                try {
                    // setPackage restricts the intent to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught here to show
                    // a toast.
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    return;

                }
            // Same flow as the Instagram case; only the target package and the toast text differ.
            case R.id.ivWhatsapp:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(MyHelperClass.shareUri));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(new File(MyHelperClass.shareUri)) : uri);
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;

                }
            // Same flow again, aimed at the Facebook package.
            case R.id.ivFacebook:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(MyHelperClass.shareUri));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(new File(MyHelperClass.shareUri)) : uri);
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;

                }

            case R.id.ivMore:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Unlike the three cases above, this always sends the FileProvider Uri with no
                // version check, and lets the user pick the target through a chooser.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(MyHelperClass.shareUri)));
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;

            // Reuses the back behaviour, returning to MainActivity.
            case R.id.imgHome:
                onBackPressed();
                return;
        }
        return;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        AppPref appPref = new AppPref(this);
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());
        initView();
        setOnClick();
        loadAds();
        // Read after initView, because mainShareImage has to be looked up before the bitmap can be
        // assigned to it.
        finalBitmap = MyHelperClass.finalBitmap;
        if (finalBitmap != null) {
            mainShareImage.setImageBitmap(finalBitmap);
        }

    }

}
