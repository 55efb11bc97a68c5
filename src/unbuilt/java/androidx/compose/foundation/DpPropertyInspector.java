package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import app.settings.b_2;

import wv.o;

/**
 * Records a float as a Dp property for inspection, and implements o.a_2 with an invoke that only
 * casts its argument.
 */
public final class DpPropertyInspector implements o.a_2 {
    public static ValueElementSequence addDpProperty(float propertyValue, ValueElementSequence properties, String propertyName, InspectorInfo inspectorInfo) {
        // The float is boxed into a Dp so that the stored property keeps its unit.
        Dp toInspectableValue = Dp.box_impl(propertyValue);
        properties.set(propertyName, toInspectableValue);
        // The method returns inspectorInfo's own property sequence, which need not be the one just
        // written to.
        return inspectorInfo.getProperties();
    }

    @Override
    public void invoke(Object obj) {
        b_2 listener = (b_2) obj;
        // A null argument throws NullPointerException here, and a non-b_2 argument throws
        // ClassCastException on the cast above.
        listener.getClass();
    }
}
