/*
 * Composes the full-screen cross-promo ad and wires its controls to the ad controller and the
 * activity's callback. Close and back share one lambda, a tap on Install reports the controller's
 * click result, and showing is reported from a launched effect.
 */
package screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.listener.StateCallback
import lanvitec.campaign.BaseLanviTecAd
import lanvitec.theme.LanviTecTheme

/**
 * The screen of the cross-promo ad [controller]: the campaign's creative, the promoted app, an
 * install button that hands the click URL to [activityCallback] to open, and a close (back too),
 * which completes it. The ad hears that it was shown once the screen is on.
 */
@Composable
internal fun CrossPromoScreen(activityCallback: StateCallback, controller: BaseLanviTecAd<*>) {
    val campaign = controller.campaign
    // The ad hears its close before the activity hears completion; the Close text and the back
    // button both call this lambda.
    val close = {
        controller.onClosed()
        activityCallback.onCompleted()
    }
    // Keyed on the campaign id, so onShown runs once on first composition and runs again only if
    // the id changes, not on recomposition.
    LaunchedEffect(campaign.id) { controller.onShown() }
    BackHandler(onBack = close)

    LanviTecTheme {
        val colors = MaterialTheme.colors
        // The creative block has weight 1, so it fills whatever height the close text, app name
        // and install button leave.
        Column(
            Modifier.fillMaxSize().background(colors.background).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The padding comes after clickable, so it lies inside the clickable area and enlarges
            // the tap target.
            BasicText(
                "Close",
                Modifier.align(Alignment.End).clickable(onClick = close).padding(8.dp),
                style = TextStyle(color = colors.onBackground, fontSize = 16.sp),
            )
            // The campaign's playable creative is not loaded here: a plain block stands in its place.
            Box(Modifier.fillMaxWidth().weight(1f).padding(vertical = 16.dp).background(colors.secondary))
            BasicText(campaign.appName(), style = TextStyle(color = colors.onBackground, fontSize = 20.sp))
            // Whatever controller.onClicked returns is passed to activityCallback.onFailed; the
            // inner padding follows clickable, so the whole padded button takes taps.
            BasicText(
                "Install",
                Modifier.padding(top = 16.dp)
                    .background(colors.primary)
                    .clickable { activityCallback.onFailed(controller.onClicked()) }
                    .padding(horizontal = 32.dp, vertical = 12.dp),
                style = TextStyle(color = colors.onPrimary, fontSize = 18.sp),
            )
        }
    }
}
