package app.config

import com.lorrafen.ads.MaxMediator

/**
 * What a format's load cycles load through: the mediation.
 */
internal class AdConfig(val mediator: MaxMediator)
