/*
 * Regexes for the two bullet characters, with the asterisk escaped because it is a regex
 * metacharacter.
 */
package ui

val bulletMarkers = listOf(
    Regex("\\*"), // *
    Regex("\u25CF")  // ●
)
