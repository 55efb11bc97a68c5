/*
 * Each status carries the issue string that a failed show reports. Most strings match their names
 * in lower case, but IDLE reports no_fill.
 */
package cyclestatus

/**
 * What a load cycle is doing, or why it could not start, with the issue that a failed show reports
 * for it.
 */
enum class LoadCycleStatus(val issue: String) {
    IDLE("no_fill"),
    BACKGROUND("background"),
    MEDIATOR_NOT_INITIALIZED("mediator_not_initialized"),
    NO_CONNECTION("no_connection"),
    LOADING_PREBID("loading_prebid"),
    LOADING_MEDIATOR("loading_mediator"),
    LOADING_DALVAVEL("loading_dalvavel")
}
