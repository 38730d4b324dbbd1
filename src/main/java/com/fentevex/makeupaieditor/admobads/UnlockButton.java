/*
 * Gates saving behind a confirm dialog: Watch runs the caller's unlock(), and Cancel just closes
 * it.
 */
package com.fentevex.makeupaieditor.admobads;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class UnlockButton {

    /**
     * Callback that the Watch button runs; it is never called when the user cancels.
     */
    public interface UnlockButtonListener {
        void unlock();
    }

    /**
     * Asks the user to watch a video to save; confirming calls unlock().
     */
    public static void unlockSet(Activity activity, UnlockButtonListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Save your photo")
                .setMessage("Watch a short video to save your photo.")
                .setPositiveButton("Watch", (dialog, which) -> listener.unlock())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
