package com.MidaTra.Plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The Plugin itself
 * Use <code>selectImage</code> to start the process.
 * Responses from Activities are handled by this ImagePicker activity
 * and passed on to Unity through the configured callbacks.
 */
public class ImagePicker extends Activity {

    /**
     * <b>Log Tag for LogCat</b>
     */
    public static final String TAG = "MidaTra.ImagePicker";

    /**
     * <b>Query columns to resolve images.</b>
     */
    private static final String[] projection = new String[]{
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME};
    /**
     * <b>Query columns to resolve files.</b>
     */
    private static final String[] dataColumn = new String[]{MediaStore.Images.Media.DATA};
    /**
     * <b>Debug output level</b>
     * <p>0=none<br/>1=error<br/>2=warning<br/>3=info</p>
     */
    public static int debug = 0;
    /**
     * <b>Files received from external source.</b>
     */
    public static ArrayList<Uri> receivedFiles = null;
    /**
     * <b>Intent Extra information</b>
     */
    public final ImagePickerData mData = new ImagePickerData();
    /**
     * <b>ImagePicker ActivityResult value.</b>
     * <p>
     * Begins with the request mode (e.g. 1 for an image),
     * 1000 is added once a result was delivered,
     * and 4000 is added if the request was cancelled.
     * </p>
     */
    private int resultCode = 0;
    /**
     * <b>Whether a progress indicator can be shown</b>
     */
    private boolean showProgress = false;

    /* ********** Initialisation ********** */

    /**
     * <b>Toplevel selectImage call.</b>
     *
     * @see #selectFile(ImagePickerData)
     */
    public static void selectImage(ImagePickerData pickerData) {
        selectFile(UnityPlayer.currentActivity, pickerData);
    }

    /**
     * <b>Toplevel selectFile call.</b>
     *
     * @see #selectFile(Activity, ImagePickerData)
     */
    public static void selectFile(ImagePickerData pickerData) {
        selectFile(UnityPlayer.currentActivity, pickerData);
    }

    /**
     * <b>Toplevel selectImage call.</b>
     *
     * @see #selectFile(Activity, ImagePickerData)
     */
    public static void selectImage(Activity resumeActivity, ImagePickerData pickerData) {
        selectFile(resumeActivity, pickerData);
    }

    /**
     * <b>Starts the ImagePicker activity.</b>
     *
     * @param resumeActivity The activity that starts the plugin activity
     * @param pickerData     The request information from calling activity
     * @see ImagePicker
     */
    public static void selectFile(Activity resumeActivity, ImagePickerData pickerData) {
        Intent startIntent = new Intent(resumeActivity, ImagePicker.class);
        startIntent.setAction("MidaTra.ImagePicker.Select");
        pickerData.toExtras(startIntent);
        resumeActivity.startActivity(startIntent);
    }

    /* ********** OS Application start ********** */

    /**
     * Number of available files to be picked up locally
     */
    public static int getReceivedCount() {
        if (receivedFiles == null)
            return 0;
        logInfo("received file count: ", receivedFiles.size());
        return receivedFiles.size();
    }

    /**
     * Remove a received entry
     *
     * @param index The index to remove, range over [0 .. length-<code>count</code>]
     * @param count How many to remove
     */
    public static void removeReceivedEntry(int index, int count) {
        // Precondition: index + count must not exceed the size. Each removal shifts the list, so
        // the same index is removed count times, and too large a count throws.
        if (receivedFiles != null && index >= 0 && index < receivedFiles.size())
            for (; count > 0; count--)
                receivedFiles.remove(index);
    }

    /**
     * <b>Returns the resolved Image Path of one of the received results.</b>
     *
     * @return Returns <code>null</code> if out of range.
     */
    public static String getReceivedPath(int i) {
        if (receivedFiles == null) {
            logWarning("No received files");
            return null;
        }

        if (i < 0 || i >= receivedFiles.size()) {
            logWarning("Received file index out of bounds");
            return null;
        }

        try {
            return resolvePath(receivedFiles.get(i), dataColumn);
        } catch (Exception e) {
            logError("invalid received file entry at: ", i, " of ", receivedFiles.size());
            if (debug > 0) e.printStackTrace();
            return null;
        }
    }

    /**
     * Process a specific received image, and call Unity with the result.
     *
     * @param data Data from calling
     * @param i    Index of the <code>receivedFiles</code> list to use.
     */
    public static void receiveFile(ImagePickerData data, int i) {
        data.normalizeValues();
        receiveFile(data, data.fileName, i);
    }

