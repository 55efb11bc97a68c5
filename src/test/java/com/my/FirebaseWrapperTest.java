/*
 * Checks how FirebaseWrapper turns an event's parameters into an analytics bundle. The logEvent
 * lines logged under the FirebaseAnalytics tag are read back in order, with the bundle keys in
 * alphabetical order. A JSON object keeps strings as text, numbers as doubles and booleans as they
 * are. The map form sends every value as text. A null input in either form logs the event with an
 * empty bundle.
 */
package com.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonSyntaxException;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseWrapperTest {
    @Before
    public void startGame() {
        // Sending an event needs a running game activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private static List<String> logged() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        return events;
    }

    @Test
    public void jsonKeepsTextNumbersAsDoublesAndBooleansAndDropsNestedValues() {
        // The count 3 arrives as 3.0. The nested object, the array and the null value are left out
        // of the bundle.
        FirebaseWrapper.SendEventToFirebase("level_done",
                "{\"name\":\"castle\",\"count\":3,\"won\":true,\"extra\":{\"a\":1},\"tags\":[1],\"none\":null}");
        FirebaseWrapper.SendEventToFirebase("app_open", (String) null);

        assertEquals(Arrays.asList(
                "logEvent level_done [count=3.0, name=\"castle\", won=true]",
                "logEvent app_open []"), logged());
    }

    @Test
    public void malformedJsonThrowsAndLogsNoEvent() {
        // JSON that is cut short throws before any event is logged.
        assertThrows(JsonSyntaxException.class, () -> FirebaseWrapper.SendEventToFirebase("level_done", "{\"name\":"));
        assertEquals(new ArrayList<String>(), logged());
    }

    @Test
    public void mapValuesGoAsTextAndNoMapLogsAnEmptyBundle() {
        Map<String, String> values = new HashMap<>();
        values.put("screen", "gallery");
        values.put("count", "3");
        // "3" stays the text "3" and does not become a number.
        FirebaseWrapper.SendEventToFirebase("share", values);
        FirebaseWrapper.SendEventToFirebase("share", (Map<String, String>) null);

        assertEquals(Arrays.asList(
                "logEvent share [count=\"3\", screen=\"gallery\"]",
                "logEvent share []"), logged());
    }
}
