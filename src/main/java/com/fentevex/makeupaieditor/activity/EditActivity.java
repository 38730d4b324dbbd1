/*
 * Shows the image held in MyHelperClass.makeup_edit_bmap and lets the user edit it with a strip of
 * filter thumbnails, horizontal and vertical flips, emoji stickers picked from a dialog, and text
 * stickers built in a second dialog. Everything is drawn inside mainFrame: displayImage carries
 * the filtered, flipped picture, and textStickerView layers the stickers over it. Text options
 * travel through the static AppConst fields, which the text dialog, onFontClick and onColorPicked
 * fill and addTextSticker reads and then resets. On done, the activity may first gate the save
 * behind a rewarded video. It then renders mainFrame to a bitmap, writes it as a JPEG and opens
 * ShareActivity. onCreate must find the views before any helper that touches them runs.
 */
package com.fentevex.makeupaieditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.adapter.StickerAdapter;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.admobads.TemplateView;
import com.fentevex.makeupaieditor.admobads.UnlockButton;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.PublicMethod;
import com.fentevex.makeupaieditor.instafilter.FilterPack;
import com.fentevex.makeupaieditor.instafilter.InstaFilterAdapter;
import com.fentevex.makeupaieditor.jasonHelper.StickerResponse;
import com.fentevex.makeupaieditor.makeupFunction.ColorsDialog;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.fentevex.makeupaieditor.textsticker.AppConst;
import com.fentevex.makeupaieditor.textsticker.DrawableSticker;
import com.fentevex.makeupaieditor.textsticker.FontClick;
import com.fentevex.makeupaieditor.textsticker.FontsAdapter;
import com.fentevex.makeupaieditor.textsticker.Sticker;
import com.fentevex.makeupaieditor.textsticker.TextSticker;
import com.fentevex.makeupaieditor.textsticker.TextStickerView;
import com.fentevex.makeupaieditor.utils.OnTouch;
import com.fentevex.makeupaieditor.views.CircleView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.card.MaterialCardView;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the FontClick listener for the font grid in the text dialog, so FontsAdapter
 * reports taps through onFontClick.
 */
public class EditActivity extends AppCompatActivity implements FontClick {

    /**
     * dialogSticker is built once in setSticker and reused on every sticker tap. dialogText is
     * rebuilt each time showTextDialog runs.
     */
    private Dialog dialogSticker, dialogText;
    public TemplateView adView;
    public AdmobAds admobAds;

    public RecyclerView instaFilterList;
    public CircleView pickColorView;
    public EditText textInput;

    public GridView stickerGrid;

    /**
     * Both are true while the image is unflipped. Each is toggled only by its own flip button, so
     * the two axes are tracked independently.
     */
    private boolean notFlippedHorizontally = true, notFlippedVertically = true;
    public LinearLayout effectButton, stickerButton, textButton, flipHorizontalButton, flipVerticalButton, instaFilterLayout;
    public FrameLayout mainFrame;
    public ImageView backButton, doneButton;
    public ImageView displayImage;
    public TextStickerView textStickerView;

    public AppPref appPref;

    /**
     * Indexed by the position that onFontClick receives, in the order FontsAdapter lists them.
     * Entry 0 means the default typeface: onFontClick returns before reading it, so it is never
     * loaded as an asset. The others are loaded from the assets "fonts/" folder.
     */
    private final String[] fonts = {"", "font1.ttf", "font3.TTF", "font4.ttf", "font5.otf", "font7.ttf", "font8.ttf", "font9.otf", "font10.ttf", "font12.TTF", "font13.ttf", "font14.ttf", "font15.otf", "font16.ttf", "font17.ttf", "font18.otf", "font19.ttf", "font20.otf", "font21.ttf", "font22.ttf", "font23.otf", "font24.otf", "font25.ttf", "font29.otf", "font30.otf"};
    /**
     * The single OnTouch callback hides the sticker control icons. Every toolbar action calls it
     * first, and so does a touch on the frame, so borders do not stay on screen or get drawn into
     * the saved bitmap.
     */
    private final OnTouch onTouch = () -> {
        removeDrawableStickerBorder();
        removeTextStickerBorder();
    };