    /**
     * Process a specific received image, and call Unity with the result.
     *
     * @param data     Data from calling
     * @param fileName File name to save as
     * @param i        Index of the <code>receivedFiles</code> list to use.
     */
    public static void receiveFile(ImagePickerData data, String fileName, int i) {
        data.normalizeValues();
        Uri mUri = null;
        try {
            // This throws NullPointerException when nothing was received. The catch below reports
            // it as an empty Uri.
            if (i < 0 || i >= receivedFiles.size()) {
                reportWarning(data, "index: ", i, " for receivedFiles was invalid");
                return;
            }

            mUri = receivedFiles.get(i);
            if (mUri == null) {
                reportWarning(data, "index: ", i, " for receivedFiles did not contain a valid filepath");
                return;
            }

            // Later items get their index plus one appended to the base name, for example "photo2"
            // and "photo3", so they do not overwrite the first. Item 0 keeps the plain name. The
            // name is restored after the call.
            if (fileName != null && i > 0) {
                data.fileName = fileName + (i + 1);
            }
            reportVerbose(data, "Processing #", i, " at ", mUri.getPath());
            // The result is sent as "index|path" so Unity can match it to the received entry. A
            // null path appears as the text "null".
            String actual = i + "|" + cacheImage(data, mUri);
            sendToUnity(data, data.callback, actual);
            // Removing shifts the later entries down, so callers looping by index must not remove
            // items. receiveAllFiles turns removal off and clears the whole list at the end
            // instead.
            if (data.removeReceived) {
                receivedFiles.remove(i);
            }
            data.fileName = fileName;
        } catch (Exception e) {
            if (mUri != null) {
                reportWarning(data, "Could not process: ", mUri.getPath());
            } else {
                reportWarning(data, "Could not process empty Uri");
            }
            if (debug > 0) e.printStackTrace();
        }
    }

    /**
     * Send each received file for processing.
     *
     * @param data ImagePickerData
     */
    public static void receiveAllFiles(ImagePickerData data) {
        data.normalizeValues();

        reportVerbose(data, "Received images processing: ", getReceivedCount());

        data.normalizeValues();
        boolean removeReceived = data.removeReceived;
        // Removal is switched off for the loop so the indices stay stable. The original flag is
        // applied once afterwards, by clearing the list.
        data.removeReceived = false;
        String fileName = data.fileName;

        for (int i = 0; receivedFiles != null && i < receivedFiles.size(); i++) {
            receiveFile(data, fileName, i);
        }

        data.fileName = fileName;
        if (removeReceived && receivedFiles != null) {
            receivedFiles.clear();
            receivedFiles = null;
        }

        reportVerbose(data, "done processing received");
    }

    /**
     * @param data ImagePickerData
     * @param path Path to a file, or a <code>content:</code> Uri.
     * @see #saveBitmap(ImagePickerData, String, Bitmap)
     */
    public static void openFile(ImagePickerData data, String path) {
        Uri fileUri;
        if (path.startsWith("content:")){
            fileUri = Uri.parse(path);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                reportWarning(data, "File does not exist: ", path);
                return;
            }
            fileUri = Uri.fromFile(file);
        }

