/*
 * Checks ZendeskWrapper against a running UnityPlayerActivity. Setting custom fields is read back
 * from the log entries under the Zendesk tag. The started-activity queue shows the ticket and
 * help-center screens. Custom fields come from a JSON object whose keys must be numeric ids and
 * whose values must be text. The help center opens only after ZendeskConfig has been initialised.
 */
package com.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.ViewRequestActivity;
import com.zendesk.sdk.support.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZendeskWrapperTest {
    /**
     * The activity that OpenTicket starts from and whose started intents are checked.
     */
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static List<String> fieldsSet() {
        List<String> fields = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Zendesk")) fields.add(item.msg);
        return fields;
    }

    @Test
    public void customFieldsFromJsonReplaceThoseSetBefore() {
        ZendeskWrapper.SetZendeskCustomFields("{\"360001\":\"android\",\"360002\":\"5.28.0\"}");
        // Each call sets the whole field list from its own JSON. The second entry holds only
        // 360003, not the earlier ids.
        ZendeskWrapper.SetZendeskCustomFields("{\"360003\":\"premium\"}");

        assertEquals(Arrays.asList(
                "setCustomFields [360001=android, 360002=5.28.0]",
                "setCustomFields [360003=premium]"), fieldsSet());
    }

    @Test
    public void fieldsWithAnIdThatIsNoNumberOrAValueThatIsNoTextThrowAndSetNothing() {
        // A non-numeric id, a numeric value and a JSON null each throw before anything is set, so
        // nothing is logged.
        assertThrows(NumberFormatException.class, () -> ZendeskWrapper.SetZendeskCustomFields("{\"platform\":\"android\"}"));
        assertThrows(ClassCastException.class, () -> ZendeskWrapper.SetZendeskCustomFields("{\"360001\":5}"));
        assertThrows(NullPointerException.class, () -> ZendeskWrapper.SetZendeskCustomFields("null"));
        assertEquals(new ArrayList<String>(), fieldsSet());
    }

    @Test
    public void ticketOpensItsRequestScreen() {
        // Starts ViewRequestActivity with the id as requestId and the fixed subject "Ticket".
        ZendeskWrapper.OpenTicket(game, "4711");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ViewRequestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4711", started.getStringExtra("requestId"));
        assertEquals("Ticket", started.getStringExtra("subject"));
    }

    @Test
    public void helpCenterOpensOnlyOnceZendeskIsSetUp() {
        // Before initialisation, OpenHelpCenter starts nothing and logs "Zendesk not inited" under
        // the My tag.
        ZendeskWrapper.OpenHelpCenter();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("Zendesk not inited", ShadowLog.getLogsForTag("My").get(0).msg);

        ZendeskConfig.INSTANCE.init("https://help.example.com");
        // After init, the same call opens SupportActivity.
        ZendeskWrapper.OpenHelpCenter();
        assertEquals(SupportActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
