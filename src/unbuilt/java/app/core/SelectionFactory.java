/*
 * A supplier that builds a new AnrMonitor on every call, wrapping an n1_2 made from the core and
 * 1.
 */
package app.core;

import androidx.compose.foundation.text.selection.n1_2;

import anr.AnrMonitor;
import functions.Function0;

public final class SelectionFactory implements Function0 {
    public final AppCore core;

    public SelectionFactory(AppCore core) {
        this.core = core;
    }

    @Override
    public final Object invoke() {
        return new AnrMonitor(new n1_2(this.core, 1));
    }
}
