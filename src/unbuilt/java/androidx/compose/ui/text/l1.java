/*
 * A two-argument function selected by kind: 0 forwards a SaverScope and a TextMotion to
 * Savers_androidKt.e, and other kinds run one fold step over an accumulator p0 and an element p1.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextMotion;

import u30.v2_2;

public final class l1 implements j30.p {
    public final int b;

    public l1(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object p0, final Object p1) {
        switch (this.b) {
            default: {
                // Counts thread context elements; a zero count yields the element itself
                final z20.h_2.a_2 element = (z20.h_2.a_2)p1;
                // Elements that are not v2_2 leave the accumulator untouched, and it is returned
                // as it came in.
                if (element instanceof v2_2) {
                    Integer obj = null;
                    if (p0 instanceof Integer) {
                        obj = (Integer)p0;
                    }
                    int intValue;
                    if (obj != null) {
                        intValue = obj;
                    }
                    else {
                        // An accumulator that is not an Integer, such as null or an element stored
                        // by an earlier step, counts as 1.
                        intValue = 1;
                    }
                    // Traced: null gives 2, 3 gives 4, and 0 is replaced by the element itself.
                    if (intValue == 0) {
                        p0 = element;
                    }
                    else {
                        p0 = intValue + 1;
                    }
                }
                return p0;
            }
            case 0: {
                return Savers_androidKt.e((SaverScope)p0, (TextMotion)p1);
            }
        }
    }
}
