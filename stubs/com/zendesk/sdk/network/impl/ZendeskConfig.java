// Stand-in for the Zendesk Support SDK's com.zendesk.sdk.network.impl.ZendeskConfig, which no registry
// serves: the SDK's set-up. init takes the help centre's address (the game's scripts set the SDK up),
// and setCustomFields keeps the fields that new tickets carry and logs them under the tag "Zendesk".
package com.zendesk.sdk.network.impl;

import android.util.Log;

import com.zendesk.sdk.model.request.CustomField;

import java.util.ArrayList;
import java.util.List;

public enum ZendeskConfig {
    INSTANCE;

    private String zendeskUrl;
    private List<CustomField> customFields = new ArrayList<>();

    public void init(String zendeskUrl) {
        this.zendeskUrl = zendeskUrl;
    }

    public boolean isInitialized() {
        return zendeskUrl != null;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = new ArrayList<>(customFields);
        Log.i("Zendesk", "setCustomFields " + this.customFields);
    }
}
