/*
 * Process-wide mutable static state: folder names, a storage path, and the bitmaps and URIs that
 * screens pass to one another.
 */
package com.fentevex.makeupaieditor.makeupFunction;

import android.graphics.Bitmap;
import android.os.Environment;

public class MyHelperClass {

    public static String app_name= "RefMakeUp Tools";
    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory()+"/Android/media/com.fentevex.makeupaieditor";
    public static String crop_folder_name = "Crop Image";
    public static String makeup_folder_name = "MakeUp Image";

    /**
     * Static Bitmaps stay reachable, and so stay in memory, until they are set back to null.
     */
    public static Bitmap finalBitmap = null;
    public static Bitmap makeup_bmap = null;
    public static Bitmap makeup_edit_bmap = null;

    public static String imageUri = null;
    public static String croshareuri = null;
    public static String shareUri = null;
}
