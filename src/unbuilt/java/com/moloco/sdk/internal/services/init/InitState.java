/*
 * Models an init outcome as either an InitError or a plain integer code, which
 * InitTimer.recordResult receives together with a time.
 */
package com.moloco.sdk.internal.services.init;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class InitState {

    @StabilityInferred(parameters = 1)
    public static final class InitStateError extends InitState {

        @NotNull
        public final InitError error;

        public InitStateError(@NotNull InitError error) {
            this.error = error;
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class InitStateCode extends InitState {

        public final int code;

        public InitStateCode(int code) {
            this.code = code;
        }
    }
}
