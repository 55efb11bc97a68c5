/*
 * Extends Unity's player activity to manage the system bars. onCreate installs listeners for
 * window insets and system UI visibility and clears window flags, and each time the window regains
 * focus, fullscreen is applied again. UnityUtils lives from onCreate to onDestroy.
 */
package com.lorrafen.template;

import android.os.Bundle;
import android.view.View;

import com.lorrafen.unity.UnityUtils;
import com.unity3d.player.UnityPlayerActivity;

import template.ClearFlagsRunnable;
import template.FullscreenRunnable;
import template.StatusBarInsetsListener;
import template.SystemUiVisibilityListener;

/**
 * The game's activity: hosts the Unity player with the status bar shown and navigation hidden.
 */
public class TemplateActivity extends UnityPlayerActivity {
    public static int staticState;

    public boolean useCustomStatusBar;
    public int statusBarUiVisibility;
    public int statusBarColor;

    private UnityUtils unityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener(new StatusBarInsetsListener(this));
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView));
        // Posted through runOnUiThread, which runs the task at once when called on the UI thread,
        // as it is during onCreate.
        runOnUiThread(new ClearFlagsRunnable(this));
        unityUtils = new UnityUtils(this);
    }

    @Override
    protected void onDestroy() {
        // Needs onCreate to have run, since unityUtils is set only there.
        unityUtils.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Nothing runs when focus is lost.
        if (hasFocus) {
            runOnUiThread(new FullscreenRunnable(this));
        }
    }
}
