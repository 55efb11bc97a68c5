package intro

import androidx.fragment.app.Fragment

/**
 * The consent flow's intro screen; the navigator slides it in from the right.
 */
class IntroFragment : Fragment()
