/*
 * Creates a new ProviderImpl on each call from the controller's application context and current
 * helper value.
 */
package jaldanex

import app.provider.ProviderImpl

class ProviderFactory(val adController: AdController) : () -> ProviderImpl {
    override fun invoke(): ProviderImpl = ProviderImpl(
        adController.applicationContext, adController.helper.value
    )
}
