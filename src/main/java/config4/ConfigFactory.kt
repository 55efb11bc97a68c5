/*
 * Function object that creates a new Config from each Context passed to it.
 */
package config4

import android.content.Context

internal object ConfigFactory : (Context) -> Config {
    override fun invoke(context: Context): Config = Config(context)
}
