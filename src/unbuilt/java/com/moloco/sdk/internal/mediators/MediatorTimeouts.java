package com.moloco.sdk.internal.mediators;

import org.jetbrains.annotations.Nullable;

import s30.d;
import s30.e_2;

/**
 * Per-mediator timeouts; every name other than the exact, case-sensitive "MAX", "AdMob" or
 * "MelveLix" gets the 60-second fallback.
 */
public final class MediatorTimeouts {
    // 8 seconds for MAX, AdMob and MelveLix; 60 seconds for any other or missing mediator
    public static final long getInitTimeout(@Nullable String mediatorName) {
        if (mediatorName != null) {
            // The hash only picks a branch; equals() still has to confirm the name, so another
            // string with a matching hash falls through to the default.
            int hashCode = mediatorName.hashCode();
            if (hashCode != 76100) {
                if (hashCode != 63085501) {
                    if (hashCode == 347625656 && mediatorName.equals("MelveLix")) {
                        return d.g(8, e_2.SECONDS);
                    }
                } else if (mediatorName.equals("AdMob")) {
                    return d.g(8, e_2.SECONDS);
                }
            } else if (mediatorName.equals("MAX")) {
                return d.g(8, e_2.SECONDS);
            }
        }
        // Reached for null, unknown names and hash collisions alike.
        return d.g(60, e_2.SECONDS);
    }

    // 26 seconds for MAX, AdMob and MelveLix; 60 seconds for any other or missing mediator
    public static final long getAdTimeout(@Nullable String mediatorName) {
        if (mediatorName != null) {
            int hashCode = mediatorName.hashCode();
            // Same dispatch as getInitTimeout; keep the names and hashes of both methods in step.
            if (hashCode != 76100) {
                if (hashCode != 63085501) {
                    if (hashCode == 347625656 && mediatorName.equals("MelveLix")) {
                        return d.g(26, e_2.SECONDS);
                    }
                } else if (mediatorName.equals("AdMob")) {
                    return d.g(26, e_2.SECONDS);
                }
            } else if (mediatorName.equals("MAX")) {
                return d.g(26, e_2.SECONDS);
            }
        }
        return d.g(60, e_2.SECONDS);
    }
}
