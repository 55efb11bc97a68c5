/*
 * Serves two roles: it supplies a fixed message for a missing color source, and as an activity
 * result callback it forwards each result to the picker.
 */
package app.rendering;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.dorririx.picker.PickerAndroid;

import messages.MessageSupplier;

public final class ColorPickResult implements MessageSupplier, ActivityResultCallback {

    // Implementation
    @Override
    public Object get() {
        return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
    }

    @Override
    public void onActivityResult(Object result) {
        // The result must be a Uri or null, because any other type throws ClassCastException here.
        PickerAndroid.onPickResult((Uri) result);
    }

}
