/*
 * Both classes are empty and hold no settings of their own.
 */
package n5

/**
 * How the EasyAd screen lays its ad out, with its close button's.
 */
class EasyAdConfig {
    class CloseButtonConfig
}
