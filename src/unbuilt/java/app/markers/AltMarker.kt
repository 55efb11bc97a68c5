/*
 * Declares no members, it only adds a subtype of BaseMarker.
 */
package app.markers

public interface AltMarker : BaseMarker
