// Part of the stand-in for the DraraTix ads SDK, which no registry serves: its video player, which
// plays the video of its URL with media3's ExoPlayer on a surface, pauses while the screen is in the
// background, and reports to the ad's session that the video is in progress and then completed, at
// which the screen closes. A video that can't be played closes it too.
package draratix.android.sdk.core.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog
import draratix.android.sdk.core.session.AdSessionHolder

class VideoPlayerFragment(private val videoUrl: String) : Fragment() {
    private var player: ExoPlayer? = null
    private var started = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SurfaceView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        player = ExoPlayer.Builder(view.context).build().apply {
            setVideoSurfaceView(view as SurfaceView)
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying && !started) {
                        started = true
                        DraraTixLog.i("playing $videoUrl")
                        report(AdProgressState.INPROGRESS)
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        report(AdProgressState.COMPLETED)
                        activity?.finish()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    DraraTixLog.i("can't play $videoUrl: ${error.message}")
                    activity?.finish()
                }
            })
            setMediaItem(MediaItem.fromUri(videoUrl))
            prepare()
        }
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    private fun report(state: AdProgressState) {
        AdSessionHolder.session?.viewController?.adProgressTracker?.onProgressChanged(state)
    }
}
