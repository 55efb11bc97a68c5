/*
 * Encodes a named monitor event as protobuf bytes and passes Post and the id to its base. Each
 * entry of h becomes one Monitor.Record, in list order, with converted fields, a timestamp and,
 * when present, an error. The finished Monitor goes into an Event with g attached as private
 * extras.
 */
package io.bidmachine.analytics.internal.x

import com.explorestack.protobuf.Struct

import io.bidmachine.analytics.internal.E.c_2
import io.bidmachine.analytics.internal.E.d
import io.bidmachine.analytics.internal.w.b_2
import io.bidmachine.protobuf.sdk.Error
import io.bidmachine.protobuf.sdk.Error.Data
import io.bidmachine.protobuf.sdk.Event
import io.bidmachine.protobuf.sdk.Monitor

internal class a_2(
    id: String,
    private val f: String,
    private val g: Struct,
    private val h: List<io.bidmachine.analytics.internal.g.d>,
    defaults: d = d.g.a(),
) : io.bidmachine.analytics.internal.w.a_2<a_2>(io.bidmachine.analytics.internal.w.c_2.Post, id, defaults) {

    /**
     * Any exception while building, including inside the conversion helpers, makes this return
     * null instead of propagating.
     */
    override fun b(): ByteArray? = runCatching {
        val monitor = Monitor.newBuilder()
            .setName(f)

        h
            .map {
                Monitor.Record.newBuilder()
                    .setFields(c_2.a(it.a()))
                    .setTimestamp(c_2.a(it.f()))
                    .apply {
                        // The error field is set only when the entry reports an error; otherwise
                        // the record has none.
                        it.b()?.let { error ->
                            setError(
                                Error.newBuilder()
                                    .setName(error.a())
                                    .setError(
                                        Data.newBuilder()
                                            .setCode(b_2.a(error.c()).number)
                                            .setDescription(error.b())
                                            .build()
                                    )
                                    .build()
                            )
                        }
                    }
                    .build()
            }
            .forEach { monitor.addRecords(it) }


        Event.newBuilder()
            .setMonitor(monitor.build())
            .setExtrasPrivate(g)
            .build()
            .toByteArray()
    }.getOrNull()

    /**
     * Returns itself to satisfy the base class's self-typed parameter.
     */
    override fun a(): a_2 = this
}
