// Stand-in for the Zendesk Support SDK's com.zendesk.sdk.requests.ViewRequestActivity, which no
// registry serves: a plain screen that shows the subject and the id of the request it was opened for
// (extras "subject" and "requestId").
package com.zendesk.sdk.requests;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ViewRequestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("subject") + " " + getIntent().getStringExtra("requestId"));
        setContentView(text);
    }
}
