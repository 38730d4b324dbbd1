/*
 * Builds a gallery of saved images. On creation it scans one folder, built from
 * MyHelperClass.TEMP_FOLDER_NAME and app_name, for paths containing .jpg, .png or .jpeg and adds
 * them to the static imageList. It then either shows the empty-message view or binds a
 * GalleryAdapter to the grid. The adapter receives the same list object, so confirming a delete in
 * the preview dialog also removes the path from imageList, and setGalleryAdapter rechecks the size
 * to switch to the empty view. Sharing goes through a media scan whose callback supplies the
 * content Uri for the send intent.
 */
package com.fentevex.makeupaieditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.admobads.TemplateView;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.makeupFunction.GalleryAdapterDialog;
import com.fentevex.makeupaieditor.makeupFunction.GalleryDialog;
import com.fentevex.makeupaieditor.makeupFunction.MyHelperClass;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

public class MyPhotosActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and is shared by every instance. listAllImages only
     * appends paths not already present, and the adapter's delete removes entries from this same
     * object.
     */
    public static ArrayList<String> imageList = new ArrayList();

    public TextView emptyMessageView;
    public GridView photosGrid;
    public ImageView backButton;
    public AdmobAds admobAds;
    public TemplateView adView;

    /**
     * Views must be looked up before setGalleryAdapter, which toggles emptyMessageView and
     * photosGrid. The folder is scanned first so the list is already filled when that method
     * decides between the grid and the empty message.
     */
    private void initViews() {
        backButton = findViewById(R.id.backBtn);
        emptyMessageView = findViewById(R.id.tvNoScannedImages);
        photosGrid = findViewById(R.id.gridMyPhotos);
        adView = findViewById(R.id.ad_view);
        listAllImages(new File(MyHelperClass.TEMP_FOLDER_NAME + "/" + MyHelperClass.app_name + "/"));
        setGalleryAdapter();

    }

    /**
     * Scans only the direct children of dir, from the last array index down to zero, and never
     * enters subdirectories. listFiles returns null when dir is missing or is not a directory, and
     * then nothing is added.
     */
    public static void listAllImages(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            int remaining = files.length;
            while (true) {
                // i is the index visited on this pass: with three files, i takes 2, 1 and 0, and
                // at -1 the loop ends.
                int i = remaining - 1;
                if (i < 0) {
                    break;
                }
                String filePath = files[i].toString();
                final File file = new File(filePath);
                Log.d(file.length() + "", file.length() + "");
                // A case-sensitive substring test on the whole path, so the extension may appear
                // anywhere in it, and a name ending in .JPG does not match.
                if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                    Log.e("Temp Log check", filePath);
                    // Skipping known paths keeps a later scan, for example when the screen is
                    // reopened, from listing the same file twice.
                    if (!imageList.contains(filePath)) {
                        imageList.add(filePath);
                    }
                }

                remaining = i;
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_photos);
        AppPref appPref = new AppPref(this);
        admobAds = new AdmobAds(this, appPref.getRemoveAdsStatus());
        initViews();
        loadAds();
        setOnClick();
    }

    private void loadAds() {
        admobAds.nativeAdsLoadSingle(adView);
    }

    private void setOnClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Called at start and again after each delete. With an empty list it hides the grid and
     * returns before any adapter is set; otherwise it installs a fresh adapter over imageList.
     */
    public void setGalleryAdapter() {
        if (imageList.size() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
            photosGrid.setVisibility(View.GONE);
            return;
        }

        emptyMessageView.setVisibility(View.GONE);
        photosGrid.setVisibility(View.VISIBLE);
        photosGrid.setAdapter(new GalleryAdapter(this, imageList));
    }

    /**
     * An inner class, so its delete handler can call the outer setGalleryAdapter. Each cell loads
     * its path with Glide, and a tap opens a preview dialog offering share and delete.
     */
    public class GalleryAdapter extends BaseAdapter {
        private final Activity mActivity;
        public ArrayList<String> imagePaths;

        public GalleryAdapter(Activity activity,
                              ArrayList<String> imagePaths) {
            mActivity = activity;
            this.imagePaths = imagePaths;
        }

        public int getCount() {
            return imagePaths.size();
        }

        /**
         * Returns the position itself rather than the path; code that needs the path reads
         * imagePaths.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, and the ViewHolder stored in the tag avoids repeated findViewById
         * calls. The click listener is replaced on every bind, so it always captures the current
         * position.
         */
        public View getView(int position, View view, ViewGroup viewgroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.row_image_creation, viewgroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = view.findViewById(R.id.imgIcon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Glide loads from the path string on each bind, so a recycled row has its old image
            // replaced.
            Glide.with(mActivity).load(imagePaths.get(position))
                    .into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(v -> {
                // A new titleless dialog with a transparent window background is built on every
                // tap; it shows the same image larger, with delete and share buttons.
                Dialog dialog = new Dialog(mActivity, R.style.MyBottomSheetDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_imageview);
                ImageView imgIcon = dialog.findViewById(R.id.imgIcon);

                MaterialButton btnDelete = dialog.findViewById(R.id.imgDelete);
                MaterialButton btnShare = dialog.findViewById(R.id.imgShare);
                Glide.with(mActivity).load(imagePaths.get(position)).into(imgIcon);

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview is dismissed before the confirmation is built, so only one
                        // dialog is on screen at a time.
                        dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("Share");
                        builder.setMessage("Do You Want to Share ?").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        String shareText = MyHelperClass.app_name + " Created By : ";
                                        shareImage(shareText, imagePaths.get(position));
                                    }
                                }).setNegativeButton("No", GalleryAdapterDialog.INSTANCE);
                        builder.create().show();
                    }
                });
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("Delete");
                        builder.setMessage("Do You Want to Delete ?").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Deletes the file if it exists, then drops the entry at
                                        // the captured position. Because imagePaths is imageList,
                                        // removing index 1 of three paths leaves two in both.
                                        File file = new File(imagePaths.get(position));
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        imagePaths.remove(position);
                                        notifyDataSetChanged();
                                        // Rebinding through the outer method shows the empty
                                        // message once the last image is gone.
                                        setGalleryAdapter();
                                    }
                                }).setNegativeButton("No", GalleryDialog.INSTANCE);
                        builder.create().show();
                    }
                });

                dialog.show();
            });

            System.gc();
            return view;
        }

        public class ViewHolder {
            public ImageView imageView;
        }

        public void shareImage(String shareText, String imagePath) {
            String[] paths = new String[1];
            paths[0] = imagePath;
            // The scan registers the file with the media store, and its callback supplies the
            // content Uri put in EXTRA_STREAM, so the send intent is only built after the scan
            // finishes.
            MediaScannerConnection.scanFile(mActivity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, MyHelperClass.app_name + " Created By : ");
                    // A second putExtra under the same key replaces the first, so the text sent is
                    // shareText.
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    mActivity.startActivity(Intent.createChooser(intent, "Share Video"));
                }
            });
        }
    }
}
