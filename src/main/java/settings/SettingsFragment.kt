package settings

import androidx.fragment.app.Fragment

/**
 * The consent settings screen; the navigator fades it in.
 */
class SettingsFragment : Fragment()
