/*
 * Declares an empty internal singleton object with no members.
 */
package mediation.loader

internal object FragmentLoaderHolder
