/*
 * Static helpers shared by screens: one app-wide wait dialog, a plain OK alert, and intents to
 * share the app or rate it on its store page.
 */
package com.fentevex.makeupaieditor.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dmax.dialog.SpotsDialog;

public class PublicMethod {

    /**
     * Only one wait dialog exists at a time; it is held here so any screen's callback can dismiss
     * it.
     */
    private static AlertDialog waitDialog;

    /** Shows the wait dialog; one at a time, a new call replaces the one showing. */
    public static void PleaseWaitShow(Context context) {
        dismissDialog();
        // It is not cancelable, so only dismissDialog closes it.
        waitDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).setMessage("Please Wait...").build();
        waitDialog.show();
    }

    public static void dismissDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            // The field is nulled even when the dialog isn't showing, so a second dismiss call
            // does nothing.
            waitDialog = null;
        }
    }

    public static AlertDialog _LoadAlert(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", null).create();
        dialog.show();
        return dialog;
    }

    public static void ShareAppLink(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void RateUs(Activity activity) {
        try {
            // The market: scheme opens the store app; when no app handles it, the exception falls
            // back to the web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
