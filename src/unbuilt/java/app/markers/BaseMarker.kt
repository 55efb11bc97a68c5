/*
 * Memberless refinement of Marker, extended by AltMarker and LeafMarker.
 */
package app.markers

public interface BaseMarker : Marker
