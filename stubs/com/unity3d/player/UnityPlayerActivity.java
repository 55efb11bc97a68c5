// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: a plain activity (a FragmentActivity,
// which the game's UnityUtils asks for) that shows the player's (empty) view and makes itself the
// player's current activity, as Unity's does.
package com.unity3d.player;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;

public class UnityPlayerActivity extends FragmentActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
