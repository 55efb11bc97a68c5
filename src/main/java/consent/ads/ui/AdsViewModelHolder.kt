/*
 * Holds a ConsentAdsViewModel created lazily in this holder's own ViewModelStore, using a factory
 * obtained from the producer. The same instance is exposed as both the click state and the screen
 * view model.
 */
package consent.ads.ui

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorrafen.consent2.ui.base.ClickState
import consent.di.ViewModelFactoryProducer
import consent.screen.ScreenHolder
import consent.screen.ScreenViewModel

internal class AdsViewModelHolder(
    factoryProducer: ViewModelFactoryProducer
) : ScreenHolder() {
    /**
     * Resolves to the holder itself; NONE mode skips synchronization, so first access must not
     * race across threads.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Creation extras come from the holder's defaults when it implements
     * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty.
     */
    val viewModelLazy = createViewModelLazy(
        viewModelClass = ConsentAdsViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        extrasProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = { factoryProducer.invoke(this) }
    )

    /**
     * Reading either property creates the view model on first access.
     */
    override val clickState: ClickState<*>?
        get() = viewModelLazy.value

    override val viewModel: ScreenViewModel?
        get() = viewModelLazy.value
}
