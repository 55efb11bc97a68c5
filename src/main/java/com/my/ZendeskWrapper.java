/*
 * Static entry points let a Unity game drive the Zendesk support SDK on Android. One opens the
 * screen for an existing support request. One turns a JSON object of custom ticket fields into the
 * SDK's shared configuration. One shows the help center, but only once that configuration reports
 * it is initialized.
 */
package com.my;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.ViewRequestActivity;
import com.zendesk.sdk.support.SupportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZendeskWrapper
{
    public static void OpenTicket(Context context, String ticketId)
    {
        Intent intent = new Intent(context, ViewRequestActivity.class);
        intent.putExtra("subject", "Ticket");
        intent.putExtra("requestId", ticketId);

        context.startActivity(intent);
    }

    public static void SetZendeskCustomFields(String customFieldsData)
    {
        Map<String, String> fieldsInfo = new Gson().fromJson(customFieldsData, Map.class);

        List<CustomField> customFields = new ArrayList<CustomField>();
        for (Map.Entry<String, String> fieldInfo : fieldsInfo.entrySet())
        {
            // Each key must be a decimal field id such as "360001", because it is parsed with
            // Long.parseLong. A non-numeric key throws NumberFormatException before any fields are
            // set.
            customFields.add(new CustomField(Long.parseLong(fieldInfo.getKey()), fieldInfo.getValue()));
        }

        ZendeskConfig.INSTANCE.setCustomFields(customFields);
    }

    public static void OpenHelpCenter()
    {
        if(ZendeskConfig.INSTANCE.isInitialized())
        {
            // The builder runs on the UI thread of Unity's current activity instead of on the
            // calling thread.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    new SupportActivity.Builder().show(UnityPlayer.currentActivity);
                }
            });
        }
        else
        {
            DebugLogger.e("Zendesk not inited");
        }
    }
}
