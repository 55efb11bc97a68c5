/*
 * Holds one shared v_2 value, made with m.b from a BidResponseParserProvider.
 */
package com.moloco.sdk.internal.ortb;

import org.jetbrains.annotations.NotNull;

import u20.m;
import u20.v_2;

public final class BidResponseParserHolder {

    @NotNull
    public static final v_2 parserLazy = m.b(new BidResponseParserProvider());
}
