/*
 * Shows native Android dialogs for Unity scripts and reports the user's choice back to a named
 * Unity game object. Each public method posts a Runnable to the current Unity activity's UI
 * thread, where the dialog is built and shown, so the call returns before anything appears.
 * Choices return as strings through UnitySendMessage to the caller-supplied object and method
 * names. The progress indicator keeps its one instance in a static field between calls.
 */
package com.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class DialogPlugin {
    // Unity calls these methods on its own thread, so each dialog is built and shown on the UI
    // thread, and progressDialog is touched only there.
    static ProgressDialog progressDialog = null;

    /**
     * text2 becomes the positive button and replies "0", while text1 becomes the negative button
     * and replies "1". Closing the dialog with the back button sends nothing, because no cancel
     * listener is set.
     */
    public static void ShowDialog(String title, String message, String text1,String text2, final String gameobjectName, final String messageName){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(text2, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UnityPlayer.UnitySendMessage(gameobjectName, messageName, "0");
                            }
                        })
                        .setNegativeButton(text1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UnityPlayer.UnitySendMessage(gameobjectName, messageName, "1");
                            }
                        })
                        .show();
            }
        });
    }
    /**
     * The single button has no listener, so tapping it only closes the dialog and nothing is sent
     * back to Unity.
     */
    public static void ShowOneButtonDialog(String title, String message, String text1){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(text1, null)
                        .show();
            }
        });
    }


    /**
     * Showing while a dialog already exists, or hiding when none exists, does nothing, so at most
     * one spinner is on screen. Both branches run on the UI thread in the order they were posted,
     * so a show followed by a hide leaves no dialog.
     */
    public static void ShowActivityIndicator(boolean show) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (show) {
                    if (progressDialog == null) {

                        progressDialog = new ProgressDialog(UnityPlayer.currentActivity);
                        progressDialog.show();
                        // Cancelling is turned off so the user cannot dismiss the spinner, and
                        // only ShowActivityIndicator(false) removes it.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        // Clearing the field lets the next show request create a new dialog
                        // instead of skipping it.
                        progressDialog = null;
                    }
                }
            }
        });
    }


    /**
     * buttonsTitles needs at least one entry, because an empty array makes the copy length
     * negative and throws before anything is posted. Item taps send their own index, and the
     * cancel button or a back press sends cancelIndex. For titles {"A","B","Cancel"}, tapping B
     * sends "1" and cancelling sends "2".
     */
    public static void ShowActionSheet(String title, int buttonsCount, String[] buttonsTitles, final String gameobjectName, final String messageName) {
        // the last title is the cancel button
        final int cancelIndex = buttonsTitles.length - 1;
        String[] buttonsExceptCancel = new String[buttonsTitles.length - 1];
        for (int i = 0; i < buttonsExceptCancel.length; i++) {
            buttonsExceptCancel[i] = buttonsTitles[i];
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(UnityPlayer.currentActivity)
                        .setTitle(title)
                        .setItems(buttonsExceptCancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        UnityPlayer.UnitySendMessage(gameobjectName, messageName, Integer.toString(which));
                                    }
                                })
                        .setNegativeButton(buttonsTitles[buttonsTitles.length - 1], new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UnityPlayer.UnitySendMessage(gameobjectName, messageName, Integer.toString(cancelIndex));
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                UnityPlayer.UnitySendMessage(gameobjectName, messageName, Integer.toString(cancelIndex));
                            }
                        })
                        .show();
            }
        });
    }

}
