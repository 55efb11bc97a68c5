/*
 * Composes the video part of a native ad. Given a composer and change flags, it builds a white
 * mute button, a playback control and click handlers, then passes them to the VAST video player
 * together with the ad from the video source. Every click slot routes to the same onClick action,
 * and the renderer received in the constructor goes straight to the player. Replaceable groups and
 * trace events are opened and closed in matched pairs around each sub-step.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserverFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlaybackControlContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlaybackControlDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideoComposables;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoClickHandlers;

import j30.p;
import j30.s;

import u20.i0_2;

public final class NativeAdVideoContainer implements p {
    public final Modifier modifier;
    public final WebViewObserverFactory renderer;
    public final NativeVideoSource source;
    public final j30.a_2<i0_2> onClick;

    public NativeAdVideoContainer(NativeVideoSource kVar, j30.a_2 function0, Modifier modifier, WebViewObserverFactory webViewObserverFactory) {
        this.source = kVar;
        this.onClick = function0;
        this.modifier = modifier;
        this.renderer = webViewObserverFactory;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int i = ((Number) o1).intValue();
        // When the low two bits of the change flags equal 2, no input changed; if the composer can
        // also skip, the whole body is skipped and the previous output is kept.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing runs only while a trace is active, and each traceEventStart here is matched
            // by a traceEventEnd before the branch ends.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1035844210, i, -1, "com.moloco.sdk.internal.publisher.nativead.ui.NativeAdVideoContainer.videoView.<anonymous>.<anonymous> (NativeAdVideoContainer.kt:57)");
            }
            VastAd ad = this.source.ad;
            Color.Companion companion = Color.Companion;
            long black = companion.getBlack_0d7_KjU();
            j30.a_2<i0_2> onClick;
            // The assignment inside the argument list is evaluated first, so all three handler
            // slots receive the same this.onClick action.
            VideoClickHandlers clickHandlers = new VideoClickHandlers(onClick = this.onClick, onClick, onClick);
            // This start must stay paired with endReplaceableGroup below; an unbalanced group
            // would corrupt the composer's group stack.
            composer.startReplaceableGroup(-1062465295);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1062465295, 0, -1, "com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton (NativeVideoMuteButton.kt:11)");
            }
            long white = companion.getWhite_0d7_KjU();
            // Builds the mute button aligned top-start with a white tint and two painter resources
            // loaded through the composer.
            ComposableLambda muteButton = VastVideoComposables.muteButton(0L, 0L, 0L, Alignment.Companion.getTopStart(), null, white,
                    PainterResources_androidKt.painterResource(2131231508, composer, 0),
                    PainterResources_androidKt.painterResource(2131231509, composer, 0), composer, 1597440, 559);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceableGroup();
            ComposableLambda controlContent = VideoControlLambdas.muteButton;
            ComposableLambda defaultControl = PlaybackControlDefaults.control;
            composer.startReplaceableGroup(718660168);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(718660168, 6, -1, "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl (PlaybackControl.kt:30)");
            }
            // Wraps VideoControlLambdas.muteButton in PlaybackControlContent as a tracked
            // composable lambda, which becomes the player's playback control.
            ComposableLambda playbackControl = ComposableLambdaKt.composableLambda(composer, 1901828083, true, new PlaybackControlContent((s) controlContent));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceableGroup();
            // Hands the ad, modifier, black background, mute button, click handlers, playback
            // control and renderer to the player in one call.
            VastVideoComposables.videoPlayer(ad, this.modifier, black, muteButton, null, null, null, null, clickHandlers, null, null, playbackControl, this.renderer, false, composer, 818110848, 9280);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return i0_2.a;
    }
}
