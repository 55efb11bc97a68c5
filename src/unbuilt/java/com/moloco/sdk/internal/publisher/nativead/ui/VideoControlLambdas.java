/*
 * Exposes the shared video control composable under the name muteButton for the native video
 * container.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambda;

import org.jetbrains.annotations.NotNull;

public final class VideoControlLambdas {
    @NotNull
    public static final ComposableLambda muteButton = NativeVideoComposables.videoControl;
}
