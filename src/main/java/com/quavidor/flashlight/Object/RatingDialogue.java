/*
 * Each call builds and shows a new two-button dialog on the given activity. The positive button
 * sends a view intent for the app's store page, built from the running package name. The negative
 * button has no listener, so it only closes the dialog.
 */
package com.quavidor.flashlight.Object;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app; the rate button opens the app's store page.
 */
public class RatingDialogue {
    private final Activity activity;

    public RatingDialogue(Activity activity) {
        this.activity = activity;
    }

    public void displayRatingDialogue() {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id comes from getPackageName, so the link follows the installed
                        // package rather than a fixed string.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
