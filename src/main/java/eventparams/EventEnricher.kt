package eventparams

/**
 * The name under which the ML delay tracker adds the common parameters.
 */
internal typealias EventEnricher = Preferences
