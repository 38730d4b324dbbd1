package com.fentevex.makeupaieditor.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Tells the media store that a file was added or removed, so the gallery shows the change.
 */
public class ScanFile {

    public void refreshAlbum(Context context, String path, int sdkVersion) {
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
