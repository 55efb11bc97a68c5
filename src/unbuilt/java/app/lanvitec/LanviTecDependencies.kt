/*
 * Holds the clock and timer taken from the given LanviTecParams.
 */
package app.lanvitec

import lanvitec.di.LanviTecParams
import time.Clock
import timing.Timer

internal class LanviTecDependencies(builder: LanviTecParams) {
    val bannerConfig: Clock = builder.clock

    val timer: Timer = builder.timer
}
