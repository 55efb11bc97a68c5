package com.dorririx.picker;

import util.StringUtils;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import exif.ExifReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Special Purpose Activity for selecting an image
 */
public class ImagePicker extends Activity {

    public static final String TAG = "ExampleDev.ImagePicker";
    /**
     * Tried in this order when a display file name is needed for a cached image.
     */
    private static final String[] imageColumns = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME
    };
    private static final String[] dataColumn = {
            MediaStore.Images.Media.DATA,
    };
    public static int debug = 0;
    public final ImagePickerData mData = new ImagePickerData();
    /**
     * received files. Entries are kept until they are removed,
     * so if you have alot of large items processed, make
     * sure to cleanup and set this null
     */
    public static ArrayList<Uri> receivedFiles = null;

    private int resultCode = 0;
    private boolean indeterminateProgress = false;

    public static void selectFile(ImagePickerData data) {
        selectFile(UnityPlayer.currentActivity, data);
    }

    public static void selectImage(ImagePickerData data) {
        selectFile(UnityPlayer.currentActivity, data);
    }

    public static void selectFile(Activity context, ImagePickerData data) {
        Intent launch = new Intent(context, ImagePicker.class);
        launch.setAction("ExampleDev.ImagePicker.Select");
        data.toExtras(launch);
        context.startActivity(launch);
    }

    public static void selectImage(Activity context, ImagePickerData data) {
        selectFile(context, data);
    }

    /**
     * Call the defined gameobject and method, or log info if not defined
     *
     * @param gameobj receiving game object
     * @param method  method to call on the game object
     * @param data    message to send
     */
    private static void sendToUnity(String gameobj, String method, String data) {
        // isNullOrEmpty returns true when a string has content, so this sends to Unity only when
        // both the game object and the method name are set. In every other case the message is
        // only logged.
        if (isNullOrEmpty(gameobj) && isNullOrEmpty(method)) {
            UnityPlayer.UnitySendMessage(gameobj, method, (data != null) ? data : "");
        } else {
            logInfo(data);
        }
    }

    /**
     * Returns true when the string has content.
     */
    private static boolean isNullOrEmpty(String str) {
        // The result is inverted from what the name suggests: true means non-null and non-empty.
        // Every caller relies on that meaning.
        if (str != null && str.length() > 0) {
            return true;
        }
        return false;
    }

    public static void openFile(ImagePickerData data, String filename) {
        Uri filelocation;
        // Strings starting with "content:" are parsed as Uris. Anything else must be an existing
        // file, and a missing file only sends a warning with no main callback.
        if (filename.startsWith("content:")) {
            filelocation = Uri.parse(filename);
        } else {
            File file = new File(filename);
            if (file.exists()) {
                filelocation = Uri.fromFile(file);
            } else {
                sendWarning(data, "File does not exist: ", filename);
                return;
            }
        }
        // process file
        data.normalizeOptions();
        try {
            String result = cacheImage(data, filelocation);
            // Unity always receives a string: a failed cache reports "" rather than null.
            callUnity(data, data.callback, (result == null) ? "" : result);
        } catch (Exception e) {
            sendError(data, "Error processing file: ", filename);
            if (debug > 0) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Process all received files and report each one to the callback
     *
     * @param data picker options
     */
    public static void receiveAllFiles(ImagePickerData data) {
        data.normalizeOptions();
        sendVerbose(data, "Received images processing: ", getReceivedCount());
        data.normalizeOptions();
        boolean removeReceived = data.removeReceived;
        // The caller's removeReceived choice is kept and applied once after the loop, by clearing
        // the whole list.
        data.removeReceived = false; // ensure we do not remove entries while itterating
        final String fileNameBase = data.fileName;
        // Indices stay stable only because removal is turned off above. Removing entries inside
        // this loop would shift later entries and skip every other file.
        for (int i = 0; receivedFiles != null && i < receivedFiles.size(); ++i) {
            receiveFile(data, fileNameBase, i);
        }
        data.fileName = fileNameBase;
        if (removeReceived && receivedFiles != null) {
            receivedFiles.clear();
            receivedFiles = null;
        }
        sendVerbose(data, "done processing received");
    }

    public static void receiveFile(ImagePickerData data, int index) {
        data.normalizeOptions();
        receiveFile(data, data.fileName, index);
    }

    /**
     * Process a single received file and report its cached path as "index|path".
     *
     * @param data         picker options
     * @param fileNameBase base file name for the cached image
     * @param index        index into the received files
     */
    public static void receiveFile(ImagePickerData data, String fileNameBase, int index) {
        data.normalizeOptions();
        Uri file = null;
        try {
            if (index >= 0 && index < receivedFiles.size()) {
                file = receivedFiles.get(index);
                if (file == null) {
                    sendWarning(data, "index: ", index, " for receivedFiles did not contain ImageSize valid filepath");
                } else {
                    // The first file keeps the base name, and later ones get their 1-based index
                    // appended. A base of "photo" yields photo, photo2, photo3, so one batch never
                    // overwrites its own output.
                    if (fileNameBase != null && index > 0) {
                        // prevent overwriting files
                        data.fileName = fileNameBase + (index + 1);
                    }
                    sendVerbose(data, "Processing #", index, " at ", file.getPath());
                    final String filePath = cacheImage(data, file);
                    // Unity receives "index|path". Path is the string "null" when caching failed,
                    // so the receiver has to split on the first '|'.
                    final String request = index + "|" + filePath;
                    callUnity(data, data.callback, request);
                    if (data.removeReceived) {
                        // Removing the entry shifts every later index down by one. A caller
                        // walking indices upward must not advance after a removal.
                        receivedFiles.remove(index);
                    }
                    // The base name is restored so the next call does not stack suffixes onto an
                    // already suffixed name.
                    data.fileName = fileNameBase;
                }
            } else {
                sendWarning(data, "index: ", index, " for receivedFiles was invalid");
            }
        } catch (Exception e) {
            if (file != null) {
                sendWarning(data, "Could not process: ", file.getPath());
            } else {
                sendWarning(data, "Could not process empty Uri");
            }
            if (debug > 0) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Return the number of received files or 0
     *
     * @return number of received files
     */
    public static int getReceivedCount() {
        if (receivedFiles == null) {
            return 0;
        }
        logInfo("received file count: ", receivedFiles.size());
        return receivedFiles.size();
    }

    public static String getReceivedPath(int index) {
        if (receivedFiles == null) {
            // These calls only test the message strings and have no effect. Null is returned for a
            // missing list or an out of range index.
            isNullOrEmpty("No received files");
            return null;
        } else if (index < 0 || index >= receivedFiles.size()) {
            isNullOrEmpty("Received file index out of bounds");
            return null;
        }
        try {
            // The path of a received entry comes from the provider's data column, not from any
            // cached copy.
            return queryFilePath(receivedFiles.get(index), dataColumn);
        } catch (Exception e) {
            logError("invalid received file entry at: ", index, " of ", receivedFiles.size());
            if (debug > 0) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void removeReceivedEntry(int index, int count) {
        if (receivedFiles != null && index >= 0 && index < receivedFiles.size()) {
            // Every pass removes at the same index, because later entries shift into it. Only the
            // start index is bounds checked, so count must not run past the end of the list.
            for (; count > 0; --count) {
                receivedFiles.remove(index);
            }
        }
    }

    /**
     * Save image to Gallery
     *
     * @param absolutePath     path of the image file
     * @param imageTitle       title and display name of the entry
     * @param imageDescription unused
     * @return path of the inserted gallery entry, or null on failure
     */
    public static String addImageToGallery(String absolutePath, String imageTitle, String imageDescription) {
        try {
            ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
            ContentValues cv = new ContentValues(3);
            cv.put(MediaStore.Images.ImageColumns.TITLE, imageTitle);
            cv.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageTitle);
            cv.put(MediaStore.Images.ImageColumns.DATA, absolutePath);
            Uri result = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            logInfo("Added to Gallery: ", absolutePath);
            // The path of the new gallery Uri is returned, not the file path. A failed insert that
            // returns null ends in the catch below and returns null.
            return result.getPath();
        } catch (Exception e) {
            logError("Could not add ", absolutePath, " to the Gallery", ": ", e.getMessage());
            if (debug > 0) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getExternalDir() {
        if (debug > 2) {
            logInfo("Storage State: ", Environment.getExternalStorageState());
        }
        return getPicturesDirectory(null).getPath();
    }

    public static String getFileDir() {
        File outputFile = getOrCreateDir("");
        String filepath = outputFile.getPath();
        return filepath;
    }

    /**
     * Return the Gallery Photo directory
     *
     * @param album sub directory of the pictures directory
     * @return the directory, created if missing
     */
    private static File getPicturesDirectory(String album) {
        File sdCardDirectory = null;
        // With album content, the album becomes a sub folder of the public Pictures directory.
        // Otherwise Pictures itself is used. The directory is created if it is missing.
        if (isNullOrEmpty(album)) {
            sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        } else {
            sdCardDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (!sdCardDirectory.exists()) {
            sdCardDirectory.mkdirs();
        }
        return sdCardDirectory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The indeterminate progress feature is requested first and the plain progress feature
        // second. It must be done before any content is set. The flag controls whether a spinner
        // is shown while results are processed.
        indeterminateProgress = requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        if (!indeterminateProgress) {
            indeterminateProgress = requestWindowFeature(Window.FEATURE_PROGRESS);
        }

        final Intent intent = getIntent();
        mData.fromExtras(intent);
        int mode = mData.mode;
        if (mode == 0) {
            if (mData.type.startsWith("image")) {
                mode = (mData.bestFit) ? 2 : 1;
            } else {
                mode = 3;
            }
        }
        if (mode != 0) {
            sendVerbose(mData, "Mode override: ", mode);
        }
        // The mode doubles as the request code. deliverResult treats 1 and 2 as images to decode
        // and cache, and any other value as a path lookup with no decoding. When mode is 0, an
        // image type picks 2 if bestFit is set and 1 otherwise; any other type picks 3.
        final int RESULTTYPE = mode;
        resultCode = RESULTTYPE;
        final String action = intent.getAction();

        if (savedInstanceState != null) {
            // the activity was destroyed and recreated
            sendVerbose(mData, "Resuming ImagePicker ", mData.fileName);
        } else if (Intent.ACTION_SEND.equals(action)) {
            // handle a send intent where only 1 stream is sent
            logInfo("receiving file");
            // A single shared stream is appended to the static list, which outlives this activity,
            // and the app's main activity is then brought back.
            Uri stream = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                if (receivedFiles == null) {
                    receivedFiles = new ArrayList<>();
                }
                receivedFiles.add(stream);
            }
            // activity is done, return to launcher
            launchMainActivity();
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // handle send intent where multiple streams are sent
            logInfo("receiving files");
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (receivedFiles == null) {
                // On first receipt, the list handed over by the intent becomes the received list.
                // Later sends are appended to it.
                receivedFiles = streams;
            } else {
                receivedFiles.addAll(streams);
            }
            launchMainActivity();
        } else if ("ExampleDev.ImagePicker.Select".equals(action)) {
            // custom selection has been called
            if (mData.useDefault) {
                // call default implementation with no picker
                if (!mData.showCamera) {
                    // request to open the the gallery
                    Intent chooserIntent = createIntent(true);
                    startActivityForResult(chooserIntent, RESULTTYPE);
                    return;
                }
                // request to open the camera
                PackageManager packageManager = getPackageManager();
                // Without a camera the error goes out and the activity finishes at once. onDestroy
                // then still sends the empty main callback.
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    sendError(mData, "This device has no camera!");
                    finish();
                    return;
                } else {
                    sendVerbose(mData, "Camera available");
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Determine Uri of camera image to  save.
                    final String fileName = createFileName(mData);
                    // The camera writes to this file Uri. It is also stored on the launching
                    // intent, because some camera apps return no data and onActivityResult then
                    // reads EXTRA_OUTPUT from getIntent().
                    final Uri outputFileUri = createOutputUri(mData, fileName);
                    sendVerbose(mData, "Camera output:", outputFileUri.toString());
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // update main intent
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(cameraIntent, RESULTTYPE);
                }
            } else {
                // show the chooser with gallery and camera if supported.
                Intent chooserIntent = createIntent(false);
                Intent cameraIntents[] = null;
                chooserIntent = Intent.createChooser(chooserIntent, mData.dialog);
                if (mData.showCamera) {
                    final String fileName = createFileName(mData);
                    final Uri outputFileUri = createOutputUri(mData, fileName);
                    // Stored on the launching intent for the same fallback: onActivityResult uses
                    // it when the camera returns a null intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntents = queryCameraIntents(cameraIntent, outputFileUri);
                    // set the camera intents
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents);
                }
                startActivityForResult(chooserIntent, RESULTTYPE);
                return;
            }
        } else {
            logInfo("No response to: ", action);
        }
    }

    /**
     * Create and Intent to get a file
     *
     * @param kitkat use ACTION_OPEN_DOCUMENT instead of ACTION_GET_CONTENT
     */
    private Intent createIntent(boolean kitkat) {
        Intent gallery;
        if (kitkat) {
            gallery = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            gallery = new Intent(Intent.ACTION_GET_CONTENT);
        }
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mData.toExtras(gallery);
        if (mData.selectMultiple) {
            gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return gallery;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resultCode starts as the mode (1 to 3) and gains 1000 for each deliverResult or 4000 on
        // cancel. A value below 1000 means no result reached Unity, so the main callback still
        // receives an empty string and Unity is never left waiting. A destroy that is not
        // finishing (rotation, memory) is followed by a recreated picker that receives the result.
        if (resultCode < 1000 && isFinishing()) {
            // ensure the callback is called when no result was delivered
            callUnity(mData, mData.callback, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sendVerbose(mData, "onResult: ", Integer.toString(resultCode));
        if (resultCode == RESULT_CANCELED) {
            if (mData.callbackCancel != null) {
                // The cancel callback gets the mode plus 4000, for example "4002" for a best-fit
                // image pick. The offset also stops onDestroy from sending a second, empty
                // callback.
                this.resultCode = 4000 + this.resultCode;
                String request = Integer.toString(this.resultCode);
                callUnity(mData, mData.callbackCancel, request);
            }
        } else if (resultCode == RESULT_OK) {
            try {
                if (indeterminateProgress) {
                    logInfo("displaying indeterminate progresbar");
                    setProgressBarIndeterminate(true);
                    setProgressBarIndeterminateVisibility(true);
                    setProgressBarVisibility(true);
                }
                // A null result intent is replaced with the activity's own intent, which carries
                // the camera output Uri put there in onCreate.
                if (data == null) {
                    // fall back to the launching intent, which holds the camera output Uri
                    final Intent intent = getIntent();
                    sendVerbose(mData, "Received ImageSize null Intent");
                    if (intent == null) {
                        sendError(mData, "no information from camera, failsafe failed");
                    } else {
                        sendWarning(mData, "no information from camera, using failsafe");
                    }
                    data = intent;
                }
                Uri photoUri = null;
                // EXTRA_OUTPUT is checked first, so a camera capture takes priority. Next comes a
                // single data Uri, and last any multiple ClipData items.
                if (data.hasExtra(MediaStore.EXTRA_OUTPUT)) {
                    // MediaStore.EXTRA_OUTPUT
                    photoUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    sendVerbose(mData, "Extra result: ", photoUri);
                } else if (data.getData() == null) {
                    Bundle bundle = data.getExtras();
                    if (debug > 2 && bundle != null) {
                        logInfo("Extra data:");
                        for (String key : bundle.keySet()) {
                            logInfo(key, " ", bundle.get(key));
                        }
                    }
                    // handle multiple entries, each one is delivered separately; a set file name
                    // gets the item's 1-based index from the second item on, as in receiveFile
                    final ClipData cd = data.getClipData();
                    if (cd != null) {
                        final String fileNameBase = mData.fileName;
                        for (int i = 0; i < cd.getItemCount(); ++i) {
                            ClipData.Item item = cd.getItemAt(i);
                            if (item != null) {
                                if (fileNameBase != null && i > 0) {
                                    mData.fileName = fileNameBase + (i + 1);
                                }
                                deliverResult(requestCode, item.getUri());
                            }
                        }
                        mData.fileName = fileNameBase;
                    }
                    finish();
                    return;
                } else {
                    photoUri = data.getData();
                    sendVerbose(mData, "Data result: ", photoUri);
                }
                deliverResult(requestCode, photoUri);
            } catch (Exception e) {
                sendWarning(mData, "ImagePicker received invalid data");
                sendError(mData, e.getMessage());
            }
            if (indeterminateProgress) {
                setProgressBarIndeterminateVisibility(false);
                setProgressBarVisibility(false);
            }
        }
        finish();
    }

    /**
     * Build one capture intent for every app that can handle the given capture intent.
     *
     * @param captureIntent intent to copy for each camera app
     * @param savePathUri   output location for the picture, may be null
     * @return the camera intents
     */
    private Intent[] queryCameraIntents(Intent captureIntent, Uri savePathUri) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> cameras = new ArrayList<>(packageManager.queryIntentActivities(captureIntent, 0));

        List<Intent> intents = new ArrayList<>(cameras.size());
        // One explicit intent is built per camera app, so the chooser shows each app next to the
        // gallery. Each one carries the same output Uri and read grant.
        for (ResolveInfo res : cameras) {
            final String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            ComponentName componentName = new ComponentName(res.activityInfo.packageName, res.activityInfo.name);
            intent.setComponent(componentName);
            intent.setPackage(packageName);
            if (savePathUri != null) {
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, savePathUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intents.add(intent);
        }
        // convert to []
        return intents.toArray(new Intent[0]);
    }

    private void deliverResult(int requestCode, Uri uri) throws Exception {
        String result = null;
        if (uri != null) {
            switch (requestCode) {
                case 1:
                case 2:
                    result = cacheImage(mData, uri);
                    break;
                default:
                    result = queryFilePath(uri, dataColumn);
                    break;
            }
        } else {
            sendWarning(mData, "ImagePicker received invalid input");
        }
        // Adding 1000 marks that a result was sent, which suppresses the empty fallback callback
        // in onDestroy. With several ClipData items, the offset is added once per item.
        resultCode += 1000;
        callUnity(mData, mData.callback, result);
    }

    private void launchMainActivity() {
        String packageName = getPackageName();
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        logInfo("launchMain flags ", launchIntent.getFlags());
        // restore the main app.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(launchIntent);
        finish();
    }

    /**
     * Decode the image at the given Uri, downscaled as needed to fit within the requested dimensions.
     *
     * @param path image location
     * @param data picker options holding the maximum size
     * @return the decoded bitmap, or null if the image bounds could not be read
     */
    public static Bitmap downscaleImage(Uri path, ImagePickerData data) throws Exception {
        ContentResolver res = UnityPlayer.currentActivity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // first pass for source dimensions
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds-only pass consumes it. A content Uri has
        // to stay readable for a second open.
        InputStream is = res.openInputStream(path);
        BitmapFactory.decodeStream(is, null, options);
        is.close();
        // second pass for sampled bitmap.
        if (options.outHeight > 0 && options.outWidth > 0) {
            is = res.openInputStream(path);
            sendVerbose(data, "Source ", options.outMimeType, " h:", options.outHeight, " w:", options.outWidth);
            options.inSampleSize = 1;
            // Doubles the sample size until both decoded dimensions fit the box. For a 4000x3000
            // source and a 1024x1024 box: step 1 gives 4000, step 2 gives 2000, and step 4 gives
            // 1000x750, which fits.
            while (options.outHeight / options.inSampleSize > data.maxH
                    || options.outWidth / options.inSampleSize > data.maxW) {
                options.inSampleSize = options.inSampleSize << 1;
            }
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            if (options.inSampleSize == 1) {
                sendVerbose(data, "Image is below requested size, no scaling required");
            } else {
                if (!data.bestFit) {
                    sendVerbose(data, "Scale down 1 : ", options.inSampleSize);
                } else {
                    if (data.maxH == options.outHeight / options.inSampleSize
                            && data.maxW == options.outWidth / options.inSampleSize) {
                        sendVerbose(data, "Scale matches perfectly");
                    } else {
                        // For best fit, the sample size is halved so the decode comes out larger
                        // than the box and is then scaled down exactly. In the 4000x3000 example,
                        // the sample size drops back to 2 and decodes 2000x1500. The width then
                        // exceeds 1024, so the image is sized to 1024x768, which keeps the 4:3
                        // ratio.
                        sendVerbose(data, "Best fit 1 : ", options.inSampleSize >>= 1,
                                " h:", options.outHeight / options.inSampleSize,
                                " w:", options.outWidth / options.inSampleSize
                        );
                        // scale to the bounding box and keep proportions intact
                        Bitmap src = BitmapFactory.decodeStream(is, null, options);
                        is.close();

                        int width = src.getWidth();
                        int height = src.getHeight();

                        int maxHeight = data.maxH;
                        int maxWidth = data.maxW;

                        ImageSize oldImage = new ImageSize(width, height);
                        ImageSize boundBox = new ImageSize(maxWidth, maxHeight);

                        ImageSize newImage = new ImageSize(oldImage.width, oldImage.height);

                        // first check if we need to scale width
                        if (oldImage.width > boundBox.width) {
                            //scale width to fit
                            newImage.width = boundBox.width;
                            //scale height to maintain aspect ratio
                            newImage.height = (newImage.width * oldImage.height) / oldImage.width;

                        }
                        // then check if we need to scale even with the new height
                        if (newImage.height > boundBox.height) {
                            //scale height to fit instead
                            newImage.height = boundBox.height;
                            //scale width to maintain aspect ratio
                            newImage.width = (newImage.height * oldImage.width) / oldImage.height;

                        }
                        sendVerbose(data, "Best fit 2 : h:",
                                newImage.height,
                                " w: ", newImage.width);
                        Bitmap scaled = Bitmap.createScaledBitmap(src, newImage.width, newImage.height, true);
                        // createScaledBitmap may return the same object when the size is
                        // unchanged. Recycling it in that case would hand back a dead bitmap.
                        if (scaled != src) {
                            src.recycle();
                        }
                        return scaled;
                    }
                }
            }
            Bitmap src = BitmapFactory.decodeStream(is, null, options);
            is.close();
            return src;
        }
        return null;
    }

    /**
     * Create an Output Uri.
     *
     * @param data     picker options holding the sub directory
     * @param fileName name of the output file
     * @return Uri of the output file
     */
    private static Uri createOutputUri(ImagePickerData data, String fileName) {
        File outputFile = new File(getPicturesDirectory(data.fileSubDir), fileName);
        Uri outputFileUri = Uri.fromFile(outputFile);
        return outputFileUri;
    }

    /**
     * Based on the provide output type, The file extension will be supplied as needed.
     *
     * @param data picker options
     * @return the file name
     */
    private static String createFileName(ImagePickerData data) {
        if (data.fileName == null || data.fileName.length() == 0) {
            // A timestamp name down to milliseconds, such as IMG-311224-093015-123.jpg, keeps
            // rapid captures from colliding. The hh field is on a 12-hour clock.
            SimpleDateFormat df = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
            String name = "IMG-" + df.format(new Date());
            name = StringUtils.concat(name, ".jpg");
            return name;
        }
        // When compression is unset (negative), this name gets a .jpg extension: the value is
        // forced to 90 here, so JPEG is assumed for camera output.
        return addImageExtension(
                (data.compression < 0) ? 90 : data.compression
                , data.fileName);
    }

    /**
     * <p>Returns the app's private directory. A sub directory is only used when the given dir ends with '/'.<p/>
     *
     * @param dir sub directory
     * @return the directory, created if missing
     */
    private static File getOrCreateDir(String dir) {
        Context context = UnityPlayer.currentActivity;
        File basefile = context.getDir("", Context.MODE_PRIVATE);
        // An empty dir returns the private base directory as it is, without any mkdirs call.
        if (dir.length() > 0) {
            int start = 0;
            int end = 0;
            if (dir.startsWith("/")) {
                ++start;
            }
            if (dir.endsWith("/")) {
                end = dir.length() - 1;
            }
            // A sub directory is used only when dir ends with '/'. A leading '/' is stripped:
            // "/shots/" becomes "shots". Names shorter than two characters before the slash, such
            // as "a/", leave end at 1 and fall back to the base directory.
            if (end > 1) {
                basefile = new File(basefile, dir.substring(start, end));
            }
            if (!basefile.exists()) {
                basefile.mkdirs();
            }
        }
        return basefile;
    }

    private static String resolvePath(Uri photoUri) throws Exception {
        String source = queryFilePath(photoUri, dataColumn);
        return source;
    }

    /**
     * Attempt to retrieve a filepath
     *
     * @param uri          location to resolve
     * @param didsToLookup columns to query, the first non-null value is used
     * @return the decoded file path, the Uri itself if no column had a value, or null
     * @throws Exception when decoding or the query fails
     */
    private static String queryFilePath(Uri uri, String[] didsToLookup) throws Exception {
        String filePath = null, scheme = uri.getScheme();
        String[] colData;
        if (scheme.equals("file")) {
            filePath = uri.getPath();
        } else if (scheme.equals("content")) {
            ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
            // Get the Uri of the selected file
            String sortedId = uri.getLastPathSegment();
            String[] id = sortedId.split(":");
            String filterbyid;
            if (id.length < 2) {
                // no splitter
                filterbyid = null;
            } else {
                filterbyid = MediaStore.Images.Media._ID + "=" + id[1];
            }
            if (filterbyid != null) {
                logInfo("ID for content: ", filterbyid);
            }
            Cursor cursor = cr.query(uri, didsToLookup, filterbyid, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                colData = new String[didsToLookup.length];
                for (int i = 0; i < didsToLookup.length; ++i) {
                    // getColumnIndexOrThrow throws if the provider lacks a requested column. The
                    // exception passes to the caller, and the cursor is not closed on that path.
                    int colIndex = cursor.getColumnIndexOrThrow(didsToLookup[i]);
                    colData[i] = cursor.getString(colIndex);
                }
                cursor.close();
            } else {
                logError("Cursor failed to resolve for ", uri);
                colData = null;
            }
            if (colData == null) {
                logError("failed to resolve ", uri);
                return null;
            }
            // The columns are tried in the order given. For imageColumns, that means the data path
            // first, then the title, then the display name.
            for (String path : colData) {
                if (path != null) {
                    filePath = path;
                    break;
                }
            }
            if (filePath == null) {
                logInfo("No alternative path was found for: ", uri);
                // When no column holds a value, the Uri string itself is returned unchanged and
                // skips the decoding below.
                return uri.toString();
            } else {
                logInfo(uri, " resolved to: ", filePath);
            }
        } else {
            logInfo("Unknown Uri scheme ", uri);
            return null;
        }
        // The path is percent-decoded three times over, so names with escaped characters come back
        // readable. A literal '%' or '+' in a real file name is also rewritten by these passes.
        logInfo("to ", filePath = URLDecoder.decode(Uri.decode(Uri.decode(filePath)), "UTF-8"));
        return filePath;
    }

    /**
     * This gets a local uri and converts it to a File location
     *
     * @param data     picker options
     * @param photoUri location of the image
     * @return path of the cached image, or null on failure
     */
    private static String cacheImage(ImagePickerData data, Uri photoUri) {
        String path = null;
        try {
            sendVerbose(data, "Caching: ", photoUri);
            String filename;
            // An explicit fileName wins. Otherwise the name comes from the provider, cut after the
            // last '/'. saveBitmap then adds the extension.
            if (data.fileName != null) {
                sendVerbose(data, "to : ", data.fileName);
                filename = data.fileName;
            } else {
                filename = queryFilePath(photoUri, imageColumns);
                if (filename != null) {
                    filename = filename.substring(filename.lastIndexOf('/') + 1);
                }
            }
            Bitmap bmp = downscaleImage(photoUri, data);
            if (bmp != null) {
                // apply the rotation stored by the content provider
                ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
                final String orientationColumn[] = {MediaStore.Images.Media.ORIENTATION};
                Cursor cur = cr.query(photoUri, orientationColumn, null, null, null);
                // The provider's ORIENTATION column is preferred. When it holds a value other than
                // -1, the image is rotated by that many degrees and saved, and EXIF is not read.
                if (cur != null && cur.moveToFirst()) {
                    int cindex = cur.getColumnIndex(orientationColumn[0]);
                    if (cindex >= 0) {
                        int orientation = cur.getInt(cindex);
                        cur.close();
                        if (orientation != -1) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(orientation);
                            sendVerbose(data, "Content rotation =", orientation);
                            Bitmap temp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                            if (temp != bmp) {
                                bmp.recycle();
                            }
                            bmp = temp;
                            return saveBitmap(data, filename, bmp);
                        }
                    } else {
                        cur.close();
                    }
                }
                // fall back to the EXIF orientation
                InputStream is = cr.openInputStream(photoUri);
                // EXIF orientation values 1 to 8 are mapped to transforms. 0 and 1 mean no change,
                // and an unknown value saves the image unrotated with a warning.
                int orientation = (new ExifReader(is)).getOrientation();
                is.close();
                sendVerbose(data, "Exif rotation =", orientation);
                Matrix matrix = new Matrix();
                switch (orientation) {
                    case 0:
                    case 1:
                        sendVerbose(data, "no rotation");
                        return saveBitmap(data, filename, bmp);
                    case 6:
                        sendVerbose(data, "ROTATE 90");
                        matrix.postRotate(90);
                        break;
                    case 3:
                        sendVerbose(data, "ROTATE 180");
                        // Scaling by -1 on both axes is the same as a 180 degree rotation.
                        matrix.postScale(-1f, -1f);
                        break;
                    case 8:
                        sendVerbose(data, "ROTATE 270");
                        matrix.postRotate(270);
                        break;
                    case 2:
                        sendVerbose(data, "FLIP HORIZONTAL");
                        matrix.postScale(-1f, 1f);
                        break;
                    case 4:
                        sendVerbose(data, "FLIP VERTICAL");
                        matrix.postScale(1f, -1f);
                        break;
                    case 5:
                        sendVerbose(data, "TRANSPOSE");
                        // Values 5 and 7 combine a quarter turn with a vertical mirror, which
                        // gives the transpose and transverse of the stored image.
                        matrix.postRotate(90);
                        matrix.postScale(1f, -1f);
                        break;
                    case 7:
                        sendVerbose(data, "TRANSVERSE");
                        matrix.postRotate(270);
                        matrix.postScale(1f, -1f);
                        break;
                    default:
                        sendWarning(data, "Unknown rotation");
                        return saveBitmap(data, filename, bmp);
                }
                Bitmap temp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                // createBitmap can return the source when the matrix is identity. Recycling only a
                // distinct source keeps the returned bitmap usable.
                if (temp != bmp) {
                    bmp.recycle();
                }
                bmp = temp;
                return saveBitmap(data, filename, bmp);
            } else if (!data.type.startsWith("image/")) {
                sendVerbose(data, "Returning raw filepath as it is not ImageSize valid image");
                return resolvePath(photoUri);
            }
        } catch (Exception e) {
            sendError(data, "Error Processing: ", e.getMessage());
            if (debug > 0) {
                e.printStackTrace();
            }
        }
        sendWarning(data, "Caching: ", photoUri, " : Failed, not an image?");
        return path;
    }

    /**
     * Extension correction, this is only for images.
     *
     * @param type     compression, negative for PNG
     * @param fileName file name to correct
     * @return the file name with a matching extension
     */
    private static String addImageExtension(int type, String fileName) {
        String lowerName = fileName.toLowerCase();
        // A negative compression means PNG and a non-negative one means JPEG. Existing extensions
        // are matched case-insensitively, so "A.JPG" is left alone.
        if (type < 0) {
            if (!lowerName.endsWith(".png")) {
                fileName += ".png";
            }
        } else if (!(lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg"))) {
            fileName += ".jpg";
        }
        return fileName;
    }

    /**
     * Save the provided bitmap file and return a filepath
     *
     * @param data         picker options holding compression and sub directory
     * @param fileNameBase file name of the saved image
     * @param bitmap       image to save
     * @return filepath
     */
    private static String saveBitmap(ImagePickerData data, String fileNameBase, Bitmap bitmap) {
        // Store to tmp file
        fileNameBase = addImageExtension(data.compression, fileNameBase);
        File outputFile = getOrCreateDir(data.fileSubDir);
        outputFile = new File(outputFile, fileNameBase);
        String filepath = outputFile.getPath();
        sendVerbose(data, "Caching to: ", filepath);
        FileOutputStream outToDisk;
        if (bitmap != null) {
            try {
                outToDisk = new FileOutputStream(outputFile);
                // Compression from 0 to 100 is JPEG quality. Any negative value selects PNG, which
                // is lossless, so the quality argument of 0 does not matter.
                if (data.compression >= 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, data.compression, outToDisk);
                } else {
                    // PNG is lossless, compression is irrelevant
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, outToDisk);
                }
                outToDisk.close();
            } catch (Exception e) {
                sendError(data, "Error occurred while saving image");
                if (debug > 0) {
                    e.printStackTrace();
                }
                // Null tells the caller the file was not written. A partly written file may remain
                // on disk.
                filepath = null;
            }
        } else {
            sendWarning(data, "savePicture image parsing error");
            filepath = null;
        }
        return filepath;
    }

    /**
     * Convert an array of objects to a string
     *
     * @param args values to join
     * @return the joined string
     */
    private static String joinArgs(Object... args) {
        StringBuilder msg = new StringBuilder();
        for (Object obj : args) {
            // Null arguments appear as " NULL " so log lines still show where a value was missing.
            if (obj == null) {
                msg.append(" NULL ");
            } else {
                msg.append(obj.toString());
            }
        }
        return msg.toString();
    }

    private static void callUnity(ImagePickerData data, String method, String str) {
        if (data != null) {
            sendVerbose(data, "Call Unity ", data.gameobj, ".", method, ": ", str);
            sendToUnity(data.gameobj, method, str);
        }
    }

    private static void sendError(ImagePickerData data, Object... args) {
        if (data != null && isNullOrEmpty(data.callbackError)) {
            sendToUnity(data.gameobj, data.callbackError, joinArgs(args));
        }
        logError(args);
    }

    /**
     * The inverse of sendError: with no verbose callback name, or no data at all, the message only
     * goes to the log (debug above 2). Otherwise it goes to Unity and skips the log.
     */
    private static void sendVerbose(ImagePickerData data, Object... args) {
        if (data == null || !isNullOrEmpty(data.callbackVerbose)) {
            logInfo(args);
        } else {
            sendToUnity(data.gameobj, data.callbackVerbose, joinArgs(args));
        }
    }

    private static void sendWarning(ImagePickerData data, Object... args) {
        if (data != null && isNullOrEmpty(data.callbackWarning)) {
            sendToUnity(data.gameobj, data.callbackWarning, joinArgs(args));
        }
        logWarning(args);
    }

    /**
     * Log levels gate by debug: errors need at least 1, warnings at least 2, and info at least 3.
     * At 0 nothing is logged, and stack traces are also printed only when debug is above 0.
     */
    private static void logError(Object... args) {
        if (debug > 0) {
            Log.e(TAG, joinArgs(args));
        }
    }

    private static void logInfo(Object... args) {
        if (debug > 2) {
            Log.i(TAG, joinArgs(args));
        }
    }

    private static void logWarning(Object... args) {
        if (debug > 1) {
            Log.w(TAG, joinArgs(args));
        }
    }
}
