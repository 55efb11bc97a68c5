// Part of the stand-in for the DraraTix ads SDK, which no registry serves: the fragment factory of
// its video player, which hands the video's URL to the player fragment.
package draratix.android.sdk.core.videoplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class VideoPlayerConfig(private val videoUrl: String) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == VideoPlayerFragment::class.java.name) VideoPlayerFragment(videoUrl)
        else super.instantiate(classLoader, className)
}
