/*
 * A closed set of three singleton kinds: header, content and footer.
 */
package app.melrano.ui

sealed class ViewType {

    object HeaderType : ViewType()

    object ContentType : ViewType()

    object FooterType : ViewType()
}
