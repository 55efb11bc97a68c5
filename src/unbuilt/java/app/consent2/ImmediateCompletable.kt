package app.consent2

import app.action.CompletableAction

public class ImmediateCompletable : CompletableAction {

    /**
     * This returns the shared f20.e_2.b value instead of building new work.
     */
    public override fun create(): w10.a_2 {
        return f20.e_2.b
    }
}