    public ArrayList<StickerResponse.Datum> stickerData = new ArrayList<>();

    /**
     * Drawable resource ids in grid order, so a grid position is also an index here. It is filled
     * by setArrayListForSticker; a second call would append the same ids again.
     */
    private final ArrayList<Integer> stickerList = new ArrayList<>();

    //For Text Sticker
    private void showTextDialog() {
        // A new dialog is built on every call. pickColorView and textInput are reassigned to its
        // views, and onColorPicked and onFontClick write to whichever dialog was opened last.
        dialogText = new Dialog(this, R.style.MyBottomSheetDialogTheme);
        dialogText.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogText.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogText.setContentView(R.layout.dialog_add_text);
        dialogText.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView closeImage = dialogText.findViewById(R.id.imgClose);
        RecyclerView fontRecycler = dialogText.findViewById(R.id.rvFontStyle);
        pickColorView = dialogText.findViewById(R.id.tvPickColor);
        MaterialCardView addButton = dialogText.findViewById(R.id.btnAdd);
        textInput = dialogText.findViewById(R.id.etText);

        // With cancel disabled, the back key does not close the dialog. Only the close icon or a
        // successful Add dismisses it.
        dialogText.setCancelable(false);

        fontRecycler.setLayoutManager(new GridLayoutManager(EditActivity.this, 3));
        // Passing this activity as the FontClick makes each font tap land in onFontClick, which
        // updates textInput and AppConst.typeface.
        fontRecycler.setAdapter(new FontsAdapter(EditActivity.this, fonts, EditActivity.this));

        // The picker's Select button routes to onColorPicked, which colors this dialog's input and
        // preview circle.
        pickColorView.setOnClickListener(view -> openColorPickerDialog());

        closeImage.setOnClickListener(view -> dialogText.dismiss());

        addButton.setOnClickListener(view -> {
            try {
                // Input of only spaces counts as empty.
                if (textInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EditActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    // AppConst.text must be set before addTextSticker runs, because that method
                    // reads the text from AppConst rather than from the dialog.
                    AppConst.text = textInput.getText().toString().trim();
                    addTextSticker();
                    dialogText.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialogText.show();
    }

    //For Drawable sticker Api Call
    private void stickerApiCall() {
        PublicMethod.PleaseWaitShow(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("acc-key", appPref.getSession());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<StickerResponse> call = apiInterface.STICKER_RESPONSE_CALL(map);
        call.enqueue(new Callback<StickerResponse>() {
            @Override
            public void onResponse(Call<StickerResponse> call, Response<StickerResponse> response) {
                PublicMethod.dismissDialog();

                if (response.isSuccessful() && response.body() != null) {
                    StickerResponse stickerResponse = response.body();
                    if (stickerResponse.status.equals("true")) {

                        stickerGrid.setOnItemClickListener((adapterView, view, position, id) -> {
                            String path = stickerData.get(position).pathimg + stickerData.get(position).image;
                            BitmapDrawable drawable = new BitmapDrawable(path);
                            addDrawableSticker(drawable);
                            dialogSticker.dismiss();
                        });
                    } else {
                        Toast.makeText(EditActivity.this, stickerResponse.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<StickerResponse> call, Throwable t) {
                PublicMethod.dismissDialog();
                Toast.makeText(EditActivity.this, "StickerResponse Failed Api call", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //For Drawable Sticker
    private void addDrawableSticker(Drawable drawable) {
        // The new sticker is wrapped in a DrawableSticker and handed to textStickerView, which
        // holds text and picture stickers together. Showing the control icons leaves the fresh
        // sticker ready to move or resize.
        textStickerView.addSticker(new DrawableSticker(drawable));
        textStickerView.showControlIcons(true);
    }

    //For Sticker
    private void initTextStickerView() {

        // A tap on the sticker view unlocks it, so stickers become editable again after a lock.
        textStickerView.setOnClickListener(view -> textStickerView.setLocked(false));

        textStickerView.setOnStickerOperationListener(new TextStickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Any clicked sticker gets its control icons back. Text stickers are also passed
                // to replace and redrawn at once.
                textStickerView.showControlIcons(true);
                if (sticker instanceof TextSticker) {
                    textStickerView.replace(sticker);
                    textStickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.e("Sticker", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }
        });
    }


    /**
     * Must run right after setContentView. Every other helper in onCreate reads these fields, and
     * they stay null until this runs.
     */
    private void initView() {
        doneButton = findViewById(R.id.imgDone);
        backButton = findViewById(R.id.backBtn);
        mainFrame = findViewById(R.id.main_frm);
        effectButton = findViewById(R.id.effect);
        stickerButton = findViewById(R.id.sticker_btn);
        textButton = findViewById(R.id.text_btn);
        flipHorizontalButton = findViewById(R.id.image_flip);
        flipVerticalButton = findViewById(R.id.image_flip2);
        instaFilterLayout = findViewById(R.id.layoutInstaFilter);
        displayImage = findViewById(R.id.display_image);
        textStickerView = findViewById(R.id.text_sticker_view);
        instaFilterList = findViewById(R.id.rvInstaFilter);
        adView = findViewById(R.id.ad_view);
    }

    private void loadAds() {
        // admobAds must already exist. onCreate creates it before calling this.
        admobAds.nativeAdsLoadSingle(adView);
    }

    private void openColorPickerDialog() {
        // Starts at white, which matches the color AppConst.color is reset to after each text
        // sticker.
        ColorPickerDialogBuilder
                .with(EditActivity.this)
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(ColorsDialog.INSTANCE)
                .setPositiveButton("Select", this::onColorPicked)
                .setNegativeButton("cancel", ColorsDialog.INSTANCE)
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.darkGreen))
                .build()
                .show();
    }

    //For Sticker
    private void setArrayListForSticker() {
        // 110 ids in total. Their order sets which emoji each grid cell shows and which one a tap
        // adds.
        stickerList.add(R.drawable.emoji_1);
        stickerList.add(R.drawable.emoji_2);
        stickerList.add(R.drawable.emoji_3);
        stickerList.add(R.drawable.emoji_4);
        stickerList.add(R.drawable.emoji_5);
        stickerList.add(R.drawable.emoji_6);
        stickerList.add(R.drawable.emoji_7);
        stickerList.add(R.drawable.emoji_8);
        stickerList.add(R.drawable.emoji_9);
        stickerList.add(R.drawable.emoji_10);
        stickerList.add(R.drawable.emoji_11);
        stickerList.add(R.drawable.emoji_12);
        stickerList.add(R.drawable.emoji_13);
        stickerList.add(R.drawable.emoji_14);
        stickerList.add(R.drawable.emoji_15);
        stickerList.add(R.drawable.emoji_16);
        stickerList.add(R.drawable.emoji_17);
        stickerList.add(R.drawable.emoji_18);
        stickerList.add(R.drawable.emoji_19);
        stickerList.add(R.drawable.emoji_20);
        stickerList.add(R.drawable.emoji_21);
        stickerList.add(R.drawable.emoji_22);
        stickerList.add(R.drawable.emoji_23);
        stickerList.add(R.drawable.emoji_24);
        stickerList.add(R.drawable.emoji_25);
        stickerList.add(R.drawable.emoji_26);
        stickerList.add(R.drawable.emoji_27);
        stickerList.add(R.drawable.emoji_28);
        stickerList.add(R.drawable.emoji_29);
        stickerList.add(R.drawable.emoji_30);
        stickerList.add(R.drawable.emoji_31);
        stickerList.add(R.drawable.emoji_32);
        stickerList.add(R.drawable.emoji_33);
        stickerList.add(R.drawable.emoji_34);
        stickerList.add(R.drawable.emoji_35);
        stickerList.add(R.drawable.emoji_36);
        stickerList.add(R.drawable.emoji_37);
        stickerList.add(R.drawable.emoji_38);
        stickerList.add(R.drawable.emoji_39);
        stickerList.add(R.drawable.emoji_40);
        stickerList.add(R.drawable.emoji_41);
        stickerList.add(R.drawable.emoji_42);
        stickerList.add(R.drawable.emoji_43);
        stickerList.add(R.drawable.emoji_44);
        stickerList.add(R.drawable.emoji_45);
        stickerList.add(R.drawable.emoji_46);
        stickerList.add(R.drawable.emoji_47);
        stickerList.add(R.drawable.emoji_48);
        stickerList.add(R.drawable.emoji_49);
        stickerList.add(R.drawable.emoji_50);
        stickerList.add(R.drawable.emoji_51);
        stickerList.add(R.drawable.emoji_52);
        stickerList.add(R.drawable.emoji_53);
        stickerList.add(R.drawable.emoji_54);
        stickerList.add(R.drawable.emoji_55);
        stickerList.add(R.drawable.emoji_56);
        stickerList.add(R.drawable.emoji_57);
        stickerList.add(R.drawable.emoji_58);
        stickerList.add(R.drawable.emoji_59);
        stickerList.add(R.drawable.emoji_60);
        stickerList.add(R.drawable.emoji_61);
        stickerList.add(R.drawable.emoji_62);
        stickerList.add(R.drawable.emoji_63);
        stickerList.add(R.drawable.emoji_64);
        stickerList.add(R.drawable.emoji_65);
        stickerList.add(R.drawable.emoji_66);
        stickerList.add(R.drawable.emoji_67);
        stickerList.add(R.drawable.emoji_68);
        stickerList.add(R.drawable.emoji_69);
        stickerList.add(R.drawable.emoji_70);
        stickerList.add(R.drawable.emoji_71);
        stickerList.add(R.drawable.emoji_72);
        stickerList.add(R.drawable.emoji_73);
        stickerList.add(R.drawable.emoji_74);
        stickerList.add(R.drawable.emoji_75);
        stickerList.add(R.drawable.emoji_76);
        stickerList.add(R.drawable.emoji_77);
        stickerList.add(R.drawable.emoji_78);
        stickerList.add(R.drawable.emoji_79);
        stickerList.add(R.drawable.emoji_80);
        stickerList.add(R.drawable.emoji_91);
        stickerList.add(R.drawable.emoji_92);
        stickerList.add(R.drawable.emoji_93);
        stickerList.add(R.drawable.emoji_94);
        stickerList.add(R.drawable.emoji_95);
        stickerList.add(R.drawable.emoji_96);
        stickerList.add(R.drawable.emoji_97);
        stickerList.add(R.drawable.emoji_98);
        stickerList.add(R.drawable.emoji_99);
        stickerList.add(R.drawable.emoji_100);
        stickerList.add(R.drawable.emoji_101);
        stickerList.add(R.drawable.emoji_102);
        stickerList.add(R.drawable.emoji_103);
        stickerList.add(R.drawable.emoji_104);
        stickerList.add(R.drawable.emoji_105);
        stickerList.add(R.drawable.emoji_106);
        stickerList.add(R.drawable.emoji_107);
        stickerList.add(R.drawable.emoji_108);
        stickerList.add(R.drawable.emoji_109);
        stickerList.add(R.drawable.emoji_110);
        stickerList.add(R.drawable.emoji_111);
        stickerList.add(R.drawable.emoji_112);
        stickerList.add(R.drawable.emoji_113);
        stickerList.add(R.drawable.emoji_114);
        stickerList.add(R.drawable.emoji_115);
        stickerList.add(R.drawable.emoji_116);
        stickerList.add(R.drawable.emoji_117);
        stickerList.add(R.drawable.emoji_118);
        stickerList.add(R.drawable.emoji_119);
        stickerList.add(R.drawable.emoji_120);
    }

    private void setInstaEffect() {

        // The native image-processing library has to be loaded before any Filter from the filter
        // pack processes a bitmap, including the thumbnail pass below.
        System.loadLibrary("NativeImageProcessor");
        instaFilterList.setHasFixedSize(true);
        // ThumbnailsManager keeps its thumbnails in static state. Clearing it first stops
        // thumbnails from an earlier launch of this screen from piling up in the strip.
        ThumbnailsManager.clearThumbs();
        ArrayList<ThumbnailItem> filterItems = new ArrayList<>();
        filterItems.clear();

        // One thumbnail per filter, all based on the same source bitmap. processThumbs then
        // renders each filter onto it, and the adapter positions follow the filter pack order.
        for (Filter filter : FilterPack.getFilterPack(EditActivity.this)) {
            ThumbnailItem thumbnailItem = new ThumbnailItem();
            thumbnailItem.image = MyHelperClass.makeup_edit_bmap;
            thumbnailItem.filter = filter;
            ThumbnailsManager.addThumb(thumbnailItem);
        }

        filterItems.addAll(ThumbnailsManager.processThumbs(EditActivity.this));
        InstaFilterAdapter filterAdapter = new InstaFilterAdapter(EditActivity.this, filterItems, (filter, position) -> {
            // Position 0 restores the untouched source bitmap, so the first thumbnail acts as "no
            // filter".
            if (position == 0) {
                try {
                    displayImage.setImageBitmap(MyHelperClass.makeup_edit_bmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The filter runs on a fresh mutable ARGB_8888 copy. Each pick therefore starts
                // again from makeup_edit_bmap, and choosing a second filter replaces the first
                // instead of stacking on it.
                displayImage.setImageBitmap(filter.processFilter(MyHelperClass.makeup_edit_bmap.copy(Bitmap.Config.ARGB_8888, true)));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        instaFilterList.setLayoutManager(layoutManager);
        instaFilterList.setItemAnimator(new DefaultItemAnimator());
        instaFilterList.setAdapter(filterAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOnClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a rewarded video is available, saving waits for the unlock dialog and the
                // video. Otherwise the image is saved right away.
                if (admobAds.checkRewardVideoAvailable()) {
                    UnlockButton.unlockSet(EditActivity.this, new UnlockButton.UnlockButtonListener() {
                        @Override
                        public void unlock() {
                            PublicMethod.PleaseWaitShow(EditActivity.this);
                            admobAds.loadRewardVideoAds(new AdmobAds.LoadAdsListener() {
                                @Override
                                public void fail(String error) {
                                    // If the video fails to load, the save still goes ahead, so
                                    // the user is not blocked by an ad error.
                                    PublicMethod.dismissDialog();
                                    saveNshare();
                                }

                                @Override
                                public void loaded() {
                                    PublicMethod.dismissDialog();
                                }
                            }, new AdmobAds.ActionListener() {
                                @Override
                                public void action(AdmobAds.rewardStatus status) {
                                    // Only a finished video triggers the save. Other reward
                                    // statuses leave the user on this screen.
                                    if (status.equals(AdmobAds.rewardStatus.REWARD_VIDEO_DONE)) {
                                        saveNshare();
                                    }
                                }
                            }, EditActivity.this);
                        }
                    });

                } else {
                    saveNshare();
                }
            }

            // Borders are hidden and the filter strip is closed before capture, because
            // saveFinalImage renders whatever mainFrame shows at that moment.
            private void saveNshare() {
                onTouch.removeBorder();
                instaFilterLayout.setVisibility(View.GONE);
                saveFinalImage();
            }
        });

        mainFrame.setOnTouchListener((v, event) -> {
            onTouch.removeBorder();
            // Returning false leaves the touch unconsumed, so it still reaches the frame's normal
            // handling after the borders are cleared.
            return false;
        });

        effectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTouch.removeBorder();
                // The effect button toggles the filter strip. The other buttons below only ever
                // hide it.
                instaFilterLayout.setVisibility(instaFilterLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                instaFilterLayout.setVisibility(View.GONE);
                // This reuses the dialog built once in setSticker. That is why setSticker must run
                // in onCreate before any tap.
                dialogSticker.show();
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                instaFilterLayout.setVisibility(View.GONE);
                showTextDialog();
            }
        });

        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                instaFilterLayout.setVisibility(View.GONE);
                // notFlippedHorizontally is true while the image is unflipped. 180 degrees about Y
                // mirrors it left to right; 360 is a full turn and looks the same as 0.
                if (notFlippedHorizontally) {
                    displayImage.setRotationY(180f);
                    notFlippedHorizontally = false;
                } else {
                    displayImage.setRotationY(360f);
                    notFlippedHorizontally = true;
                }
            }
        });

        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                instaFilterLayout.setVisibility(View.GONE);
                // The same toggle about X mirrors the image top to bottom; notFlippedVertically
                // tracks it separately.
                if (notFlippedVertically) {
                    displayImage.setRotationX(180f);
                    notFlippedVertically = false;
                } else {
                    displayImage.setRotationX(360f);
                    notFlippedVertically = true;
                }
            }
        });
    }


    //For Drawable Sticker
    private void setSticker() {
        setArrayListForSticker();

        // Built once and kept. Because it is not cancelable, only the close icon or a sticker pick
        // closes it.
        dialogSticker = new Dialog(this, R.style.MyBottomSheetDialogTheme);
        dialogSticker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSticker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSticker.setContentView(R.layout.dialog_sticker);
        dialogSticker.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView closeImage = dialogSticker.findViewById(R.id.imgClose);
        stickerGrid = dialogSticker.findViewById(R.id.gridStickerList);

        dialogSticker.setCancelable(false);

        setStickerAdapter();
        closeImage.setOnClickListener(view -> dialogSticker.dismiss());
    }

    //For Drawable Sticker
    private void setStickerAdapter() {
        StickerAdapter stickerAdapter = new StickerAdapter(EditActivity.this, stickerList);
        stickerGrid.setAdapter(stickerAdapter);
        // The grid position indexes stickerList directly. The drawable is loaded from that
        // resource id and added as a sticker, then the dialog closes.
        stickerGrid.setOnItemClickListener((adapterView, view, position, id) -> {
            addDrawableSticker(ContextCompat.getDrawable(getApplicationContext(), stickerList.get(position)));
            dialogSticker.dismiss();
        });
    }

    //For Text Sticker
    public void onColorPicked(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        // Three places are updated: the input preview, AppConst.color for the next addTextSticker,
        // and the paint of the circle preview. textInput and pickColorView are set, because the
        // picker is opened only from the text dialog.
        textInput.setTextColor(selectedColor);
        AppConst.color = selectedColor;
        pickColorView.paint.setColor(selectedColor);
    }

    public void addTextSticker() {
        // The sticker is drawn over a transparent background drawable. Its text, color and
        // typeface come from AppConst, and resizeText fits it to that text.
        TextSticker sticker = new TextSticker(EditActivity.this);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(AppConst.text);
        sticker.setTextColor(AppConst.color);
        sticker.setTypeface(AppConst.typeface);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();

        // The view is unlocked before adding so that the new text sticker can be dragged straight
        // away.
        textStickerView.setLocked(false);
        textStickerView.addSticker(sticker);
        textStickerView.showControlIcons(true);

        // AppConst is shared static state, so it is reset after each sticker and the next one
        // starts from defaults. White is also the color AppConst starts with.
        AppConst.text = "";
        AppConst.color = Color.WHITE;
        AppConst.typeface = null;
    }

    public Bitmap getBitmap(View view) {
        // The bitmap is as large as the view, so the view must already be laid out. A zero width
        // or height makes createBitmap throw, and saveFinalImage catches that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view onto the canvas renders its whole child tree, so the saved image
        // includes the filtered picture, its flips and every sticker.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // appPref must come before admobAds, which is built with the stored remove-ads status.
        appPref = new AppPref(EditActivity.this);
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());

        initView();
        loadAds();
        setOnClick();
        // Relies on MyHelperClass.makeup_edit_bmap already holding the image. This class only
        // reads it, and setInstaEffect on the next line also builds every thumbnail from it.
        displayImage.setImageBitmap(MyHelperClass.makeup_edit_bmap);
        setInstaEffect();

        //For Text Sticker
        textStickerView.configDefaultIcons();
        // A transparent background keeps displayImage visible beneath the sticker layer.
        textStickerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        textStickerView.setLocked(false);
        textStickerView.setConstrained(true);

        //For Drawable Sticker
        setSticker();

        //For Sticker
        initTextStickerView();
    }

    @Override
    public void onFontClick(int position) {
        // Position 0 clears the typeface on both the preview and AppConst, so addTextSticker uses
        // the default font.
        if (position == 0) {
            textInput.setTypeface(null);
            AppConst.typeface = null;
            return;
        }

        // The asset path is built from the list entry. For example, position 2 gives
        // "fonts/font3.TTF", and the result is applied to the preview and stored for the next
        // sticker.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[position]);
        textInput.setTypeface(tf);
        AppConst.typeface = tf;
    }

    //For Drawable Border Hide
    public void removeDrawableStickerBorder() {
        // Null-checked because the OnTouch callback can fire before initView has assigned
        // textStickerView.
        if (textStickerView != null)
            textStickerView.showControlIcons(false);
    }

    //For  Sticker Border Hide
    public void removeTextStickerBorder() {
        textStickerView.showControlIcons(false);
    }

    public static void ignoreDialogClick(DialogInterface dialogInterface, int which) {
    }

    public void saveFinalImage() {
        try {
            // The bitmap is kept in a static field as well as saved, so later screens can read it
            // without decoding the file again.
            MyHelperClass.finalBitmap = getBitmap(mainFrame);
            saveImage(MyHelperClass.finalBitmap);
            Intent intent = new Intent(EditActivity.this, ShareActivity.class);
            startActivity(intent);
            // Finishing removes the editor from the back stack, so going back from ShareActivity
            // does not return to this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveImage(Bitmap bitmap) {
        // Images go in a folder under external storage at Android/media/<package name>/<app name>.
        // mkdirs creates any missing levels and returns false without error if they already exist.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/media/" + getPackageName() + "/" + MyHelperClass.app_name + "/");
        folder.mkdirs();
        // The name has second precision, such as "yyyyMMdd_HHmmss" plus ".jpeg". Two saves within
        // the same second get the same name, and the second overwrites the first.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String filename = format.format(date) + ".jpeg";
        File imageFile = new File(folder, filename);
        File sameFile = new File(imageFile.getPath());
        sameFile.renameTo(imageFile);
        String url = "file://" + MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.app_name + "/" + filename;
        // The share path is stored statically as a string built from TEMP_FOLDER_NAME and the file
        // name.
        MyHelperClass.shareUri = MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.app_name + "/" + filename;
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // JPEG at quality 100. Transparent pixels in the rendered frame lose their alpha,
            // because JPEG has no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media-scan broadcast asks the system to index the new file, so it appears in
            // gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            // A failed write only logs the stack trace. saveFinalImage still goes on to open
            // ShareActivity afterwards.
            e.printStackTrace();
        }
    }
}
