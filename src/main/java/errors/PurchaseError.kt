/*
 * An exception type that carries a billing response code. The companion either passes a
 * PurchaseError through unchanged or wraps any other Throwable as ERROR, keeping it as cause. It
 * can also build an error from a bare code, with a readable message.
 */
package errors

import com.android.billingclient.api.BillingClient

/**
 * A failed billing request: the store's response code (BillingClient.BillingResponseCode) and what
 * went wrong.
 */
class PurchaseError(val code: Int, message: String, cause: Throwable? = null) : Throwable(message, cause) {

    /**
     * fromCode searches BillingResponseCode's public fields by reflection and takes the first
     * whose static int equals code; an unmatched code such as 99 gives the message "response code
     * 99".
     */
    companion object {
        /**
         * The error itself when [error] is one, else a general error that carries it.
         */
        fun from(error: Throwable): PurchaseError =
            error as? PurchaseError ?: PurchaseError(BillingClient.BillingResponseCode.ERROR, error.toString(), error)

        /**
         * An error named after its response code, such as USER_CANCELED.
         */
        fun fromCode(code: Int): PurchaseError = PurchaseError(
            code,
            BillingClient.BillingResponseCode::class.java.fields.firstOrNull { it.getInt(null) == code }?.name
                ?: "response code $code"
        )
    }
}
