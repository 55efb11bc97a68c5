package app.consent.ui

import com.lorrafen.consent2.ui.consent.ConsentViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asFlow

/**
 * Suspends until the collecting coroutine is cancelled or the source fails; every emission calls
 * finishFlow() on the view model.
 */
internal suspend fun subscribeToIsReadyToFinish(viewModel: ConsentViewModel) {
    viewModel.consentStorage
        .observeIsReadyToFinish()
        .asFlow()
        .collect(ReadyToFinishCollector(viewModel))
}

private class ReadyToFinishCollector(
    private val owner: ConsentViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        owner.finishFlow()
    }
}
