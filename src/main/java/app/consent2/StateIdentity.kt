/*
 * Identity function that returns the given Boolean state unchanged.
 */
package app.consent2

val StateIdentity: (Boolean) -> Boolean = { state -> state }
