/*
 * Runs one parse of a bid response body as a coroutine body. The constructor captures the parser
 * and the body, create copies both into a new instance, and invoke builds that instance and runs
 * it at once. invokeSuspend decodes the body with the parser's json decoder, maps it through
 * BidResponseMapper and returns Outcome.Success. Any j40.d error becomes a SerializationError
 * failure and any other exception becomes an ExceptionError failure, while a CancellationException
 * is rethrown.
 */
package com.moloco.sdk.internal.ortb;

import b30.k;

import com.moloco.sdk.internal.Outcome;
import com.moloco.sdk.internal.ortb.model.BidResponse;

import j30.p;

import java.util.concurrent.CancellationException;

import u20.i0_2;
import u20.t;

import u30.k0_2;

@b30.f(c = "com.moloco.sdk.internal.ortb.BidResponseParserImpl$invoke$2", f = "BidResponseParser.kt", l = {}, m = "invokeSuspend")
public final class BidResponseParserImpl extends k implements p {
    public final JsonBidResponseParser $json;
    public final String $responseBody;

    public BidResponseParserImpl(JsonBidResponseParser parser, String responseBody, z20.e_2<? super BidResponseParserImpl> completion) {
        super(2, (z20.e_2) completion);
        this.$json = parser;
        this.$responseBody = responseBody;
    }

    @Override
    public final z20.e_2<i0_2> create(Object value, z20.e_2<?> completion) {
        // Each call makes a new instance, so each run holds its own captured parser and body.
        return (z20.e_2<i0_2>) (z20.e_2) new BidResponseParserImpl(this.$json, this.$responseBody, (z20.e_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BidResponseParserImpl) (Object) create((k0_2) scope, (z20.e_2) completion)).invokeSuspend(i0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a30.a_2 suspended = a30.a_2.COROUTINE_SUSPENDED;
        t.b(obj);
        try {
            o40.b_2 json = this.$json.json;
            BidResponse decodeBidResponse = BidResponseMapper.map(json.a(BidResponse.Companion.serializer(), this.$responseBody));
            return new Outcome.Success<>(decodeBidResponse);
        } catch (j40.d e) {
            return new Outcome.Failure<>(new ParseError.SerializationError(e.b));
        } catch (CancellationException e2) {
            throw e2;
        } catch (Exception e3) {
            return new Outcome.Failure<>(new ParseError.ExceptionError(e3));
        }
    }
}
