/*
 * Looks up the Unity player class by name at runtime and reads its static currentActivity field,
 * answering null instead of failing when the class or field is missing.
 */
package com.lorrafen.unity

import android.app.Activity

/**
 * Reaches the Unity player through reflection, so that the plug-ins also run without Unity.
 */
object UnityReflection {

    private const val UNITY_PLAYER = "com.unity3d.player.UnityPlayer"

    /**
     * The activity that the Unity player runs in, or null without Unity or before it starts.
     */
    @JvmStatic
    fun getUnityActivity(): Activity? = try {
        Class.forName(UNITY_PLAYER).getField("currentActivity").get(null) as Activity?
    } catch (e: ReflectiveOperationException) {
        null
    }

    /**
     * Only the class lookup is tried, so true means the Unity player class is present, not that
     * the player has started.
     */
    @JvmStatic
    fun isUnityApp(): Boolean = try {
        Class.forName(UNITY_PLAYER)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
