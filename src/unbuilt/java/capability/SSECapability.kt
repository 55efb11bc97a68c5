/*
 * Declares a singleton capability key whose type parameter is Unit.
 */
package capability

import features.Capability

data object SSECapability : Capability<Unit>
