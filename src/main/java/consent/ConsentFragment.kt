package consent

import androidx.fragment.app.Fragment

/**
 * The consent flow's screen; the navigator fades it in.
 */
class ConsentFragment : Fragment()
