/*
 * Copies the Smaato session id into server extras under the creative-id key, but only when both
 * arguments are non-null.
 */
package com.mopub.mobileads;

import android.support.annotation.Nullable;

import com.smaato.soma.AdPublicProperties;

import java.util.Map;

class SomaRouter {

    static void extractSessionId(@Nullable AdPublicProperties source, @Nullable Map<String, String> serverExtras) {
        if (source != null && serverExtras != null) {
            final String sessionId = source.retrieveSessionId();
            // Replaces any value already stored under this key.
            serverExtras.put("nwkCreativeId", sessionId);
        }
    }
}
