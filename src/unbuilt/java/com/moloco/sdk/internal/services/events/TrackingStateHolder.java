/*
 * Holds the latest tracking snapshot behind TrackingStateService: update builds one TrackingState
 * from four values, and each getter reads a field of whichever snapshot is current. Callers must
 * call update before any getter, because state starts null.
 */
package com.moloco.sdk.internal.services.events;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.TrackingStateService;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TrackingStateHolder implements TrackingStateService {

    /**
     * Replaced as a whole by update, so a single read of state gives values that all came from one
     * update call.
     */
    @NotNull
    public TrackingState state;

    @Override
    public final void update(@NotNull String mmc, @NotNull String dn, boolean gz, boolean hc) {
        this.state = new TrackingState(mmc, dn, gz, hc);
    }

    @Override
    public final boolean isHc() {
        return this.state.hc;
    }

    @Override
    public final boolean isGz() {
        return this.state.gz;
    }

    @Override
    @NotNull
    public final String getMmc() {
        return this.state.mmc;
    }

    @Override
    @NotNull
    public final String getDn() {
        return this.state.dn;
    }
}
