/*
 * Empty marker interface with no methods, which types implement to opt in.
 */
package jaldanex;

public interface AdMarker {
}
