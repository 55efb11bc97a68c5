/*
 * Turns the registry's class names into ad network providers by reflection, serving as the lazy
 * initializer of FragmentRegistry.fragments. Names whose class cannot be loaded are dropped. Each
 * remaining class is built either as a BaseAdNetworkFragment with the context, or as a plain
 * AdNetworkProvider with a no-arg constructor.
 */
package mediation.loader

import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import ads.LOGGER
import java.util.logging.Level

internal class FragmentClassLoader(
    private val fragments: FragmentRegistry,
    private val context: Context,
) : () -> List<AdNetworkProvider> {

    override fun invoke(): List<AdNetworkProvider> {
        // When logging is enabled, each name is logged with isFound, whether or not its class
        // exists.
        return fragments.classNames.filter { name ->
            runCatching {
                Class.forName(name)
                true
            }.getOrDefault(false).also { success ->
                if (LOGGER.enabled) {
                    LOGGER.logger.log(Level.INFO, "[Fragmentation] $name: isFound=$success")
                }
            }
        }.mapNotNull { name ->
            val isFragment = runCatching {
                Class.forName(name).asSubclass(BaseAdNetworkFragment::class.java)
            }.isSuccess
            // Any failure while constructing yields null, which mapNotNull drops, so one bad
            // fragment does not stop the rest.
            if (isFragment) {
                // fragments are created with the application context
                runCatching {
                    Class.forName(name).asSubclass(BaseAdNetworkFragment::class.java)
                        .getDeclaredConstructor(Context::class.java)
                        .apply {
                            this.isAccessible = true
                        }
                        .newInstance(context)
                }.getOrNull()
            } else {
                // A class of neither type makes asSubclass throw, so it is dropped too.
                runCatching {
                    Class.forName(name).asSubclass(AdNetworkProvider::class.java)
                        .getDeclaredConstructor()
                        .apply {
                            this.isAccessible = true
                        }
                        .newInstance()
                }.getOrNull()
            }
        }
    }

}
