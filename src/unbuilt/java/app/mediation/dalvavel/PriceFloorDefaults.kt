package app.mediation.dalvavel

import dornenor.PoundMode

/**
 * Fallback pound settings: a single 0.0 floor step and the PriceStep step mode.
 */
internal object PriceFloorDefaults {
   val defaultFloors = listOf(0.0)
   val defaultStepMode = PoundMode.StepMode.PriceStep
}
