/*
 * The count starts as Loading. Loaded carries the strings that ScreenHolder spreads into the
 * message's format arguments.
 */
package consent.screen

/**
 * The partner count of a consent page: loading, or loaded with the arguments of its message.
 */
sealed class VendorCountState {

    object Loading : VendorCountState()

    data class Loaded(val args: List<String>) : VendorCountState()
}
