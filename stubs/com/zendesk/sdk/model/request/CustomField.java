// Stand-in for the Zendesk Support SDK's com.zendesk.sdk.model.request.CustomField, which no registry
// serves: the value of one ticket field, by the field's id.
package com.zendesk.sdk.model.request;

public class CustomField {
    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
