/*
 * Each invoke returns a new JsonBidResponseParser built on the shared json value from
 * JsonProvider.
 */
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.JsonProvider;

public final class BidResponseParserProvider implements j30.a_2 {
    @Override
    public final Object invoke() {
        return new JsonBidResponseParser((o40.b_2) JsonProvider.json.getValue());
    }
}
