/*
 * Receives lifecycle calls from the launching activity: create, pause and resume only log the
 * activity's class name through DebugLogger, while OnNewIntent updates the activity and hands the
 * intent to IntentDispatcher.
 */
package com.lorrafen.wrappers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.melrizo.IntentDispatcher
import com.my.DebugLogger

/**
 * Receives the launcher's lifecycle. A new intent becomes the activity's intent and reaches the
 * intent listeners, as the launch intent does.
 */
object WrapperAndroid {

    @JvmStatic
    fun OnCreate(activity: Activity, savedInstanceState: Bundle?) {
        DebugLogger.d("WrapperAndroid", "OnCreate ${activity.localClassName} restored=${savedInstanceState != null}")
    }

    @JvmStatic
    fun OnNewIntent(activity: Activity, intent: Intent) {
        // This is stored before dispatching, so anything that reads the activity's intent while
        // the dispatcher handles it already sees the new one.
        activity.intent = intent
        IntentDispatcher.handle(intent)
    }

    @JvmStatic
    fun OnPause(activity: Activity) {
        DebugLogger.d("WrapperAndroid", "OnPause ${activity.localClassName}")
    }

    @JvmStatic
    fun OnResume(activity: Activity) {
        DebugLogger.d("WrapperAndroid", "OnResume ${activity.localClassName}")
    }
}
