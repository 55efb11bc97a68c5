/*
 * Turns mediation parameters into a native ad. It reads text, media URLs, and the label, privacy
 * sheet and disclaimer objects from UnifiedMediationParams. It then checks the required fields
 * against what the request asks for, and reports either one error or a filled NativeAdData through
 * the callback. The checks stop at the first missing field, so each load sends at most one error
 * and never reaches onSuccess after one.
 */
package app.nativead

import app.ads.NativeAdData
import app.label.AdLabelFactory
import app.mediation.AdCallbackBase
import app.mediation.AdRequestParams
import app.mediation.AdUnit
import app.mediation.NativeAdCallback
import app.mediation.NativeAdRequestParams
import app.mediation.UnifiedMediationParams
import app.privacy.DisclaimerFactory
import app.privacy.PartnersViewModel
import app.privacysheet.PrivacySheetDataFactory
import app.tasks.VisibilitySource
import app.util3.ErrorMessages
import io.bidmachine.ContextProvider
import io.bidmachine.ImageDataImpl
import io.bidmachine.LabelData
import io.bidmachine.MediaAssetType
import io.bidmachine.NetworkAdUnit
import io.bidmachine.PrivacySheetData

class NativeAdAdapter : AdUnit() {

    override fun load(
        provider: ContextProvider,
        callback: AdCallbackBase,
        params: AdRequestParams,
        mediationParams: UnifiedMediationParams,
        networkAdUnit: NetworkAdUnit
    ) {

        // Both casts throw if a non-native callback or params object is passed, before any
        // callback method is called.
        val nativeCallback = callback as NativeAdCallback
        val requestParams = params as NativeAdRequestParams

        val title = mediationParams.getString("title")
        val description = mediationParams.getString("description")
        val ctaText = mediationParams.getString("cta")

        mediationParams.markUsed()

        val iconUrl = mediationParams.getString("iconUrl")
        val imageUrl = mediationParams.getString("imageUrl")
        val videoUrl = mediationParams.getString("videoUrl")
        val videoAdm = mediationParams.getString("videoAdm")

        val clickUrl = mediationParams.getString("clickUrl")

        // Each getObject result is cast to a non-null type, so a null or differently typed value
        // throws instead of reaching the ad data.
        val adLabel = mediationParams.getObject(
            "adLabel",
            AdLabelFactory()
        ) as LabelData

        val privacySheet = mediationParams.getObject(
            "privacySheet",
            PrivacySheetDataFactory()
        ) as PrivacySheetData

        val disclaimer = mediationParams.getObject(
            "disclaimer",
            DisclaimerFactory()
        ) as PartnersViewModel

        // Title and call-to-action text are required for every request, and an empty string counts
        // as missing; description may be absent.
        if (title.isNullOrEmpty()) {

            nativeCallback.onError(
                ErrorMessages.missingField("title")
            )

            return

        }

        if (ctaText.isNullOrEmpty()) {

            nativeCallback.onError(
                ErrorMessages.missingField("cta")
            )

            return

        }

        val request = requestParams.adRequestParameters

        // Media checks apply only when the request demands assets. For example, with
        // assetsRequired true and an Icon asset requested, an empty iconUrl fails here even when
        // imageUrl is present.
        if (
            request.assetsRequired &&
            request.hasAsset(MediaAssetType.Icon) &&
            iconUrl.isNullOrEmpty()
        ) {

            nativeCallback.onError(
                ErrorMessages.missingField("iconUrl")
            )

            return

        }

        if (
            request.assetsRequired &&
            request.hasAsset(MediaAssetType.Image) &&
            imageUrl.isNullOrEmpty()
        ) {

            nativeCallback.onError(
                ErrorMessages.missingField("imageUrl")
            )

            return

        }

        // Video is satisfied by either markup or a URL; this fails only when both are null or
        // empty.
        if (
            request.assetsRequired &&
            request.hasAsset(MediaAssetType.Video) &&
            videoAdm.isNullOrEmpty() &&
            videoUrl.isNullOrEmpty()
        ) {

            nativeCallback.onError(
                ErrorMessages.missingField("videoAdm or videoUrl")
            )

            return

        }

        nativeCallback.setVisibilitySource(
            VisibilitySource.BidMachine
        )

        val adData = NativeAdData()

        adData.isValid = true

        adData.title = title

        adData.description = description

        adData.cta = ctaText

        adData.icon = ImageDataImpl(iconUrl)

        adData.image = ImageDataImpl(imageUrl)

        adData.videoUrl = videoUrl

        adData.videoAdm = videoAdm

        // For example, a null videoAdm with videoUrl set gives hasVideo true, and both empty gives
        // false.
        adData.hasVideo =
            !videoAdm.isNullOrEmpty() ||
                    !videoUrl.isNullOrEmpty()

        adData.clickUrl = clickUrl

        adData.isValid = true

        adData.adLabel = adLabel

        adData.privacySheet = privacySheet

        adData.disclaimer = disclaimer

        nativeCallback.onSuccess(adData)

    }

}
