/*
 * Each invoke decodes the same Base64 constant and wraps the bytes in a new IvParameterSpec, so
 * every caller of this no-argument function gets an equal vector.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import kotlin.jvm.functions.Function0;

import javax.crypto.spec.IvParameterSpec;

// Supplies the fixed initialization vector used by the cipher.
public final class IvSpecProvider implements Function0 {

    @Override
    public final Object invoke() {
        // Flag 0 selects default Base64 decoding.
        byte[] bytes = Base64.decode("UHJqdF9DaHJvbm9z", 0);
        return new IvParameterSpec(bytes);
    }
}
