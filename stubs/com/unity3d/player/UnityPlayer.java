// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer, which the real game gets from Unity.
// It is the view that would host the engine, and the channel to the game's scripts: UnitySendMessage
// logs each message under the tag "Unity" instead of calling a C# method.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