        data.normalizeValues();
        try {
            String actual = cacheImage(data, fileUri);
            sendToUnity(data, data.callback, actual == null ? "" : actual);
        } catch (Exception e) {
            reportError(data, "Error processing file: ", path);
            if (debug > 0) e.printStackTrace();
        }
    }


    /* ********** Unity start ********** */

    /**
     * <b>Called when the Activity is starting.</b>
     * <p>
     * Depending on the action, will store received files and relaunch the app,
     * or start the file picker or camera.
     * </p>
     */
    @SuppressWarnings("ConstantConditions")
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Progress is only shown when the window accepts one of these progress features, which
        // must be requested before any content is set.
        showProgress = requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
                || requestWindowFeature(Window.FEATURE_PROGRESS);

        Intent intent = getIntent();
        mData.fromExtras(intent);

        // An explicit mode wins. Otherwise image types map to 1 (plain) or 2 (bestFit), and any
        // other type maps to 3. Modes 1 and 2 are cached as images in deliverResult, while 3 only
        // resolves a path. This value is also the starting value of resultCode.
        int mode = (mData.mode != 0 ? mData.mode : (mData.type.startsWith("image") ? (!mData.bestFit ? 1 : 2) : 3));
        if (mode != 0) {
            reportVerbose(mData, "Mode override: ", mode);
        }

        // resultCode starts below 1000. deliverResult adds 1000 per delivered item and a cancel
        // adds 4000. Any value still below 1000 in onDestroy means nothing was sent, so an empty
        // result is reported when the picker finishes.
        resultCode = mode;
        String action = intent.getAction();
        // A non-null saved state means the activity was recreated while a picker or camera was
        // open. Returning here avoids launching a second request, and the pending onActivityResult
        // will still arrive.
        if (savedInstanceState != null) {
            reportVerbose(mData, "Resuming ImagePicker ", mData.fileName);
            return;
        } else if (Intent.ACTION_SEND.equals(action)) {
            logInfo("receiving file");
            // Shared files are stored statically and the main app is brought back to the front.
            // Unity then reads them through getReceivedCount and receiveFile.
            Uri file = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (file != null) {
                if (receivedFiles == null)
                    receivedFiles = new ArrayList<>();
                receivedFiles.add(file);
            }
            relaunchApp();
            return;
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            logInfo("receiving files");
            ArrayList<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // The list from the intent is kept directly when none exists yet, so later removals
            // act on that list.
            if (receivedFiles == null)
                receivedFiles = files;
            else receivedFiles.addAll(files);
            relaunchApp();
            return;
        } else if ("MidaTra.ImagePicker.Select".equals(action)) {
            if (!mData.useDefault) {
                // Chooser with all pickers, optionally offering the cameras as well
                final Intent pickerIntent = Intent.createChooser(createPickIntent(false), mData.dialog);
                if (mData.showCamera) {
                    String fileName = generateFileName(mData);
                    Uri cameraOutput = createOutputUri(mData, fileName);
                    // The camera output Uri is stored on this activity's own intent. If the camera
                    // returns a null result Intent, onActivityResult falls back to getIntent() and
                    // reads EXTRA_OUTPUT from it.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);

                    pickerIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            createCameraIntents(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraOutput));
                }
                startActivityForResult(pickerIntent, mode);
                return;
            }

            if (!mData.showCamera) {
                // API 19 and above uses ACTION_OPEN_DOCUMENT, and older versions use
                // ACTION_GET_CONTENT.
                startActivityForResult(createPickIntent(Build.VERSION.SDK_INT >= 19), mode);
                return;
            }

            // Launch Camera
            boolean exit = false;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                reportVerbose(mData, "Camera available");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String fileName = generateFileName(mData);
                Uri cameraOutput = createOutputUri(mData, fileName);
                reportVerbose(mData, "Camera output:", cameraOutput.toString());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Same fallback as above: this keeps the output Uri available when the camera
                // returns no data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                startActivityForResult(cameraIntent, mode);
            } else {
                reportError(mData, "This device has no camera!");
                exit = true;
            }
            if (exit) {
                finish();
            }
        } else {
            logInfo("No response to: ", action);
        }
    }

    /**
     * @param documentSource If <code>true</code> will use
     *                       <pre><code>Intent.ACTION_OPEN_DOCUMENT</code></pre>
     *                       instead of the default:
     *                       <pre><code>Intent.ACTION_GET_CONTENT</code></pre>
     * @return Selectable Intent which queries the device for a valid source.
     * @see Intent#ACTION_GET_CONTENT
     * @see Intent#ACTION_OPEN_DOCUMENT
     * @see Intent#CATEGORY_OPENABLE
     * @see ImagePickerData#toExtras(Intent)
     * @see Intent#EXTRA_ALLOW_MULTIPLE
     */
    @SuppressLint("NewApi")
    private Intent createPickIntent(boolean documentSource) {
        Intent input;
        if (documentSource) {
            input = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            input = new Intent(Intent.ACTION_GET_CONTENT);
        }
        input.addCategory(Intent.CATEGORY_OPENABLE);
        input.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mData.toExtras(input);
        if (mData.selectMultiple) {
            input.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return input;
    }

    /**
     * <b>Sends an empty result to Unity if no result was delivered or cancelled.</b>
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy that is not finishing (rotation, memory) is followed by a recreated picker
        // that receives the result.
        if (resultCode < 1000 && isFinishing()) {
            sendToUnity(mData, mData.callback, "");
        }
    }

    /* ********** Standard Android response lifecycle ********** */

    /**
     * <b>Called when a response from an Activity is returned.</b>
     *
     * @param request The request mode the Activity was started with
     * @param result  A return code. Will either be <code>Activity.RESULT_CANCELED</code>, <code>Activity.RESULT_OK</code>, or a custom set result.
     * @param data    The extra information returned.
     * @see #receiveFile(ImagePickerData, int)
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        reportVerbose(mData, "onResult: ", Integer.toString(result));
        // A cancel only reports when a cancel callback is set. resultCode then stays below 1000,
        // so onDestroy also sends an empty result to the main callback.
        if (result == Activity.RESULT_CANCELED) {
            if (mData.callbackCancel != null) {
                resultCode += 4000;
                sendToUnity(mData, mData.callbackCancel, Integer.toString(resultCode));
            }
        } else if (result == RESULT_OK) {
            try {
                if (showProgress) {
                    logInfo("displaying indeterminate progresbar");
                    setProgressBarIndeterminate(true);
                    setProgressBarIndeterminateVisibility(true);
                    setProgressBarVisibility(true);
                }

                if (data == null) {
                    // Fall back to the starting Intent, which holds the camera output Uri
                    data = getIntent();
                    reportVerbose(mData, "Received a null Intent");
                    if (data == null) {
                        reportError(mData, "no information from camera, failsafe failed");
                    } else {
                        reportWarning(mData, "no information from camera, using failsafe");
                    }
                }

                Uri mInput;
                // EXTRA_OUTPUT is checked first because, after the null-data fallback, the
                // starting intent holds the camera's output Uri rather than returned data.
                if (data.hasExtra(MediaStore.EXTRA_OUTPUT)) {
                    mInput = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    reportVerbose(mData, "Extra result: ", mInput);
                } else if (data.getData() != null) {
                    mInput = data.getData();
                    reportVerbose(mData, "Data result: ", mInput);
                } else {
                    Bundle extraData = data.getExtras();
                    if (debug > 2 && extraData != null) {
                        logInfo("Extra data:");
                        for (String key : extraData.keySet()) {
                            logInfo(key, " ", extraData.get(key));
                        }
                    }

                    // Multiple selections arrive as ClipData
                    if (Build.VERSION.SDK_INT >= 11) {
                        ClipData clipboard = data.getClipData();
                        if (clipboard != null) {
                            // Each selected item is delivered separately, so the callback is
                            // called once per item. Each call adds 1000 to resultCode. A set
                            // file name gets the item's 1-based index from the second item on,
                            // as in receiveFile, so no item overwrites another.
                            String fileName = mData.fileName;
                            for (int i = 0; i < clipboard.getItemCount(); i++) {
                                ClipData.Item image = clipboard.getItemAt(i);
                                if (image != null) {
                                    if (fileName != null && i > 0) {
                                        mData.fileName = fileName + (i + 1);
                                    }
                                    deliverResult(request, image.getUri());
                                }
                            }
                            mData.fileName = fileName;
                        }
                    } else {
                        reportWarning(mData, "ImagePicker received no data");
                    }
                    // This path finishes early and skips hiding the progress bar. The activity is
                    // closing anyway.
                    finish();
                    return;
                }

                deliverResult(request, mInput);
            } catch (Exception e) {
                reportWarning(mData, "ImagePicker received invalid data");
                reportError(mData, e.getMessage());
            }
            if (showProgress) {
                setProgressBarIndeterminateVisibility(false);
                setProgressBarVisibility(false);
            }
        }
        finish();
    }

    private void deliverResult(int request, Uri input) throws Exception {
        String actual = null;
        if (input != null) {
            switch (request) {
                case 1:
                case 2:
                    actual = cacheImage(mData, input);
                    break;
                case 3:
                default:
                    actual = resolvePath(input, dataColumn);
                    break;
            }
        } else {
            reportWarning(mData, "ImagePicker received invalid input");
        }

        // This is added even when input was null, so a null (sent as empty) result still counts as
        // delivered, and onDestroy will not send a second one.
        resultCode += 1000;
        sendToUnity(mData, mData.callback, actual);
    }


    /* ********** Activity start methods ********** */

    /**
     * Brings the app's launch activity back to the front and closes this one.
     *
     * @see Intent#FLAG_ACTIVITY_SINGLE_TOP
     */
    private void relaunchApp() {
        String packageName = this.getPackageName();
        // Throws if the package has no launch activity. SINGLE_TOP reuses a running top instance.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        logInfo("launchMain flags ", intent.getFlags());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    /* ********** Basic Android operations ********** */

    /**
     * <b>Creates a list of Intents for all matching Activities</b>
     */
    private Intent[] createCameraIntents(Intent intentBase, Uri cameraFile) {

        // Each camera app gets its own explicit intent carrying the output Uri and read grant, so
        // each can be offered next to the picker in the chooser.
        ArrayList<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>(getPackageManager().queryIntentActivities(intentBase, 0));
        ArrayList<Intent> presetIntents = new ArrayList<Intent>(resolveInfoList.size());

        for (ResolveInfo resInfo : resolveInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            Intent targetedCameraIntent = new Intent(intentBase);
            targetedCameraIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
            targetedCameraIntent.setPackage(packageName);
            if (cameraFile != null) {
                targetedCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFile);
                targetedCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            presetIntents.add(targetedCameraIntent);
        }

        return presetIntents.toArray(new Intent[0]);
    }


    /* ********** Utility methods ********** */

    /**
     * Generate a file name for a camera image.
     * Without a file name the format will be "IMG-ddMMyy-hhmmss-SSS.jpg", prefixed with the sub-directory.
     * A given file name gets a JPEG extension if it has none.
     *
     * @param data ImagePickerData
     * @return An identifiable file
     */
    private static String generateFileName(ImagePickerData data) {
        if (data.fileName == null || data.fileName.length() == 0) {
            // Timestamps use hh, a 12-hour clock, with milliseconds, which reduces collisions
            // between files taken close together. createOutputUri puts it in fileSubDir.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
            final String imageFileName = "IMG-" + format.format(new Date());
            return imageFileName + ".jpg";
        }
        // A negative compression falls back to 90, so camera names always get a JPEG extension.
        return withExtension(data.compression >= 0 ? data.compression : 90, data.fileName);
    }

    /**
     * Create a camera picture output.
     */
    private static Uri createOutputUri(ImagePickerData data, String fileName) {
        return Uri.fromFile(new File(getPicturesDir(data.fileSubDir), fileName));
    }

    /**
     * Internal directory get or create a subdir
     *
     * @param filesDir Files sub-directory
     * @return Internal app File directory. Custom path if <code>filesDir</code> was specified.
     */
    private static File getOrCreateDir(String filesDir) {
        File file = UnityPlayer.currentActivity.getDir("", Context.MODE_PRIVATE);
        if (filesDir.length() > 0) {
            // The slice is only taken when the path ends in "/". Otherwise end is 0, no
            // sub-directory is appended, and the base directory is returned.
            int start = filesDir.startsWith("/") ? 1 : 0;
            int end = filesDir.endsWith("/") ? filesDir.length() - 1 : 0;
            if (end > 1)
                file = new File(file, filesDir.substring(start, end));
            if (!file.exists())
                file.mkdirs();
        }
        return file;
    }

    /**
     * Get the Pictures directory and create the directory if it doesn't exist.
     *
     * @return Public Pictures directory, or the given sub-directory of it.
     */
    private static File getPicturesDir(String filesDir) {
        File mediaStorageDir = isNotEmpty(filesDir) ?
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filesDir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        return mediaStorageDir;
    }

    /**
     * Get the Pictures directory as a String path.
     *
     * @return Path of the public Pictures directory
     */
    @SuppressWarnings("UnusedDeclaration")
    public static String getExternalDir() {
        if (debug > 2) {
            logInfo("Storage State: ", Environment.getExternalStorageState());
        }
        return getPicturesDir(null).getPath();
    }

    /**
     * Get the internal app directory as a String path.
     *
     * @return Path of the internal app directory
     */
    @SuppressWarnings("UnusedDeclaration")
    public static String getFileDir() {
        return getOrCreateDir("").getPath();
    }

    /**
     * Get the file:// data path from a content query.
     *
     * @param mImageUri Uri. Try not to pass a null param.
     * @return Resolved path, or null if assertions failed.
     */
    private static String getPathFromUri(Uri mImageUri) throws Exception {
        return resolvePath(mImageUri, dataColumn);
    }

    /**
     * Get the file:// data path from a content query.
     *
     * @return Resolved Uri path, or null if assertions failed.
     */
    private static String resolvePath(Uri mImageUri, final String[] columns) throws Exception {
        String path = null;
        String scheme = mImageUri.getScheme();
        if (scheme.equals("file")) {
            path = mImageUri.getPath();
        } else if (scheme.equals("content")) {
            ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();

            String select = null;
            String[] selectArgs = null;
            String id = mImageUri.getLastPathSegment();
            // Document Uris end in "type:id", for example "image:42". The part after the colon
            // becomes the _ID selection. Plain ids query the Uri without a selection.
            String[] arr = id.split(":");
            if (arr.length >= 2) {
                id = arr[1];
                select = MediaStore.Images.Media._ID + "=?";
                selectArgs = new String[]{id};
            }
            if (select != null) {
                logInfo("ID for content: ", MediaStore.Images.Media._ID, "=", id);
            }
            Cursor cursor = cr.query(mImageUri, columns, select, selectArgs, null);
            String[] columnContent = null;

            if (cursor != null && cursor.moveToFirst()) {
                columnContent = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    columnContent[i] = cursor.getString(cursor.getColumnIndexOrThrow(columns[i]));
                }
                cursor.close();
            } else {
                logError("Cursor failed to resolve for ", mImageUri);
            }
            // if cursor returned at least one column of data
            if (columnContent != null) {
                // The first non-null column in projection order is used. With projection that is
                // DATA, then TITLE, then DISPLAY_NAME.
                for (int i = 0; i < columns.length; i++) {
                    if (columnContent[i] != null) {
                        path = columnContent[i];
                        break;
                    }
                }
                if (path != null) {
                    logInfo(mImageUri, " resolved to: ", path);
                } else {
                    logInfo("No alternative path was found for: ", mImageUri);
                    // Rather than returning null if no match is found, return Uri string as a failsafe
                    return mImageUri.toString();
                }
            } else {
                logError("failed to resolve ", mImageUri);
                return null;
            }
        } else {
            logInfo("Unknown Uri scheme ", mImageUri);
            return null;
        }
        // Resolve funny characters
        path = URLDecoder.decode(Uri.decode(Uri.decode(path)), "UTF-8");
        logInfo("to ", path);

        return path;
    }

    /**
     * Create a bitmap from the Uri of a requested size.
     * The OS will be called to process the Uri and internally resize the bitmap.
     *
     * @param mImageUri Uri of the source image
     * @param data      ImagePickerData
     * @return A Bitmap of the specified requested size, or null if the image size could not be read.
     * @throws Exception if the Uri could not be read
     * @see Uri
     * @see #cacheImage(ImagePickerData, Uri)
     */
    public static Bitmap downscaleImage(Uri mImageUri, ImagePickerData data) throws Exception {
        ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();

        // Get source image size, do not decode full bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = resolver.openInputStream(mImageUri);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Open again
        if (options.outHeight > 0 && options.outWidth > 0) {
            imageStream = resolver.openInputStream(mImageUri);

            reportVerbose(data, "Source ", options.outMimeType, " h:", options.outHeight, " w:", options.outWidth);

            // Calculate sampleSize
            options.inSampleSize = 1;
            // Doubles the sample size until both decoded dimensions fit within maxW x maxH, so
            // inSampleSize is always a power of two. Example: a 4000x3000 source with a 1024x1024
            // limit gives 1, 2, 4, and stops at 4, which decodes to 1000x750.
            while (options.outHeight / options.inSampleSize > data.maxH || options.outWidth / options.inSampleSize > data.maxW) {
                options.inSampleSize <<= 1;
            }
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false; // Decode bitmap with inSampleSize set

            // Perfect size verification since inSampleSize is an integer power of 2
            boolean perfect = false;
            // A sample size of 1 means the source already fits, so it is decoded at full size.
            // Without bestFit any fitting power-of-two reduction is accepted as is.
            if (options.inSampleSize == 1) {
                reportVerbose(data, "Image is below requested size, no scaling required");
                perfect = true;
            } else if (!data.bestFit) {
                reportVerbose(data, "Scale down 1 : ", options.inSampleSize);
                perfect = true;
            } else if (data.maxH == options.outHeight / options.inSampleSize
                    && data.maxW == options.outWidth / options.inSampleSize) {
                reportVerbose(data, "Scale matches perfectly");
                perfect = true;
            }

            Bitmap photo = null;
            if (perfect) {
                photo = BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                return photo;
            }

            // Best fit 1 is targeting at least one exact property on the given size
            options.inSampleSize >>= 1;

            reportVerbose(data, "Best fit 1 : ", options.inSampleSize,
                    " h:", options.outHeight / options.inSampleSize, " w:", options.outWidth / options.inSampleSize);

            // Halving the sample size makes the decode one step larger than the limit, so the
            // scaling step below can shrink it to the exact bound. Example: with 4000x3000 and a
            // 1024 limit, the sample size drops from 4 to 2, the decode is 2000x1500, and best fit
            // then scales it to 1024x768.
            photo = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

            if (data.bestFit) {
                // Best fit 2 scales the decoded bitmap to fit within the requested size

                int width = photo.getWidth();
                int height = photo.getHeight();
                int bfWidth = data.maxW;
                int bfHeight = data.maxH;

                ImageSize mSize = new ImageSize(width, height);
                ImageSize mTarget = new ImageSize(bfWidth, bfHeight);

                // scale using best fit and save
                ImageSize currentSize = new ImageSize(mSize.width, mSize.height);
                // Fits the width first and keeps the aspect ratio with integer division. If the
                // height still exceeds its limit, it is refitted from the height. Example:
                // 2000x1500 into 1024x1024 gives a width of 1024 and a height of 1024*1500/2000 =
                // 768.
                if (mSize.width > mTarget.width) {
                    currentSize.width = mTarget.width;
                    currentSize.height = currentSize.width * mSize.height / mSize.width;
                }
                if (currentSize.height > mTarget.height) {
                    currentSize.height = mTarget.height;
                    currentSize.width = currentSize.height * mSize.width / mSize.height;
                }

                reportVerbose(data, "Best fit 2 : h:", currentSize.height, " w: ", currentSize.width);

                Bitmap newBitmap = Bitmap.createScaledBitmap(photo, currentSize.width, currentSize.height, true);
                // createScaledBitmap can return the same instance when no scaling is needed.
                // Recycling it in that case would destroy the result.
                if (photo != newBitmap) {
                    photo.recycle();
                    photo = newBitmap;
                }
            }

            return photo;
        }
        return null;
    }

    /**
     * Downscales and rotates the image, then saves it to the cache.
     *
     * @return File path for Unity to load, or null on failure.
     */
    private static String cacheImage(ImagePickerData data, Uri mImageUri) throws Exception {
        Bitmap photo;
        int orientation;
        try {
            reportVerbose(data, "Caching: ", mImageUri);

            String name;
            if (data.fileName != null) {
                reportVerbose(data, "to : ", data.fileName);
                name = data.fileName;
            } else {
                // Without a configured name, the output is named after the last path segment of
                // the resolved source. That name may be null if resolving fails.
                name = resolvePath(mImageUri, projection);
                if (name != null) {
                    name = name.substring(name.lastIndexOf('/') + 1);
                }
            }

            photo = downscaleImage(mImageUri, data);
            if (photo != null) {

                ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();

                // Rotate based on ContentResolvor Orientation
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                // MediaStore orientation is in degrees and is preferred over EXIF. A value of -1
                // skips to the EXIF check.
                Cursor cur = resolver.query(mImageUri, orientationColumn, null, null, null);
                if (cur != null && cur.moveToFirst()) {
                    orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                    cur.close();
                    if (orientation != -1) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(orientation);
                        reportVerbose(data, "Content rotation =", orientation);
                        Bitmap actualPhoto = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                        if (actualPhoto != photo) {
                            photo.recycle();
                            photo = actualPhoto;
                        }
                        return saveBitmap(data, name, photo);
                    }
                }

                // Rotate based on EXIF, read from the Uri's stream where the API allows, since a
                // content Uri has no file path.
                ExifInterface ei;
                if (Build.VERSION.SDK_INT >= 24) {
                    InputStream exifStream = resolver.openInputStream(mImageUri);
                    ei = new ExifInterface(exifStream);
                    exifStream.close();
                } else {
                    ei = new ExifInterface(mImageUri.getPath());
                }
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                reportVerbose(data, "Exif rotation =", orientation);

                Matrix matrix = new Matrix();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_UNDEFINED:
                    case ExifInterface.ORIENTATION_NORMAL:
                        reportVerbose(data, "no rotation");
                        return saveBitmap(data, name, photo); // No rotation
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        reportVerbose(data, "FLIP HORIZONTAL");
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        reportVerbose(data, "FLIP VERTICAL");
                        matrix.postScale(1, -1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        reportVerbose(data, "ROTATE 180");
                        // Scaling by -1 on both axes is the same as a 180 degree rotation.
                        matrix.postScale(-1, -1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        reportVerbose(data, "ROTATE 270");
                        matrix.postRotate(270);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        reportVerbose(data, "ROTATE 90");
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        reportVerbose(data, "TRANSPOSE");
                        matrix.postRotate(90);
                        matrix.postScale(1, -1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        reportVerbose(data, "TRANSVERSE");
                        matrix.postRotate(270);
                        matrix.postScale(1, -1);
                        break;
                    default:
                        reportWarning(data, "Unknown rotation");
                        return saveBitmap(data, name, photo);
                }

                // Image is rotated
                Bitmap actualPhoto = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                if (actualPhoto != photo) {
                    photo.recycle();
                    photo = actualPhoto;
                }

                return saveBitmap(data, name, photo);
            }
            // Returning a raw path for non-image types only happens when decoding gave no bitmap.
            if (!data.type.startsWith("image/")) {
                reportVerbose(data, "Returning raw filepath as it is not a valid image");
                return getPathFromUri(mImageUri);
            }
        } catch (Exception e) {
            reportError(data, "Error Processing: ", e.getMessage());
            if (debug > 0) e.printStackTrace();
        }
        reportWarning(data, "Caching: ", mImageUri, " : Failed, not an image?");
        return null;
    }

    /**
     * Append an extension if needed
     *
     * @param compression < 0 for PNG, <code>>=</code> 0 for JPEG
     * @param name        File name, with or without an image extension.
     * @return Filename with a valid extension.
     */
    private static String withExtension(int compression, String name) {
        String fileName = name.toLowerCase();
        if (compression < 0) {
            if (!fileName.endsWith(".png")) {
                return name + ".png";
            }
        } else if (!(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"))) {
            return name + ".jpg";
        }
        return name;
    }

    /**
     * Saves a bitmap.
     *
     * @param name  File name, an extension is added if needed.
     * @param photo A Bitmap (not a file!).
     * @return Path of the saved image, or null on failure.
     */
    private static String saveBitmap(ImagePickerData data, String name, Bitmap photo) {
        String fileName = withExtension(data.compression, name);
        File outputDir = getOrCreateDir(data.fileSubDir);
        File outputMedia = new File(outputDir, fileName);

        String outputFile = outputMedia.getPath();
        reportVerbose(data, "Caching to: ", outputFile);
        if (photo != null) {
            try {
                FileOutputStream imageFileOS = new FileOutputStream(outputMedia);
                if (data.compression >= 0) {
                    photo.compress(Bitmap.CompressFormat.JPEG, data.compression, imageFileOS);
                } else {
                    // PNG is lossless, so the quality argument is ignored.
                    photo.compress(Bitmap.CompressFormat.PNG, 0, imageFileOS);
                }
                imageFileOS.close();

                return outputFile;
            } catch (Exception e) {
                reportError(data, "Error occurred while saving image");
                if (debug > 0) e.printStackTrace();
                return null;
            }
        }
        reportWarning(data, "savePicture image parsing error");
        return null;
    }

    /**
     * Tells the gallery to add the image
     *
     * @param fileName A file with a full path
     */
    public static String addImageToGallery(String fileName, String title, String description) {
        try {
            ContentResolver resolver = UnityPlayer.currentActivity.getContentResolver();
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
            values.put(MediaStore.Images.Media.DATA, fileName);
            Uri result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            logInfo("Added to Gallery: ", fileName);
            // Returns only the path of the inserted content Uri, or null if the insert failed.
            return result.getPath();
        } catch (Exception e) {
            logError("Could not add ", fileName, " to the Gallery: ", e.getMessage());
            if (debug > 0) e.printStackTrace();
            return null;
        }
    }

    /**
     * Send a result to the given Unity callback.
     */
    private static void sendToUnity(ImagePickerData data, String callback, String result) {
        // A null data skips the call entirely, including logging.
        if (data != null) {
            reportVerbose(data, "Call Unity ", data.gameobj, ".", callback, ": ", result);
            sendUnityMessage(data.gameobj, callback, result);
        }
    }


    /* ********** Logging utilities based on debug level ********** */

    private static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    private static void sendUnityMessage(String gameobj, String callback, String result) {
        if (isNotEmpty(gameobj) && isNotEmpty(callback)) {
            // A null result is sent as an empty string. Without a target object and callback, the
            // result only goes to the log.
            UnityPlayer.UnitySendMessage(gameobj, callback, result != null ? result : "");
        } else {
            logInfo(result);
        }
    }

    private static String buildMessage(Object... message) {
        StringBuilder build = new StringBuilder();
        for (Object obj : message) {
            if (obj == null) {
                build.append(" NULL ");
            } else {
                build.append(obj.toString());
            }
        }
        return build.toString();
    }

    private static void reportError(ImagePickerData data, Object... message) {
        if (data != null && isNotEmpty(data.callbackError)) {
            sendUnityMessage(data.gameobj, data.callbackError, buildMessage(message));
        }
        logError(message);
    }

    private static void logError(Object... message) {
        if (debug > 0) {
            Log.e(TAG, buildMessage(message));
        }
    }

    private static void reportWarning(ImagePickerData data, Object... message) {
        if (data != null && isNotEmpty(data.callbackWarning)) {
            sendUnityMessage(data.gameobj, data.callbackWarning, buildMessage(message));
        }
        logWarning(message);
    }

    private static void logWarning(Object... message) {
        if (debug > 1) {
            Log.w(TAG, buildMessage(message));
        }
    }

    private static void reportVerbose(ImagePickerData data, Object... message) {
        boolean send = true;
        // A verbose callback replaces logcat output instead of adding to it. Errors and warnings
        // go to both.
        if (data != null && isNotEmpty(data.callbackVerbose)) {
            sendUnityMessage(data.gameobj, data.callbackVerbose, buildMessage(message));
            send = false;
        }
        if (send) logInfo(message);
    }

    private static void logInfo(Object... message) {
        if (debug > 2) {
            Log.i(TAG, buildMessage(message));
        }
    }
}
