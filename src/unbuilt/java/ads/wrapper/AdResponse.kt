/*
 * Ad load result type: either loaded, with the ad and optional adapter info, or failed with an
 * error string.
 */
package ads.wrapper

import errors.ErrorInfo
import model.Ad
import response.ResponseInfo

internal interface AdResponse<AdT : Ad> {

    val responseInfo: ResponseInfo?

    interface LoadedAdResponse<AdT : Ad> : AdResponse<AdT> {

        val adapterInfo: ErrorInfo?
        val ad: AdT
    }

    interface FailedAdResponse<AdT : Ad> : AdResponse<AdT>{

        val error: String
    }
}
