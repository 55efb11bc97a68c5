package app.consent.ui;

import androidx.activity.result.ActivityResultCallback;

import com.lorrafen.consent2.ui.consent.ConsentController;

import component.Component;
import logging.MessageSupplier;

/**
 * One target serves two roles: a ConsentController for results and a Component for log text.
 */
public final class ResultCallback implements ActivityResultCallback, MessageSupplier {
    public final Object target;

    public ResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        ((ConsentController) this.target).handleResult();
    }

    @Override
    public Object get() {
        // Example: a tag "main" gives "destroy (main)".
        return "destroy (" + ((Component) this.target).tag + ")";
    }
}
