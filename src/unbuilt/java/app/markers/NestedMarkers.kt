/*
 * Marker subtype that nests a separate NestedMarker interface, also extending Marker.
 */
package app.markers

public interface NestedMarkers : Marker {
    public interface NestedMarker : Marker
}
