package host

import androidx.lifecycle.ViewModelProvider

/**
 * What a consent screen leaves to the flow that hosts it.
 */
interface ConsentHost {

    /**
     * The screen's only button was pressed.
     */
    fun buttonClicked()

    /**
     * Builds the view model of the block screen from the flow's consent component.
     */
    fun blockAppViewModelFactory(): ViewModelProvider.Factory
}
