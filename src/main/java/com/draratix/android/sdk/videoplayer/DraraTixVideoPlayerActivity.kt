/*
 * Hosts a full-screen video player fragment for the URL passed in the intent extra, and reports
 * backgrounding and resumption to the current ad session's progress tracker. onCreate installs a
 * VideoPlayerConfig as fragment factory, sets the layout and adds the fragment once. onPause and
 * onResume send BACKGROUNDED and INPROGRESS through coroutines on a main-thread scope. They skip
 * the pause of a finishing activity and the first resume after creation.
 */
package com.draratix.android.sdk.videoplayer

import draratix.android.sdk.core.session.AdSessionHolder
import draratix.android.sdk.core.videoplayer.VideoPlayerConfig
import draratix.android.sdk.core.videoplayer.VideoPlayerFragment
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draratix.android.R
import com.draratix.android.sdk.analytics.AdProgressState
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DraraTixVideoPlayerActivity : FragmentActivity(), CoroutineScope {

    val coroutineScope: CoroutineScope =
        MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Starts true so that the onResume right after onCreate sends nothing; every later resume
     * reports INPROGRESS.
     */
    var skipNextResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        val videoUrl = intent.getStringExtra("com.draratix.android.VIDEO_URL")

        if (videoUrl == null) {
            DraraTixLog.d("URL argument was not passed to DraraTixVideoPlayerActivity")
            super.onCreate(savedInstanceState)
            finish()

            return
        }
        // Set before super.onCreate, which restores any saved fragments through this factory;
        // VideoPlayerConfig builds them with the URL.
        supportFragmentManager.fragmentFactory = VideoPlayerConfig(videoUrl)

        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            finish();
        }

        setContentView(R.layout.draratix_activity_video_player);

        // The fragment's simple class name serves as its tag, so a player fragment is added only
        // when none is already attached under that tag.
        if ((supportFragmentManager.findFragmentByTag(VideoPlayerFragment::class.java.simpleName) as VideoPlayerFragment?) == null) {
            val videoPlayerFragment = supportFragmentManager.fragmentFactory
                .instantiate(VideoPlayerFragment::class.java.classLoader!!, VideoPlayerFragment::class.java.name)

            supportFragmentManager
                .beginTransaction()
                .add(R.id.draratix_video_player_container, videoPlayerFragment, VideoPlayerFragment::class.java.simpleName)
                .commit()

            videoPlayerFragment as VideoPlayerFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // A finishing activity reports no BACKGROUNDED state.
        if (isFinishing) {
            return
        }

        launch {
            AdSessionHolder.session?.viewController?.adProgressTracker?.onProgressChanged(
                AdProgressState.BACKGROUNDED
            )
        }
    }

    override fun onResume() {
        super.onResume()

        if (skipNextResume) {
            skipNextResume = false
            return
        }

        launch {
            AdSessionHolder.session?.viewController?.adProgressTracker?.onProgressChanged(
                AdProgressState.INPROGRESS
            )
        }
    }
}
