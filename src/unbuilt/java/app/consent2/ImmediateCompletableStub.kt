package app.consent2

import app.action.CompletableAction

public class ImmediateCompletableStub : CompletableAction {

    /**
     * This returns the same shared f20.e_2.b value as ImmediateCompletable.
     */
    public override fun create(): w10.a_2 {
        return f20.e_2.b
    }
}
