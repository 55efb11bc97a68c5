package databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorrafen.consent2.R
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ZmEssentTheme_Consent)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun bindingsFindTheViewsOfTheirLayouts() {
        val consent = ConsentBinding.inflate(inflater)
        assertSame(consent.root.findViewById(R.id.app_screen_container), consent.included.appScreenContainer)
        assertEquals(View.INVISIBLE, consent.included.root.visibility)
        assertEquals(View.GONE, consent.splashBg.visibility)

        val partners = EbConsentPartnersFragmentBinding.bind(inflater.inflate(R.layout.eb_consent_partners_fragment, null))
        assertSame(partners.root.findViewById(R.id.recycler_view), partners.recyclerView)
        assertEquals(View.GONE, partners.searchView.visibility)

        // PartnersAdapter inflates its rows by their numbers.
        val row = IabPartnerBinding.bind(inflater.inflate(2131558669, FrameLayout(context), false))
        assertSame(row.root.findViewById(R.id.dropdown_content), row.dropdownContent)
    }
}
