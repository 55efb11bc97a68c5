package androidx.compose.foundation;

import android.os.Bundle;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Rebuilds TrackSelectionParameters from a Bundle as a Bundleable.Creator. It also offers a static
 * helper that stores a boolean property for inspection.
 */
public final class TrackSelectionParametersCreator implements Bundleable.Creator {
    public static ValueElementSequence addBooleanProperty(boolean propertyValue, ValueElementSequence properties, String propertyName, InspectorInfo inspectorInfo) {
        // The boolean is autoboxed when stored under propertyName, and a repeated name goes
        // through the same set call.
        properties.set(propertyName, propertyValue);
        return inspectorInfo.getProperties();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The Bundle goes straight to TrackSelectionParameters.fromBundle, so this creator always
        // yields that type.
        return TrackSelectionParameters.fromBundle(bundle);
    }
}
