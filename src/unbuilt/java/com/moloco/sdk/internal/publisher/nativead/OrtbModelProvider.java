/*
 * Each invoke returns content.data from the captured response, read at the time of the call rather
 * than copied at construction.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.OrtbResponse;

public final class OrtbModelProvider implements j30.a_2 {
    public final OrtbResponse $ortbModel;

    public OrtbModelProvider(OrtbResponse ortbModel) {
        this.$ortbModel = ortbModel;
    }

    @Override
    public final Object invoke() {
        return this.$ortbModel.content.data;
    }
}
