/*
 * Sends one cross-promo tracking GET per call and folds the outcome into a FetchResult. A 2xx
 * gives its code and body, any other code gives its code and message, and any thrown error gives a
 * FetchFailure.
 */
package app.lanvitec.api

import app.receivers.DispatcherHolder
import kotlinx.coroutines.withContext
import network.FetchResult
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sends the cross-promo campaigns' tracking requests on [client], without following the redirects
 * that a click URL answers with.
 */
class LanviTecApi(client: () -> OkHttpClient) {

    /**
     * Built on the first send, so the client factory runs once. With redirects off, a 3xx answer
     * comes back as HttpError with its code.
     */
    private val client by lazy { client().newBuilder().followSslRedirects(false).followRedirects(false).build() }

    /**
     * execute blocks, so the call runs on the IO dispatcher; use closes the response even when
     * reading the body throws.
     */
    suspend fun send(request: TrackingRequest): FetchResult<*> = withContext(DispatcherHolder.io) {
        runCatching {
            client.newCall(request.build()).execute().use {
                // A null body reads as an empty string.
                if (it.isSuccessful) FetchResult.Success(it.code, it.body?.string().orEmpty()) else FetchResult.HttpError(it.code, it.message)
            }
        }.getOrElse { FetchResult.FetchFailure(it) }
    }
}

/**
 * A GET of a campaign's tracking URL; the user's attribution campaign goes with it as `by_ca`,
 * where there is one.
 */
sealed class TrackingRequest(val url: String, val campaignId: String?) {
    /**
     * A malformed url throws here, inside send's runCatching, and so ends as a FetchFailure. by_ca
     * is appended after any query that the url already has.
     */
    fun build(): Request = Request.Builder()
        .url(url.toHttpUrl().newBuilder().apply { campaignId?.let { addQueryParameter("by_ca", it) } }.build())
        .build()
}

/**
 * The request of a campaign's click URL.
 */
class CampaignRequest(url: String, campaignId: String?) : TrackingRequest(url, campaignId)

/**
 * The request of a campaign's impression URL.
 */
class ImpressionRequest(url: String, campaignId: String?) : TrackingRequest(url, campaignId)
