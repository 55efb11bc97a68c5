package component

/**
 * A part of the app that logs under its [tag].
 */
open class Component(@JvmField val tag: String)
