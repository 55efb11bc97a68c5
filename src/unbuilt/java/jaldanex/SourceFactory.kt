/*
 * Creates a SourceImpl from the phase's current value each time it is invoked.
 */
package jaldanex

import app.model.TransitionParams
import app.source.SourceImpl

class SourceFactory(val phase: TransitionParams) : () -> SourceImpl {
    override fun invoke() = SourceImpl(phase.value)
}
