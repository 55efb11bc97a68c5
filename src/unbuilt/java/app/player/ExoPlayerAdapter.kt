/*
 * Wraps an ExoPlayer and its player view behind the BasePlayerAdapter interface, forwarding
 * control calls to the player and player events back to the base class hooks. The constructor
 * builds the player, attaches a PlayerListener and binds the view, so both exist before any other
 * call. A caller sets a source, then prepares and plays. destroy stops the position tracker,
 * releases the player and unbinds the view.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.view.View
import app.concurrent.Cancellable
import app.errors.AdError
import tasks2.MainThreadExecutor
import app.video.BasePlayerAdapter
import com.google.common.collect.ImmutableList
import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.ui.d as PlayerView
import java.util.Collections
import tv.q_2 as MediaItem
import tv.s as MediaMetadata
import tv.w_2 as PlaybackException
import tv.y_2 as Player

class ExoPlayerAdapter(context: Context) : BasePlayerAdapter() {

    val player: ExoPlayer

    val playerView: PlayerView

    init {

        val builder = ExoPlayer.Builder(context)

        player = builder.build()

        val eventListener = PlayerListener()

        player.addListener(eventListener)

        // The controller is turned off, so the view shows no built-in playback controls and
        // control comes only through this adapter.
        playerView = PlayerView(context).apply {
            setPlayer(this@ExoPlayerAdapter.player)
            setUseController(false)
        }
    }

    override fun getView(): View {
        return playerView
    }

    override fun setSource(uri: Uri?) {

        // When uri is null the third argument is null, so the item carries no uri at all.
        val mediaItem = MediaItem(
            "",
            MediaItem.b_2(MediaItem.a_2.a_3()),
            uri?.let {
                MediaItem.e_2(
                    it,
                    null,
                    null,
                    Collections.emptyList(),
                    ImmutableList.of(),
                    // unset time
                    -9223372036854775807L
                )
            },
            MediaItem.d(MediaItem.d.a_2()),
            MediaMetadata.B,
            MediaItem.f.a
        )

        player.setMediaItem(mediaItem)
    }

    override fun prepare() {
        player.prepare()
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    override fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    override fun getDuration(): Long {
        return player.duration
    }

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    override fun getVolume(): Float {
        return player.volume
    }

    override fun clearSurface() {
        player.stop()
    }

    override fun destroy() {

        // Clearing the listener first turns the listener?.onError path in the error callback into
        // a no-op for the rest of teardown.
        listener = null

        val tracker = positionTracker

        // The running flag is reset, and pending posts of the tracker are removed from the
        // main-thread handler so it stops repeating. Cancellation is tried only when the tracker
        // implements Cancellable, and a throw from it does not stop teardown.
        tracker.isRunning.set(false)

        try {
            val cancellable: Any = tracker
            if (cancellable is Cancellable) {
                cancellable.cancel(true)
            }
        } catch (e: Throwable) {
            // a failed cancellation is ignored
        }

        MainThreadExecutor.handler.removeCallbacks(tracker)

        player.release()

        playerView.setPlayer(null)

    }

    inner class PlayerListener : Player.c_2 {

        override fun onIsPlayingChanged(isPlaying: Boolean) {

            if (isPlaying) {
                onPlaybackStarted()
            } else {
                onPlaybackPaused()
            }

        }

        override fun onPlaybackStateChanged(playbackState: Int) {

            // 3 is the ready state, 4 the ended state
            if (playbackState == 3) {

                onReady()

            } else if (playbackState == 4) {

                onEnded()

            }

        }

        /**
         * Errors after preparation go to onFatalError. Before it, the error reaches the listener
         * only if the adapter is not released. A null message becomes "Unknown error".
         */
        override fun c(error: PlaybackException) {

            val err = AdError(
                error.message ?: "Unknown error"
            )

            if (isPrepared) {

                onFatalError(err)

                return

            }

            if (!isReleased.get()) {

                listener?.onError(err)

            }

        }

        override fun onVolumeChanged(volume: Float) {

            this@ExoPlayerAdapter.onVolumeChanged(volume)

        }

        /**
         * Only the new position's f value is passed to onSeek; the reason and old position are
         * ignored.
         */
        override fun i(
            reason: Int,
            oldPosition: Player.d,
            newPosition: Player.d
        ) {

            onSeek(
                newPosition.f
            )

        }

    }

}
