/*
 * Robolectric tests that drive ImagePicker both as an activity and through its static calls, and
 * check the strings that UnityMessages records as "game object, callback, payload". Shares that
 * come in with ACTION_SEND or ACTION_SEND_MULTIPLE add to a static list of received files that the
 * tests read back by index. For a pick, selectFile starts an activity with the
 * "MidaTra.ImagePicker.Select" action; the picker built from that intent opens a chooser for a
 * result, and the test hands a result back through the shadow. Messages add up within a test, so
 * later assertions index past the earlier ones.
 */
package com.MidaTra.Plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import testing.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private final ImagePickerData request = new ImagePickerData();

    @Before
    public void startGame() {
        // receivedFiles is static, so clearing it keeps files from an earlier test out of the
        // counts and indexes below.
        ImagePicker.receivedFiles = null;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        request.gameobj = "Picker";
        request.callback = "OnPicked";
        request.callbackCancel = "OnCancel";
        request.callbackWarning = "OnWarning";
        request.type = "application/pdf";
    }

    /**
     * An explicit component lets Robolectric build ImagePicker straight from a share intent.
     */
    private static Intent share(String action) {
        return new Intent(action).setClass(RuntimeEnvironment.getApplication(), ImagePicker.class);
    }

    @Test
    public void sharedFilesAreKeptAndTheGameIsBroughtBack() {
        // receiveAllFiles runs before any share comes in; the count and paths asserted below are
        // read after it.
        ImagePicker.receiveAllFiles(request);

        Intent one = share(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/a.png"));
        Activity picker = Robolectric.buildActivity(ImagePicker.class, one).create().get();

        // A share finishes the picker at once and starts the game again with ACTION_MAIN and
        // FLAG_ACTIVITY_SINGLE_TOP.
        assertTrue(picker.isFinishing());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        Intent two = share(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/b.png"), Uri.parse("file:///sdcard/c.png"))));
        Robolectric.buildActivity(ImagePicker.class, two).create();
        assertEquals(3, ImagePicker.getReceivedCount());
        assertEquals("/sdcard/c.png", ImagePicker.getReceivedPath(2));
        assertEquals(null, ImagePicker.getReceivedPath(3));

        // Removing from index 0 with 2 drops a.png and b.png, so c.png moves to index 0.
        ImagePicker.removeReceivedEntry(0, 2);
        assertEquals("/sdcard/c.png", ImagePicker.getReceivedPath(0));
        // Only one entry is left, so index 5 is out of range and goes to the warning callback, not
        // to OnPicked.
        ImagePicker.receiveFile(request, 5);
        assertEquals(Arrays.asList("Picker OnWarning index: 5 for receivedFiles was invalid"), UnityMessages.sent());
    }

    /**
     * setup() takes the picker through create, start and resume, where it starts the chooser.
     */
    private ActivityController<ImagePicker> pick() {
        ImagePicker.selectFile(request);
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("MidaTra.ImagePicker.Select", select.getAction());
        return Robolectric.buildActivity(ImagePicker.class, select).setup();
    }

    @Test
    public void aPickedFileReachesUnityOnce() {
        ActivityController<ImagePicker> picker = pick();
        Intent chooser = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Recreating the picker before the result comes in stands for a configuration change.
        picker.recreate();

        shadowOf(picker.get()).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Download/book.pdf")));
        // Destroying it after the result must not send a second message; exactly one is expected.
        picker.destroy();

        assertEquals(Arrays.asList("Picker OnPicked /sdcard/Download/book.pdf"), UnityMessages.sent());
    }

    @Test
    public void aPickedImageIsCachedAndTheCameraWritesToTheSubDirectory() {
        // Content URIs have no file path, so each one is given a stream of a 4x4 PNG, and the
        // reported path is a copy named after fileName.
        Uri picked = Uri.parse("content://com.example.files/drawing");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        Uri second = Uri.parse("content://com.example.files/sketch");
        for (Uri image : new Uri[]{picked, second}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        }
        request.type = "image/*";
        request.fileSubDir = "Colouring";
        request.showCamera = true;
        // With showCamera, the Select intent carries EXTRA_OUTPUT, whose parent directory is
        // fileSubDir under the public Pictures directory.
        Uri cameraOutput = pick().get().getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Colouring"),
                new File(cameraOutput.getPath()).getParentFile());

        request.fileName = "drawing";
        ActivityController<ImagePicker> picker = pick();
        Intent chooser = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        shadowOf(picker.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(UnityMessages.sent().toString(), UnityMessages.sent().get(0).matches("Picker OnPicked /.*/drawing\\.\\w+"));

        ActivityController<ImagePicker> several = pick();
        // Two ClipData items stand for a multiple selection; the first copy is named "drawing" and
        // the second "drawing2", at message indexes 1 and 2 after the single pick.
        ClipData selection = new ClipData("images", new String[]{"image/png"}, new ClipData.Item(picked));
        selection.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(selection);
        shadowOf(several.get()).receiveResult(shadowOf(several.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, result);
        assertTrue(UnityMessages.sent().toString(), UnityMessages.sent().get(1).matches("Picker OnPicked /.*/drawing\\.\\w+")
                && UnityMessages.sent().get(2).matches("Picker OnPicked /.*/drawing2\\.\\w+"));
    }

    @Test
    public void aCancelledPickReportsTheCancelCodeOrElseAnEmptyResult() {
        // A cancel sends "OnCancel 4003" while callbackCancel is set; with it null, the cancel
        // goes to OnPicked with an empty payload.
        for (String cancelCallback : new String[]{"OnCancel", null}) {
            request.callbackCancel = cancelCallback;
            ActivityController<ImagePicker> picker = pick();
            Intent chooser = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
            shadowOf(picker.get()).receiveResult(chooser, Activity.RESULT_CANCELED, null);
            picker.destroy();
        }

        assertEquals(Arrays.asList("Picker OnCancel 4003", "Picker OnPicked "), UnityMessages.sent());
    }
}
