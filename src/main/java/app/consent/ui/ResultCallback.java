package app.consent.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorrafen.consent2.ui.consent.ConsentViewModel;

import component.Component;
import messages.MessageSupplier;

/**
 * One target serves two roles: a ConsentViewModel for results and a Component for log text.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult>, MessageSupplier {
    public final Object target;

    public ResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        ((ConsentViewModel) this.target).processPendingEvent();
    }

    @Override
    public Object get() {
        // Example: a tag "main" gives "destroy (main)".
        return "destroy (" + ((Component) this.target).tag + ")";
    }
}
