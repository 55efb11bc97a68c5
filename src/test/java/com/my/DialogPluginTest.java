/*
 * Robolectric tests that call DialogPlugin's static methods, act on the dialog they show, and
 * check the "game object, callback, index" strings that UnityMessages records. A Show call made
 * off the main thread shows its dialog only once the main looper runs. Each test finds its dialog
 * as the latest one that ShadowDialog has seen.
 */
package com.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import testing.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class DialogPluginTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * Each Show call is expected to make a new latest dialog, so this finds the one just shown.
     */
    private static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling the main looper lets the click's queued work, such as the callback and the dismiss,
     * run before the assertions.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogSendsZeroForTheSecondTextAndOneForTheFirst() {
        // The positive button carries the fourth argument, "Yes", and sends 0; the negative one
        // sends 1.
        DialogPlugin.ShowDialog("Save?", "Keep it", "No", "Yes", "Canvas", "OnDialog");
        assertEquals("Yes", shown().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(shown(), DialogInterface.BUTTON_POSITIVE);
        DialogPlugin.ShowDialog("Save?", "Keep it", "No", "Yes", "Canvas", "OnDialog");
        click(shown(), DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Arrays.asList("Canvas OnDialog 0", "Canvas OnDialog 1"), UnityMessages.sent());
    }

    @Test
    public void actionSheetSendsTheItemIndexAndTheLastIndexForCancelOrBack() {
        String[] titles = {"Gallery", "Friends", "Cancel"};
        // With a count of 3, the last title, "Cancel", is not a list item, so the list holds 2;
        // clicking item 1 sends 1, and the cancel button or a cancel both send the last index, 2.
        DialogPlugin.ShowActionSheet("Share", 3, titles, "Canvas", "OnSheet");
        ListView items = shown().getListView();
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(items.getChildAt(1), 1, 1);
        DialogPlugin.ShowActionSheet("Share", 3, titles, "Canvas", "OnSheet");
        click(shown(), DialogInterface.BUTTON_NEGATIVE);
        DialogPlugin.ShowActionSheet("Share", 3, titles, "Canvas", "OnSheet");
        // cancel() acts as a back press; the idle lets its listener send the index.
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Canvas OnSheet 1", "Canvas OnSheet 2", "Canvas OnSheet 2"), UnityMessages.sent());
    }

    @Test
    public void callsFromUnitysThreadShowOnTheUiThread() throws InterruptedException {
        // The three calls come from another thread, and nothing is shown until the main looper is
        // idled.
        Thread unity = new Thread(() -> {
            DialogPlugin.ShowDialog("Save?", "Keep it", "No", "Yes", "Canvas", "OnDialog");
            DialogPlugin.ShowActionSheet("Share", 2, new String[]{"Gallery", "Cancel"}, "Canvas", "OnSheet");
            DialogPlugin.ShowActivityIndicator(true);
        });
        unity.start();
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // Hiding the indicator keeps it from staying open after the test.
        DialogPlugin.ShowActivityIndicator(false);
    }

    @Test
    public void oneButtonDialogSendsNothing() {
        // Without a game object or callback, the click only closes the dialog.
        DialogPlugin.ShowOneButtonDialog("Done", "Saved", "OK");
        click(shown(), DialogInterface.BUTTON_POSITIVE);

        assertFalse(shown().isShowing());
        assertTrue(UnityMessages.sent().isEmpty());
    }

    @Test
    public void activityIndicatorStaysSingleAndOnlyHidingClosesIt() {
        DialogPlugin.ShowActivityIndicator(true);
        Dialog indicator = ShadowDialog.getLatestDialog();
        // A second show keeps the same single dialog, back does not close it, and a second hide
        // does no harm.
        DialogPlugin.ShowActivityIndicator(true);
        assertSame(indicator, ShadowDialog.getLatestDialog());
        indicator.onBackPressed();
        assertTrue(indicator.isShowing());

        DialogPlugin.ShowActivityIndicator(false);
        DialogPlugin.ShowActivityIndicator(false);
        assertFalse(indicator.isShowing());
    }
}
