package com.moloco.sdk.internal.error

/**
 * Metadata for error reporting.
 */
internal data class ErrorMetadata(
    val mtid: String?,
)
