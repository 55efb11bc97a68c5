package mediation

import attempt.AttemptTracker
import customfloor.CustomFloor
import impression.ImpressionId

/**
 * What one mediator load asks for: its timeout, the cycle's custom floor, the impression, the
 * mediator's ad unit, where the attempt is reported and the floor that a pre-bid winner sets (0.0:
 * none).
 */
internal class MediatorLoadParams(
    val isTimeoutEnabled: Boolean,
    val timeoutMillis: Long,
    val customFloor: CustomFloor,
    val impressionId: ImpressionId,
    val adUnitId: String,
    val attemptTracker: AttemptTracker,
    val bidPrice: Double,
)
