/*
 * Adapts ConsentActivity.handleEvent to a Function1. Each call casts its argument to ConsentEvent,
 * which throws for any other type, and returns the handler's result.
 */
package app.consent.ui;

import com.lorrafen.consent2.ui.consent.ConsentActivity;
import com.lorrafen.consent2.ui.consent.ConsentEvent;

import functions.Function1;

public final class ConsentResultHandler implements Function1 {
    public final ConsentActivity activity;

    public ConsentResultHandler(ConsentActivity consentActivity) {
        this.activity = consentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        return ConsentActivity.handleEvent(this.activity, (ConsentEvent) obj);
    }
}
