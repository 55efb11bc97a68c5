/*
 * Exposes CurrentVersionProvider as a function returning a nullable value.
 */
package app.privacy

class VersionProviderBase {

    val versionProvider: () -> Any? = CurrentVersionProvider
}
