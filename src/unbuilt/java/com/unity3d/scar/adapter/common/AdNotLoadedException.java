/*
 * Builds the error for showing an ad that was never loaded, tagged with the GMA domain and the
 * AD_NOT_LOADED_ERROR code.
 */
package com.unity3d.scar.adapter.common;

import kt.c_2;

public final class AdNotLoadedException extends AdUnit {
    public AdNotLoadedException(Enum code, String message, Object[] params) {
        super(code, message, params);
    }

    public static AdNotLoadedException createNotLoadedError(c_2 adRequestInfo) {
        // adRequestInfo.a appears both in the message text and as the first entry of params,
        // followed by b and the finished message.
        String message = androidx.browser.trusted.c_2.b("Cannot show ad that is not loaded for placement ", adRequestInfo.a);
        Object[] params = {adRequestInfo.a, adRequestInfo.b, message};
        return new AdNotLoadedException(ValueType.AD_NOT_LOADED_ERROR, message, params);
    }

    @Override // com.unity3d.scar.adapter.common.AdUnit
    public final String getDomain() {
        return "GMA";
    }
}
