package region

import app.state.AppState

/**
 * The consent server's answer to the applies request. [gdprApplies] and [optInApplies] ask that
 * the stored GDPR or opt-in consent be asked for again; [agateParams] is the user's agate state.
 */
data class RegionInfo(
    val region: Region,
    val gdprApplies: Boolean,
    val optInApplies: Boolean,
    val agateParams: AppState,
)
