/*
 * Holds one global on/off switch that anyone can change; it starts off.
 */
package app.melrano.ui

object ConsentFlags {
    var enabled = false
}
