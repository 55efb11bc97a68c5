/*
 * Represents a fetch outcome: success with data, HTTP error with optional body, or thrown failure;
 * only the first two carry statusCode.
 */
package network

sealed class FetchResult<out T> {
    sealed interface StatusCoded {
        val statusCode: Int
    }

    class HttpError(
        override val statusCode: Int,
        val body: String?,
    ) : FetchResult<Nothing>(), StatusCoded

    data class Success<T : Any>(
        override val statusCode: Int,
        val data: T,
    ) : FetchResult<T>(), StatusCoded

    class FetchFailure(val throwable: Throwable) : FetchResult<Nothing>()
}
