/*
 * A lazy producer chosen by kind. Kind 0 builds the navigator for the target activity. Any other
 * kind treats the target as an Exception and returns a log message about it, built only when
 * invoked.
 */
package app.consent.ui;

import android.util.SparseArray;

import com.lorrafen.consent2.ui.consent.ConsentActivity;

import io.bidmachine.iab.mraid.MraidActivity;
import functions.Function0;

public final class ConsentLazyMessage implements Function0 {
    public final int kind;
    public final Object target;

    public ConsentLazyMessage(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConsentActivity.createNavigator((ConsentActivity) this.target);
            default: {
                Exception exception = (Exception) this.target;
                SparseArray activities = MraidActivity.f;
                // The concatenation uses the exception's toString, so both the class name and the
                // message appear.
                return "Exception during showing MraidInterstitial in MraidActivity: " + exception;
            }
        }
    }
}
