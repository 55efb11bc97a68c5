/*
 * Shows a cross-promo campaign full screen with Compose. onCreate checks the intent's campaign id
 * against the controller from LanviTecImpl's campaign manager. A missing id, a missing or
 * mismatched controller, or a campaign that is not a LanviTecEvent logs an error and finishes the
 * activity. onResume makes the window edge-to-edge and hides system bars.
 */
package com.lorrafen.lanvitec.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import campaign.LanviTecEvent
import lanvitec.LanviTecImpl
import lanvitec.LanviTecModule as LanviTecLog
import links.AdUnit
import app.listener.StateCallback
import screen.CrossPromoScreen

/**
 * Main LanviTec activity that holds compose view.
 */
class LanviTecActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; onResume repeats this.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val campaignId = intent.getStringExtra(PARAM_CAMPAIGN_ID)
        val controller = LanviTecImpl.holder.get().campaignManager.controller

        if (campaignId.isNullOrEmpty()) {
            LanviTecLog.e { "Can't show LanviTec, campaign not found" }
            finish()
            // finish() does not end onCreate, so return stops the checks below from running.
            return
        }

        // Rejects a controller holding another campaign, e.g. the intent carries "a" while the
        // controller holds "b".
        if (controller == null || controller.campaign.id != campaignId) {
            LanviTecLog.e { "Can't show LanviTec, invalid controller state" }
            finish()
            return
        }

        when (controller.campaign) {
            is LanviTecEvent -> {
                val listener = object : StateCallback {
                    override fun onCompleted() {
                        finish()
                    }

                    // On failure the link goes to AdUnit and the activity is not finished.
                    override fun onFailed(link: String) {
                        AdUnit.openLink(this@LanviTecActivity, link)
                    }
                }

                setContent {
                    CrossPromoScreen(activityCallback = listener, controller = controller)
                }
            }
            else -> {
                LanviTecLog.e { "Can't show LanviTec, unknown campaign type" }
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        actionBar?.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            // Lets content extend into the display cutout on short edges, which is available from
            // API 28.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        //Hide system bars
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // The hidden bars reappear briefly on swipe and then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    companion object {
        private const val PARAM_CAMPAIGN_ID = "campaign_id"
    }
}
