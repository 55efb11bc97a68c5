/*
 * On click, hands the owner's video to a full-screen player activity so it resumes where inline
 * playback was. The file path and seek position go as intent extras. The owner and partner view
 * model go through static fields on the activity.
 */
package ui.controls

import android.content.Intent
import android.view.TextureView
import android.view.View
import app.tasks.AndroidUtils
import app.tasks.logMessage
import io.bidmachine.nativead.view.VideoPlayerActivity
import media.FileMediaSource

internal class VideoClickListener(
    private val owner: VideoControls,
    private val textureView: TextureView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // If any of source, uri, path or player is missing, the click ends silently before
        // videoClicked is set. The cast throws if the source is not a FileMediaSource.
        val mediaSource = owner.mediaSource ?: return
        val file = (mediaSource as FileMediaSource).uri ?: return
        val path = file.path ?: return
        val mediaPlayer = owner.mediaPlayer ?: return
        logMessage("Video has been clicked")
        owner.videoClicked = true
        // Read before pausePlayback, since isPlaying is false after pausing. A prepared but paused
        // video therefore starts at 0.
        val currentPosition = if (owner.isPrepared && mediaPlayer.isPlaying) {
            mediaPlayer.currentPosition
        } else {
            0
        }
        owner.pausePlayback()
        textureView.context.also { fullScreenIntentContext ->
            val partnersViewModel = owner.adContext?.partnersViewModel()
            // These static fields are set before the activity is started.
            VideoPlayerActivity.f = owner
            VideoPlayerActivity.g = partnersViewModel
            val fullScreenIntent = Intent(textureView.context, VideoPlayerActivity::class.java).apply {
                putExtra("io.bidmachine.fileUri", path)
                putExtra("io.bidmachine.seekTo", currentPosition)
            }
            AndroidUtils.start(fullScreenIntent, fullScreenIntentContext)
        }
    }
}
