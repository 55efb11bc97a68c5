/*
 * Hosts a full-size texture view that renders a MediaPlayer's video and keeps its aspect ratio in
 * sync with the player. The player and the texture surface may arrive in either order, and
 * whichever comes second attaches the surface to the player. Video size changes reset the ratio,
 * and losing the texture while playback continues reports an error through the attached listener.
 */
package app.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Gravity
import android.view.Surface
import android.widget.FrameLayout
import app.view.AspectRatioTextureView
import oz.AdError2
import xy.SurfaceTextureListener

class VideoPlayerView(context: Context) : FrameLayout(context) {

    var mediaPlayer: MediaPlayer? = null
        set(value) {
            if (value != null) {
                // For example, 1920 by 1080 gives about 1.78; a height of 0 gives infinity or NaN
                // until onVideoSizeChanged supplies real dimensions.
                setVideoAspectRatio(value.videoWidth.toFloat() / value.videoHeight)
                value.setOnVideoSizeChangedListener(VideoSizeListener())
                surface?.let { s ->
                    kotlin.runCatching {
                        value.setSurface(s)
                    }
                }
            }
            field = value
        }

    val textureView = AspectRatioTextureView(context).apply {
        surfaceTextureListener = SurfaceTextureHandler()
    }

    init {
        addView(textureView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))
    }

    fun setVideoAspectRatio(aspectRatio: Float) {
        textureView.setVideoAspectRatio(aspectRatio)
    }

    private var surface: Surface? = null
    var listener: PlaybackListener? = null

    inner class SurfaceTextureHandler : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            val surface = Surface(surfaceTexture)
            kotlin.runCatching {
                mediaPlayer?.setSurface(surface)
            }
            this@VideoPlayerView.surface = surface
        }

        // Losing the surface while the video is still playing is reported as an error
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            listener?.let {
                // The cast requires the listener to be a VideoController.ViewListener; any other
                // PlaybackListener throws ClassCastException here.
                val controller = (it as VideoController.ViewListener).controller
                // Querying a released player may throw, so a failure counts as not playing and no
                // error is shown.
                val isPlaying = try {
                    controller.player.isPlaying
                } catch (e: Exception) {
                    false
                }
                if (isPlaying) {
                    controller.showError(AdError2("Surface Destroyed"))
                }
            }
            return false
        }
    }

    inner class VideoSizeListener : MediaPlayer.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(player: MediaPlayer, width: Int, height: Int) {
            val aspectRatio = width.toFloat() / height.toFloat()
            setVideoAspectRatio(aspectRatio)
        }
    }

}
