/*
 * Hosts the ads consent step. On first creation it adds AdsViewModelHolder into the layout's
 * consent_step container and passes this fragment's arguments on unchanged.
 */
package consent

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welvanix.pixelcoloring.R
import consent.ads.ui.AdsViewModelHolder

/**
 * The consent flow's screen for the ads and opt-in steps; the navigator fades it in. It holds the
 * step's page, which gets the screen's arguments (the open mode).
 */
class ConsentFragment : Fragment(R.layout.eb_consent_step) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated screen gets its page back from the child fragment manager.
        if (savedInstanceState == null) {
            // commit is asynchronous, so the child fragment is attached after onViewCreated
            // returns, not during it.
            childFragmentManager.beginTransaction()
                .add(R.id.consent_step, AdsViewModelHolder::class.java, arguments)
                .commit()
        }
    }
}
