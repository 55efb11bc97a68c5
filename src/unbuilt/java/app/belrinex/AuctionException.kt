/*
 * Declares an internal exception type that carries only a message.
 */
package app.belrinex

internal class AuctionException(message: String) : Exception(message)
