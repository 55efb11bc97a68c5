/*
 * Static entry points the Unity side calls to set up logging and the message handler, read audio
 * stream state, show or hide the status bar, and report fixed module metadata. The audio and
 * status bar calls look up the current Unity activity through `UnityReflection`. When there is no
 * activity, the audio calls return fallback values and the status bar calls do nothing.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import receivers.ReceiversScope
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityMessageSender
import com.lorrafen.unity.UnityParams
import com.lorrafen.unity.UnityReflection
import kotlinx.coroutines.launch
import logging.ModulesLogger
import java.util.logging.Level

@UnityCallable
public object UnityPlugin {

    /**
     * Init module from Unity-side
     * Used to setup logging and message handler
     */
    @UnityCallable
    @JvmStatic
    public fun UnityInit(params: String, handler: JavaMessageHandler) {
        val initParams: UnityParams =
            UnityParams.parse(params, "couldn't parse init params")

        // The log level changes only when `"logs"` is present: true enables every level and false
        // turns logging off. Without the key, the current level stays as it is.
        if (initParams.has("logs")) {
            val level: Level = if (initParams.getBoolean("logs")) {
                Level.ALL
            } else {
                Level.OFF
            }
            ModulesLogger.setLevel(level)
        }

        UnityMessageSender.setMessageHandler(handler)
    }

    /**
     * Get volume level for the stream type.
     */
    @UnityCallable
    @JvmStatic
    public fun getStreamVolume(streamType: Int): Int {
        // Returns -1 when there is no activity or no `AudioManager`, a value no real stream volume
        // takes.
        val audioManager = UnityReflection.getUnityActivity()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return -1
        return audioManager.getStreamVolume(streamType)
    }

    /**
     * Returns whether the given stream type is muted.
     */
    @UnityCallable
    @JvmStatic
    public fun isStreamMute(streamType: Int): Boolean {
        // Returns false when there is no activity, which the caller cannot tell apart from an
        // unmuted stream.
        val audioManager = UnityReflection.getUnityActivity()
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return false
        return audioManager.isStreamMute(streamType)
    }

    /**
     * Hide status bar
     */
    @UnityCallable
    @JvmStatic
    public fun HideStatusBar() {
        // The window change runs in a coroutine on `ReceiversScope`, so this call returns before
        // the status bar is hidden.
        ReceiversScope.scope.launch {
            UnityReflection.getUnityActivity()?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    /**
     * Show status bar
     */
    @UnityCallable
    @JvmStatic
    public fun ShowStatusBar() {
        ReceiversScope.scope.launch {
            UnityReflection.getUnityActivity()?.let { activity ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Mirrors `HideStatusBar`: it shows the insets on R and later, and clears
                    // `FLAG_FULLSCREEN` on older versions.
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    /**
     * Fixed metadata for the Unity side. `GetFeatures` always reports an empty array.
     */
    @UnityCallable
    @JvmStatic
    public fun GetModuleVersion(): String {
        return "5.28.0"
    }

    @UnityCallable
    @JvmStatic
    public fun GetModuleStream(): String {
        return "streamB"
    }

    @UnityCallable
    @JvmStatic
    public fun GetFeatures(): Array<String> {
        return emptyArray()
    }
}
