/*
 * Encodes a named reader event as protobuf bytes and passes Post and the id to its base. Each
 * entry of h becomes one Reader.Record in list order, holding its converted rule and either raw
 * bytes from the injected a_3 or an error. An empty h leaves the Reader without a timestamp. The
 * Reader is wrapped in an Event with g as private extras, and exceptions outside the per-record
 * read make b() return null.
 */
package io.bidmachine.analytics.internal.y

import com.explorestack.protobuf.BytesValue
import com.explorestack.protobuf.Struct

import io.bidmachine.analytics.internal.E.c_2
import io.bidmachine.analytics.internal.E.d
import io.bidmachine.analytics.internal.g.b_2
import io.bidmachine.analytics.internal.g.e_2
import io.bidmachine.analytics.internal.g.h_2
import io.bidmachine.protobuf.sdk.Error
import io.bidmachine.protobuf.sdk.Error.Data
import io.bidmachine.protobuf.sdk.Event
import io.bidmachine.protobuf.sdk.Reader

import java.io.FileNotFoundException
import java.io.IOException
import java.text.ParseException

internal class a_2(
    id: String,
    private val f: String,
    private val g: Struct,
    private val h: List<e_2>,
    private val i: a_3,
    defaults: d = d.g.a(),
) : io.bidmachine.analytics.internal.w.a_2<a_2>(io.bidmachine.analytics.internal.w.c_2.Post, id, defaults) {

    /**
     * Produces raw bytes for a rule; anything it throws becomes a record error in b(), not an
     * exception.
     */
    fun interface a_3 {
        @Throws(IOException::class, ParseException::class)
        fun a(rule: e_2.a_2): BytesValue
    }

    override fun b(): ByteArray? = runCatching {
        val reader = Reader.newBuilder()
            .setName(f)

        h
            .map {
                Reader.Record.newBuilder()
                    .setRule(a(it.e()))
                    .apply {
                        var recordError = it.b()
                        // The read is attempted only when the entry carries no error; an existing
                        // error is kept and no read happens.
                        if (recordError == null) {
                            // A failed read turns into the record's error instead of failing the event.
                            runCatching {
                                setRawData(i.a(it.e()))
                            }.exceptionOrNull()?.let { throwable ->
                                val errorType = when (throwable) {
                                    is b_2,
                                    is FileNotFoundException -> h_2.a_2.READER_NO_CONTENT

                                    is SecurityException -> h_2.a_2.READER_NO_ACCESS
                                    else -> h_2.a_2.READER_INVALID
                                }
                                // b_2 or FileNotFoundException map to READER_NO_CONTENT,
                                // SecurityException to READER_NO_ACCESS, and any other throwable
                                // to READER_INVALID; the new error is built from f, that type and
                                // the throwable.
                                recordError = h_2(f, errorType, io.bidmachine.analytics.internal.E.e_2.a(throwable))
                            }
                        }
                        // A record gets raw data or an error, not both, because a read happens
                        // only when there is no error and an error only replaces a failed read.
                        recordError?.let { error ->
                            setError(
                                Error.newBuilder()
                                    .setName(error.a())
                                    .setError(
                                        Data.newBuilder()
                                            .setCode(io.bidmachine.analytics.internal.w.b_2.a(error.c()).number)
                                            .setDescription(error.b())
                                            .build()
                                    )
                                    .build()
                            )
                        }
                    }
                    .build()
            }
            .forEach { reader.addRecords(it) }

        // Event timestamp is the latest record timestamp.
        h.maxByOrNull { it.f() }?.f()?.let { c_2.a(it) }?.let(reader::setTimestamp)

        Event.newBuilder()
            .setReader(reader.build())
            .setExtrasPrivate(g)
            .build()
            .toByteArray()
    }.getOrNull()

    /**
     * Builds the rule message: the a_3 subtype fills GeneralRule with tag and path, and the b_2
     * subtype fills PurRule with tag, path and report flag.
     */
    private fun a(rule: e_2.a_2): Reader.Rule.Builder {
        val builder = Reader.Rule.newBuilder()
        when (rule) {
            is e_2.a_2.a_3 -> {
                builder.setGeneralRule(
                    Reader.Rule.GeneralRule.newBuilder()
                        .setTag(c_2.c(rule.b()))
                        .setPath(c_2.c(rule.a()))
                        .build()
                )
            }

            is e_2.a_2.b_2 -> {
                builder.setPurRule(
                    Reader.Rule.PurRule.newBuilder()
                        .setTag(c_2.c(rule.d()))
                        .setPath(c_2.c(rule.a()))
                        .setShouldReport(c_2.a(rule.c()))
                        .apply {
                            // The query is set only when b() is non-null; otherwise the field
                            // keeps its protobuf default.
                            rule.b()?.let {
                                setQuery(c_2.c(it))
                            }
                        }
                        .build()
                )
            }
        }
        return builder
    }

    /**
     * Returns itself to satisfy the base class's self-typed parameter.
     */
    override fun a(): a_2 = this
}
