/*
 * MainActivity is the home screen. It reads the saved remove-ads and login state, wires the drawer
 * and the cards, and sets up the remove-ads button for the current account. The Start and My
 * Photos cards first try an interstitial and only move on from whichever ad callback ends it: load
 * failure, dismissal or failure to show. An image comes from the camera (request 123) or the
 * gallery (request 456). onActivityResult stores its location in MyHelperClass.imageUri and opens
 * CropActivity. The static _activity and _context fields let the anonymous callbacks reach the
 * latest instance.
 */
package com.fentevex.makeupaieditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.Constant;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.purchase.InAppPurchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Both are reassigned in every onCreate, so they always point at the most recently created
     * MainActivity, which the ad and billing callbacks use as their context.
     */
    public static AppCompatActivity _activity;
    public static Context _context;

    public LinearLayout removeAdsButton, aboutButton, moreAppsButton, logoutButton, termsButton;
    public LinearLayout shareAppsButton, rateUsButton, privacyButton;
    public ImageView menuBtn;
    public DrawerLayout drawerLayout;

    public AppPref appPref;
    public AdmobAds admobAds;
    public InAppPurchase inAppPurchase;
    public MaterialCardView startCard, myPhotosCard;
    private Uri fileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        _activity = this;
        _context = this;

        appPref = new AppPref(this);
        // The ads helper is told once, at creation, whether remove-ads was bought. A purchase made
        // later in this screen does not change this instance.
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());

        // initView must run first, because setOnClick and inAppLoginConfig dereference the view
        // fields it fills and would throw NullPointerException on null views.
        initView();
        setOnClick();
        inAppLoginConfig();
    }

    /**
     * Deletes each entry directly inside the temp folder and ignores each delete result. If the
     * folder is missing, listFiles returns null and the loop throws NullPointerException, which
     * the catch swallows, so nothing happens. Non-empty subfolders survive because File.delete
     * only removes empty directories.
     */
    private void clearTempImages () {
        try {
            File tempFiles [] = new File(MyHelperClass.TEMP_FOLDER_NAME).listFiles();
            for (File f : tempFiles) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only builds a path; no file is written here, and the camera app writes it later. The crop
     * subfolder is created if absent. The name follows IMG_yyyyMMdd_HHmmss.jpg, so a capture at
     * 14:05:09 ends in _140509.jpg, and two captures in the same second get the same name.
     */
    private File createImageFile() {
        File root = new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.crop_folder_name + "/");
        if (!root.exists()) {
            root.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = new File(MyHelperClass.TEMP_FOLDER_NAME, "IMG_" + timeStamp + ".jpg");
        fileUri = Uri.fromFile(image);
        return image;
    }

    /**
     * Three states. Logged out: logout is hidden and remove-ads leads to sign-up. Logged in and
     * already bought: remove-ads only shows a toast. Logged in and not bought: billing is set up
     * and later takes over the button's listener.
     */
    private void inAppLoginConfig() {
        if (!appPref.isLogin()) {
            logoutButton.setVisibility(View.GONE);
            removeAdsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(MainActivity.this, "After Login Try Again...",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this,SignUpActivity.class));
                    finish();
                }
            });
        }
        // When logged out, neither branch below runs, so the sign-up listener set above stays in
        // place.
        if (appPref.getRemoveAdsStatus() && appPref.isLogin()) {
            removeAdsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(MainActivity.this, "You are already buy, Remove ads!", Toast.LENGTH_LONG).show();
                }
            });
        } else if (!appPref.getRemoveAdsStatus() && appPref.isLogin()) {
            Intent intent = getIntent();
            if (intent != null) {
                String on = intent.getStringExtra("ON");
                // A launch extra "ON" equal to Constant.ON[2] asks for the purchase flow to start
                // as soon as SKU details arrive, without a tap.
                if (on != null && on.equals(Constant.ON[2])) {
                    initInAppPurchase("click");
                }
            }
            initInAppPurchase(null);
        }
    }

    // A non-null onClick starts the purchase flow as soon as the SKU details arrive.
    private void initInAppPurchase(String onClick) {
        // Every outcome is reported through purchaseOKApi with a status word: "Cancel", "Fail" or
        // "Complete". purchaseOK prefixes the order id, so order id X is sent as "F=X", while
        // purchaseDone sends X unchanged.
        inAppPurchase = new InAppPurchase(this, this);
        inAppPurchase.setHandlePurchase(new InAppPurchase.HandlePurchase() {
            @Override
            public void purchaseCANCEL(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                Toast.makeText(_context, "Cancel! Plan Buy Canceled", Toast.LENGTH_LONG).show();
                inAppPurchase.purchaseOKApi("Cancel", _context, "");
            }

            @Override
            public void purchaseERROR(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                Toast.makeText(_context, "Fail! Plan Buy In Error", Toast.LENGTH_LONG).show();
                inAppPurchase.purchaseOKApi("Fail", _context, "");
            }

            @Override
            public void purchaseOK(@NonNull BillingResult billingResult, @Nullable Purchase purchase) {
                Toast.makeText(_context, "Success! Plan Buy Successfully", Toast.LENGTH_LONG).show();
                inAppPurchase.purchaseOKApi("Complete", _context, "F=" + purchase.getOrderId());
            }

            @Override
            public void purchaseDone(@NonNull BillingResult billingResult, @Nullable Purchase purchase) {
                Toast.makeText(_context, "Success! Plan Buy Successfully", Toast.LENGTH_LONG).show();
                inAppPurchase.purchaseOKApi("Complete", _context, purchase.getOrderId());
            }
        });
        // This product id is the one whose SKU details the Billing callback below waits for.
        inAppPurchase.setSkuItemName("makeupai_ads_remove_one_month");
        inAppPurchase.setBilling(new InAppPurchase.Billing() {
            @Override
            public void skuResponse(BillingResult billingResult, List<SkuDetails> list) {
                // The billingResult and the SKU list are not inspected, so the button is bound (or
                // clicked) whenever this callback fires. Passing removeAdsButton makes the direct
                // call look like a tap on that button.
                if (onClick != null) {
                    inAppPurchase.getOnClickListener().onClick(removeAdsButton);
                    Log.e("DEBUG Code", "Call Direct remove ads!");
                } else {
                    removeAdsButton.setOnClickListener(inAppPurchase.getOnClickListener());
                }
            }
        });
        // Started only after both handlers and the product id are set, so any response finds them
        // in place.
        inAppPurchase.startConnection();
    }

    /**
     * Only looks views up in activity_main; each id must exist in that layout or the later
     * setOnClickListener calls throw NullPointerException.
     */
    private void initView() {
        menuBtn = findViewById(R.id.menuBtn);
        drawerLayout = findViewById(R.id.drawer_layout);
        startCard = findViewById(R.id.start);
        myPhotosCard = findViewById(R.id.myPhotos);
        // clicks
        removeAdsButton = findViewById(R.id.remove_ads);
        shareAppsButton = findViewById(R.id.action_shareApps);
        rateUsButton = findViewById(R.id.action_rateUS);
        termsButton = findViewById(R.id.termsCondition);
        privacyButton = findViewById(R.id.privacyPolicy);
        aboutButton = findViewById(R.id.about);
        moreAppsButton = findViewById(R.id.action_moreApps);
        logoutButton = findViewById(R.id.logoutBtn);
    }

    /**
     * Delegates to PublicMethod.ShareAppLink with this activity; the View argument is ignored.
     */
    void onShareClick(View view) {
        PublicMethod.ShareAppLink(MainActivity.this);
    }

    /**
     * Opens Constant.ACCOUNT_URL in whatever app handles ACTION_VIEW for it. If none exists,
     * startActivity throws ActivityNotFoundException.
     */
    void onAccountClick(View view) {
        String url = Constant.ACCOUNT_URL;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }



    /**
     * Delegates to PublicMethod.RateUs with this activity; the View argument is ignored.
     */
    void onRateClick(View view) {
        PublicMethod.RateUs(MainActivity.this);
    }

    /**
     * Confirming shows the wait dialog, then an interstitial. loaded only hides the wait dialog,
     * because the logout itself waits until the ad is dismissed. A failed load or a failed show
     * logs out at once, so every path that ends the ad also ends the session. Cancel just closes
     * the dialog.
     */
    void onLogOutClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        Dialog dialog = new Dialog(this, R.style.MyBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.log_out_dialog);
        MaterialButton cancelButton = dialog.findViewById(R.id.cancel_btn);
        MaterialButton logOutButton = dialog.findViewById(R.id.logOut);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PublicMethod.PleaseWaitShow(_context);
                admobAds.showInterstitialBanner(_activity, new AdmobAds.LoadAdsListener() {
                    @Override
                    public void loaded() {
                        PublicMethod.dismissDialog();
                    }

                    @Override
                    public void fail(String error) {
                        PublicMethod.dismissDialog();
                        logOut();
                        Log.e("DEBUG Code", "AdLoad Fail : " + error);
                    }
                }, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        logOut();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        logOut();
                        Log.e("DEBUG Code", "AdLoad onAdFailedToShowFullScreenContent : " + adError.getMessage());
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears the stored login id to an empty string, restarts from SplashActivity and finishes
     * this screen. The toast still shows after finish because it is not tied to the activity's
     * window.
     */
    private void logOut() {
        appPref.setLoginId("");
        Intent splashIntent = new Intent(_activity, SplashActivity.class);
        startActivity(splashIntent);
        finish();
        Toast.makeText(MainActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
    }

    public void openCamera() {

        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = createImageFile();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext()
                    , getPackageName() + ".provider", photoFile));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(cameraIntent, 123);
    }
    /**
     * Opens MyPhotosActivity on the application context and keeps this screen on the stack.
     */
    private void openMyPhotos() {
        startActivity(new Intent(getApplicationContext(), MyPhotosActivity.class));
    }
    /**
     * Both choices clear MyHelperClass.makeup_bmap before leaving, so the crop and edit flow
     * starts without an earlier bitmap. The dialog is dismissed after each launch call returns.
     */
    private void showImageSourceDialog() {
        Dialog dialog = new Dialog(MainActivity.this, R.style.MyBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_gallery_camera);
        ImageView cameraButton = dialog.findViewById(R.id.tvCamera);
        ImageView galleryButton = dialog.findViewById(R.id.tvGallery);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyHelperClass.makeup_bmap = null;
                openCamera();
                dialog.dismiss();
            }
        });
        // ACTION_PICK on the external images collection, wrapped in a chooser. Request code 456
        // routes the answer to the gallery branch of onActivityResult.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyHelperClass.makeup_bmap = null;
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_PICK);

                photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 456);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void setOnClick() {
        // The drawer indicator is disabled, so the toolbar navigation click is handled by hand: it
        // toggles the start drawer, while menuBtn below only opens it.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        actionBarDrawerToggle.syncState();
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Same ad-gated pattern as logout. The image source dialog appears after a failed load, a
        // dismissed ad or a failed show. A loaded ad only hides the wait dialog, leaving the next
        // step to the dismissal callback.
        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PublicMethod.PleaseWaitShow(_context);
                admobAds.showInterstitialBanner(_activity, new AdmobAds.LoadAdsListener() {
                    @Override
                    public void loaded() {
                        PublicMethod.dismissDialog();
                    }

                    @Override
                    public void fail(String error) {
                        PublicMethod.dismissDialog();
                        showImageSourceDialog();
                        Log.e("DEBUG Code", "AdLoad Fail : " + error);
                    }
                }, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        showImageSourceDialog();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        showImageSourceDialog();
                        Log.e("DEBUG Code", "AdLoad onAdFailedToShowFullScreenContent : " + adError.getMessage());
                    }
                });
            }
        });
        // Identical gating, but each path ends in openMyPhotos instead of the image source dialog.
        myPhotosCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicMethod.PleaseWaitShow(_context);
                admobAds.showInterstitialBanner(_activity, new AdmobAds.LoadAdsListener() {
                    @Override
                    public void loaded() {
                        PublicMethod.dismissDialog();
                    }

                    @Override
                    public void fail(String error) {
                        PublicMethod.dismissDialog();
                        openMyPhotos();
                        Log.e("DEBUG Code", "AdLoad Fail : " + error);
                    }
                }, new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        openMyPhotos();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        openMyPhotos();
                        Log.e("DEBUG Code", "AdLoad onAdFailedToShowFullScreenContent : " + adError.getMessage());
                    }
                });
            }
        });
        // Share, more apps, rate and logout go through MainClickDispatcher, each with its own
        // index from 0 to 3 and this activity.
        shareAppsButton.setOnClickListener(new MainClickDispatcher(this, 0));
        moreAppsButton.setOnClickListener(new MainClickDispatcher(this, 1));
        rateUsButton.setOnClickListener(new MainClickDispatcher(this, 2));

        // Privacy, terms and about all open WabViewActivity; only the title and the pageID string
        // ("4", "5", "6") differ.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wabIntent = new Intent(MainActivity.this, WabViewActivity.class);
                wabIntent.putExtra("pageTitle", "Privacy Policy");
                wabIntent.putExtra("pageID", "4");
                startActivity(wabIntent);
            }
        });

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wabIntent = new Intent(MainActivity.this, WabViewActivity.class);
                wabIntent.putExtra("pageTitle", "Term Condition");
                wabIntent.putExtra("pageID", "5");
                startActivity(wabIntent);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wabIntent = new Intent(MainActivity.this, WabViewActivity.class);
                wabIntent.putExtra("pageTitle", "About");
                wabIntent.putExtra("pageID", "6");
                startActivity(wabIntent);
            }
        });

        logoutButton.setOnClickListener(new MainClickDispatcher(this, 3));
    }

    /**
     * Cancelled or failed results return early for every request code. The Range lint suppression
     * covers getColumnIndex below, which returns -1 when the column is absent.
     */
    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {

            // The camera was given EXTRA_OUTPUT, and with that it may return no data Intent, so
            // the saved fileUri is used instead of data. It is stored as a URI string, for example
            // "file:/…/IMG_….jpg".
            case 123:
                try {
                    MyHelperClass.imageUri = String.valueOf(fileUri);
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Turns the picked content URI into a file path by reading MediaStore's DATA column
            // from the first row. Unlike the camera branch, imageUri here receives a plain path.
            case 456:
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Uri selectedImage = data.getData();

                    // A null data Intent, a null cursor, an empty result or a missing column all
                    // throw inside this try. The catch only prints the stack trace, so
                    // CropActivity is not opened.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn,null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    MyHelperClass.imageUri = cursor.getString(columnIndex);
                    cursor.close();

                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
