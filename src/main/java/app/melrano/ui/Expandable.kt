/*
 * Marks data whose row can be shown expanded or collapsed.
 */
package app.melrano.ui

interface Expandable {

    var isExpanded: Boolean
}
