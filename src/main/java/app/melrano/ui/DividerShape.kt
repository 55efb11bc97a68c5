/*
 * Each row's value decides how DividerOutlineProvider rounds its outline.
 */
package app.melrano.ui

/**
 * Which corners of a row in a run of decorated rows are rounded: all (a single row), the top
 * (first), the bottom (last) or none (inside the run, or not decorated).
 */
enum class DividerShape {
    ALL,
    TOP,
    BOTTOM,
    NONE,
}
