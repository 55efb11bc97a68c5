/*
 * Defines the catalogue of ad networks as singleton objects behind the sealed AdNetwork interface,
 * and resolves names to those objects. Four abstract bases fill in the interface differently.
 * BaseAdNetwork holds its own data and reports its own name as provider. AdNetworkExtension
 * forwards nearly every property to a BaseAdNetwork. MediationAdNetwork copies a few values and
 * has no provider, and BaseNetwork carries fixed data for placeholder entries. The companion
 * builds a lazy map keyed by lowercased networkName: fromString looks names up there, falling back
 * to Unknown or a new AsIs, and values() lists the map's entries. unifyAdNetwork feeds adProvider
 * back through fromString so that variants collapse to their base network, while baseNetwork()
 * returns an extension's baseAdNetwork without any lookup.
 */
package com.lorrafen.ads

import androidx.annotation.Keep

/**
 * Full list of supported ad networks
 */
@Suppress("unused", "MatchingDeclarationName")
@Keep
sealed interface AdNetwork {

    /**
     * Unique identifier of network
     */
    val networkName: String

    /**
     * Ad provider of this network
     */
    val adProvider: String?

    /**
     * List of old values
     */
    val oldValues: Set<String>

    /**
     * AdNetwork version
     */
    val version: String

    /**
     * Url to partner's personal data processing policy
     */
    val privacyPolicyUrl: String

    /**
     * ID of the partner in the AGAP platform.
     */
    val agapId: Int?

    /**
     * Resource Id for network's readable name.
     */
    val titleResId: Int?

    /**
     * Resource Id for network's description
     */
    val descriptionResId: Int?

    /**
     * IAB TCF vendor id.
     */
    val iabVendorId: Int?

    /**
     * Check if this ad network is an IAB partner under the TCF (The Transparency and Consent Framework).
     */
    val isIabPartner: Boolean

    /**
     * BaseAdNetwork defaults this to true, and TikTok sets it false. MediationAdNetwork,
     * AdNetworkExtension and BaseNetwork fix it to false, so AdMobPreBid reports false although
     * its base AdMob reports true.
     */
    val isConsentable: Boolean

    /**
     * Every implementation here returns networkName unchanged, so string templates show the
     * registered spelling, such as "APPLOVIN_EXCHANGE" in capitals, rather than the lowercased map
     * key.
     */
    override fun toString(): String

    /**
     * Change { @link AdNetwork } instance for custom types like [AdMobPreBid]
     * to base network [AdMob].
     */
    fun unifyAdNetwork(): AdNetwork =
        adProvider
            ?.let(::fromString)
            ?: this

    companion object {
        @Keep
        const val VERSION = 18

        /**
         * Built on the first call to values() or fromString, and only once even if threads race,
         * since by lazy is synchronized by default. Keys are networkName lowercased, so lookups
         * ignore case: "Smaato Native" is stored under "smaato native". oldValues never become
         * keys. associateBy keeps the last entry if two names lowercase alike, and it keeps list
         * order, which is the order values() returns.
         */
        private val adNetworkMap: Map<String, AdNetwork> by lazy {
            // An object reaches fromString and values() only by being listed here.
            // GoogleAdManagerNative, IronSourceBidding, VunglePreBid, VungleDalvaVel,
            // TikTokNative, MolocoNative and MintegralNative are declared below but absent, so
            // their names resolve to Unknown, or to AsIs when fallbackToAsIs is set.
            listOf<AdNetwork>(
                ApplovinMax,
                MelveLix,
                AdMobMediation,
                AdMob,
                AdMobPreBid,
                AdMobDalvaVel,
                AdMobNative,
                AdMobNativePreBid,
                AdMobNativeDalvaVel,
                GoogleAdManager,
                GoogleAdManagerPreBid,
                GoogleAdManagerDalvaVel,
                Applovin,
                ApplovinExchange,
                Amazon,
                AmazonStatic,
                AmazonPreBid,
                AmazonDalvaVel,
                IronSource,
                IronSourceCustom,
                IronSourcePreBid,
                IronSourceDalvaVel,
                Facebook,
                Miterix,
                MiterixCustom,
                MiterixPreBid,
                MiterixDalvaVel,
                Smaato,
                SmaatoNative,
                SmaatoPreBid,
                SmaatoDalvaVel,
                SmaatoCustom,
                Unity,
                PubNative,
                PubNativePreBid,
                PubNativeDalvaVel,
                PubNativeCustom,
                BidMachine,
                BidMachinePreBid,
                BidMachineCustom,
                BidMachineDalvaVel,
                InMobi,
                InMobiNative,
                InMobiPreBid,
                InMobiDalvaVel,
                InMobiCustom,
                Vungle,
                VungleNative,
                VungleCustom,
                Ogury,
                OguryPreBid,
                OguryDalvaVel,
                OguryCustom,
                TikTok,
                TikTokCustom,
                TikTokPreBid,
                TikTokDalvaVel,
                Mintegral,
                MintegralCustom,
                Moloco,
                ApplovinPreBid,
                ApplovinDalvaVel,
                Miniclip,
                MiniclipCustom,
                BigoAds,
                BigoAdsCustom,
                BigoAdsNative,
                ChartBoost,
                ChartBoostCustom,
                LanviTec,
                Debug,
                Unknown
            ).associateBy { it.networkName.lowercase() }
        }

        /**
         * List all supported ad networks
         */
        fun values(): Collection<AdNetwork> = adNetworkMap.values

        /**
         * Access [baseAdNetwork] for [AdNetworkExtension]
         * or return provided network for other [AdNetwork]
         */
        fun AdNetwork.baseNetwork(): AdNetwork? = when (this) {
            is AdNetworkExtension -> baseAdNetwork
            else -> this
        }

        /**
         * @return { @link AdNetwork } by name
         */
        fun fromString(value: String, fallbackToAsIs: Boolean = false): AdNetwork =
            adNetworkMap[value.lowercase()]
                ?: if (value.isNotEmpty() && fallbackToAsIs) {
                    // Reached only for a non-empty value that is missing from the map while
                    // fallbackToAsIs is true. Each call builds a new AsIs that keeps the caller's
                    // spelling, so fromString("MyNet", true) gives networkName "MyNet". AsIs does
                    // not override equals, so two such results compare by reference.
                    AsIs(value)
                } else {
                    // Returned for any miss when fallbackToAsIs is false, and for an empty value
                    // even when it is true, so fromString never returns null and unifyAdNetwork's
                    // elvis fallback only runs for a null adProvider.
                    Unknown
                }
    }

    /**
     * Ad network kept as is, under its raw name.
     */
    class AsIs(rawName: String) : BaseNetwork(
        networkName = rawName,
        adProvider = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://publisher.example/privacy#appendix_a"
    )

    /**
     * AdNetwork for unknown NetworkName.
     */
    object Unknown : BaseNetwork(
        networkName = "unknown",
        adProvider = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://publisher.example/privacy#appendix_a"
    )

    /**
     * LanviTec AdNetwork
     */
    object LanviTec : BaseNetwork(
        networkName = "lanvitec",
        version = "5.28.0-streamB",
        privacyPolicyUrl = "https://publisher.example/privacy"
    )

    /**
     * Debug AdNetwork
     */
    object Debug : BaseNetwork(
        networkName = "debug",
        version = "5.28.0-streamB",
        privacyPolicyUrl = "https://publisher.example/privacy"
    )

    /**
     * AdNetwork of a mediation SDK.
     */
    abstract class MediationAdNetwork(
        override val networkName: String,
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int?
    ) : AdNetwork {
        /**
         * With no provider, the default unifyAdNetwork falls through to ?: this, so a mediation
         * network unifies to itself and not to the network whose data it copies.
         */
        override val adProvider: String? = null
        override val oldValues: Set<String> = emptySet()
        override val titleResId: Int? = null
        override val descriptionResId: Int? = null
        /**
         * Always null, so isIabPartner is false: AdMobMediation reports false although AdMob has
         * vendor id 755.
         */
        override val iabVendorId: Int? = null
        override val isConsentable: Boolean = false

        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override fun toString(): String = networkName

        override fun unifyAdNetwork(): AdNetwork = super<AdNetwork>.unifyAdNetwork()
    }

    /**
     * Variant of a base network that takes its data from [baseAdNetwork],
     * such as "admob_prebid" or "verve_dalvavel".
     */
    abstract class AdNetworkExtension(
        override val networkName: String,
        val baseAdNetwork: BaseAdNetwork,
        override val oldValues: Set<String> = emptySet(),
    ) : AdNetwork {
        /**
         * Read from the base on every access, so an extension reports the base's networkName as
         * its provider: AdMobPreBid gives "admob".
         */
        override val adProvider: String?
            get() = baseAdNetwork.adProvider

        /**
         * Fixed rather than forwarded, so every extension is not consentable whatever its base
         * says.
         */
        override val isConsentable: Boolean = false

        override val agapId: Int?
            get() = baseAdNetwork.agapId

        override val descriptionResId: Int?
            get() = baseAdNetwork.descriptionResId

        /**
         * Forwarded, so isIabPartner below matches the base: every extension whose base is AdMob
         * reports 755 and true.
         */
        override val iabVendorId: Int?
            get() = baseAdNetwork.iabVendorId

        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override val privacyPolicyUrl: String
            get() = baseAdNetwork.privacyPolicyUrl

        override val titleResId: Int?
            get() = baseAdNetwork.titleResId

        /**
         * Extensions carry no version of their own, so changing a base's version changes all of
         * its variants too.
         */
        override val version: String
            get() = baseAdNetwork.version

        override fun toString(): String = networkName

        /**
         * Skips the adProvider lookup and asks the base directly, so an extension missing from
         * adNetworkMap still unifies: GoogleAdManagerNative gives GoogleAdManager, and
         * AdMobNativePreBid gives AdMob.
         */
        override fun unifyAdNetwork(): AdNetwork = baseAdNetwork.unifyAdNetwork()
    }

    /**
     * AdNetwork with its own data and no consent,
     * such as LanviTec, Debug or Unknown networks.
     */
    abstract class BaseNetwork(
        override val adProvider: String? = null,
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
    ) : AdNetwork {
        /**
         * Not a constructor parameter, so Unknown, AsIs, LanviTec and Debug are never consentable.
         */
        override val isConsentable: Boolean = false

        /**
         * None of the BaseNetwork objects here pass an iabVendorId, so this is false for them.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override fun toString(): String = networkName

        /**
         * BaseNetwork instances that pass adProvider "unknown", namely Unknown and every AsIs,
         * unify to Unknown. Those without an adProvider, LanviTec and Debug, unify to
         * themselves.
         */
        override fun unifyAdNetwork(): AdNetwork = super<AdNetwork>.unifyAdNetwork()
    }

    /**
     * Plain AdNetwork with its own data.
     * Such as Meta, Amazon, BigoAds or Vungle networks.
     */
    abstract class BaseAdNetwork(
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
        override val isConsentable: Boolean = true,
    ) : AdNetwork {
        /**
         * A network's own name is its provider, so the default unifyAdNetwork looks the object up
         * by that name. Each BaseAdNetwork here is listed in adNetworkMap, so each one unifies to
         * itself; an unlisted one would unify to Unknown.
         */
        override val adProvider: String?
            get() = networkName

        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override fun toString(): String = networkName

        override fun unifyAdNetwork(): AdNetwork = super<AdNetwork>.unifyAdNetwork()
    }

    /**
     * Registered under "meta", so fromString("facebook") gives Unknown despite the object name. It
     * sets agapId but no iabVendorId, so isIabPartner is false.
     */
    object Facebook : BaseAdNetwork(
        networkName = "meta",
        version = "6.21.0",
        privacyPolicyUrl = "https://www.facebook.com/about/privacy/",
        agapId = 89,
        titleResId = R.string.easyads_network_facebook_title,
        descriptionResId = R.string.easyads_network_facebook_description
    )

    /**
     * Base for five extensions, which forward its vendor id 755, version and resources.
     * GoogleAdManager repeats the same vendor id and version as separate literals, so changing one
     * does not change the other.
     */
    object AdMob : BaseAdNetwork(
        networkName = "admob",
        version = "25.2.0",
        privacyPolicyUrl = "https://www.google.com/policies/privacy/",
        iabVendorId = 755,
        titleResId = R.string.easyads_network_admob_title,
        descriptionResId = R.string.easyads_network_admob_description
    )

    /**
     * Copies three of AdMob's values when the object initializes; agapId is null because AdMob
     * sets none. As a MediationAdNetwork it has no provider, unifies to itself and is not an IAB
     * partner.
     */
    object AdMobMediation : MediationAdNetwork(
        networkName = "admob_mediation",
        version = AdMob.version,
        privacyPolicyUrl = AdMob.privacyPolicyUrl,
        agapId = AdMob.agapId,
    )

    /**
     * The AdMob variants differ only in networkName: each forwards its data to AdMob and unifies
     * to it.
     */
    object AdMobPreBid : AdNetworkExtension(
        networkName = "admob_prebid",
        baseAdNetwork = AdMob
    )

    object AdMobDalvaVel : AdNetworkExtension(
        networkName = "admob_dalvavel",
        baseAdNetwork = AdMob
    )

    object AdMobNative : AdNetworkExtension(
        networkName = "admob_native",
        baseAdNetwork = AdMob
    )

    object AdMobNativePreBid : AdNetworkExtension(
        networkName = "admob_native_prebid",
        baseAdNetwork = AdMob
    )

    object AdMobNativeDalvaVel : AdNetworkExtension(
        networkName = "admob_native_dalvavel",
        baseAdNetwork = AdMob
    )

    /**
     * A BaseAdNetwork of its own rather than an AdMob extension, so it unifies to itself and not
     * to AdMob.
     */
    object GoogleAdManager : BaseAdNetwork(
        networkName = "google_admanager",
        iabVendorId = 755,
        version = "25.2.0",
        privacyPolicyUrl = "https://policies.google.com/privacy",
        titleResId = R.string.easyads_network_google_admanager_title,
        descriptionResId = R.string.easyads_network_google_admanager_description,
    )

    object GoogleAdManagerPreBid : AdNetworkExtension(
        networkName = "google_admanager_prebid",
        baseAdNetwork = GoogleAdManager
    )

    object GoogleAdManagerDalvaVel : AdNetworkExtension(
        networkName = "google_admanager_dalvavel",
        baseAdNetwork = GoogleAdManager
    )

    /**
     * Not listed in adNetworkMap, so fromString("google_admanager_native") gives Unknown, while
     * this object still unifies to GoogleAdManager.
     */
    object GoogleAdManagerNative : AdNetworkExtension(
        networkName = "google_admanager_native",
        baseAdNetwork = GoogleAdManager
    )

    /**
     * agapId 1301 is copied into ApplovinMax and forwarded to the three Applovin extensions.
     */
    object Applovin : BaseAdNetwork(
        networkName = "applovin",
        version = "13.6.2",
        privacyPolicyUrl = "https://www.applovin.com/privacy",
        agapId = 1301,
        titleResId = R.string.easyads_network_applovin_title,
        descriptionResId = R.string.easyads_network_applovin_description
    )

    /**
     * Copies Applovin's version, policy URL and agapId, but not its title or description, so those
     * stay null here.
     */
    object ApplovinMax : MediationAdNetwork(
        networkName = "applovinmax",
        version = Applovin.version,
        privacyPolicyUrl = Applovin.privacyPolicyUrl,
        agapId = Applovin.agapId,
    )

    object ApplovinPreBid : AdNetworkExtension(
        networkName = "applovin_prebid",
        baseAdNetwork = Applovin,
    )

    object ApplovinDalvaVel : AdNetworkExtension(
        networkName = "applovin_dalvavel",
        baseAdNetwork = Applovin,
    )

    /**
     * Stored in the map under "applovin_exchange", while toString keeps "APPLOVIN_EXCHANGE".
     */
    object ApplovinExchange : AdNetworkExtension(
        networkName = "APPLOVIN_EXCHANGE",
        baseAdNetwork = Applovin,
    )

    /**
     * Registered as "amazonhb". It has vendor id 793 but no title or description resource, and its
     * three extensions inherit those nulls.
     */
    object Amazon : BaseAdNetwork(
        networkName = "amazonhb",
        version = "11.3.1",
        privacyPolicyUrl = "https://aws.amazon.com/privacy/",
        iabVendorId = 793,
    )

    /**
     * The hyphen is part of the key: only "amazonhb-static" matches, not "amazonhb_static".
     */
    object AmazonStatic : AdNetworkExtension(
        networkName = "amazonhb-static",
        baseAdNetwork = Amazon,
    )

    object AmazonPreBid : AdNetworkExtension(
        networkName = "amazonhb_prebid",
        baseAdNetwork = Amazon,
    )

    object AmazonDalvaVel : AdNetworkExtension(
        networkName = "amazonhb_dalvavel",
        baseAdNetwork = Amazon,
    )

    object IronSource : BaseAdNetwork(
        networkName = "ironsource",
        version = "9.4.3",
        privacyPolicyUrl = "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
        agapId = 2878,
        titleResId = R.string.easyads_network_ironsource_title,
        descriptionResId = R.string.easyads_network_ironsource_description,

        )

    object IronSourcePreBid : AdNetworkExtension(
        networkName = "ironsource_prebid",
        baseAdNetwork = IronSource
    )

    object IronSourceDalvaVel : AdNetworkExtension(
        networkName = "ironsource_dalvavel",
        baseAdNetwork = IronSource
    )

    object IronSourceCustom : AdNetworkExtension(
        networkName = "ironsource_custom",
        baseAdNetwork = IronSource
    )

    /**
     * Not listed in adNetworkMap, so its name does not resolve through fromString; it still
     * unifies to IronSource.
     */
    object IronSourceBidding : AdNetworkExtension(
        networkName = "IRONSOURCE_BIDDING",
        baseAdNetwork = IronSource
    )

    /**
     * Copies IronSource's version, policy URL and agapId 2878. Having no adProvider, it unifies to
     * itself and not to IronSource.
     */
    object MelveLix : MediationAdNetwork(
        networkName = "melvelix",
        version = IronSource.version,
        privacyPolicyUrl = IronSource.privacyPolicyUrl,
        agapId = IronSource.agapId,
    )

    object Smaato : BaseAdNetwork(
        networkName = "smaato",
        version = "23.1.0",
        privacyPolicyUrl = "https://www.smaato.com/privacy/",
        iabVendorId = 82,
    )

    /**
     * The name holds a space and capitals. Lookups match "smaato native" in any case, and toString
     * returns "Smaato Native".
     */
    object SmaatoNative : AdNetworkExtension(
        networkName = "Smaato Native",
        baseAdNetwork = Smaato,
    )

    object SmaatoPreBid : AdNetworkExtension(
        networkName = "smaato_prebid",
        baseAdNetwork = Smaato,
    )

    object SmaatoDalvaVel : AdNetworkExtension(
        networkName = "smaato_dalvavel",
        baseAdNetwork = Smaato,
    )

    object SmaatoCustom : AdNetworkExtension(
        networkName = "smaato_custom",
        baseAdNetwork = Smaato,
    )

    /**
     * The current name is "dt_exchange". "miterix" is kept only in oldValues, and fromString
     * reads only networkName.
     */
    object Miterix : BaseAdNetwork(
        oldValues = setOf("miterix"),
        networkName = "dt_exchange",
        version = "8.4.5",
        privacyPolicyUrl = "https://www.fyber.com/services-privacy-statement/",
        iabVendorId = 262,
    )

    /**
     * Its oldValue "miterix_dalvavel" is only stored, so fromString of that string gives Unknown.
     */
    object MiterixDalvaVel : AdNetworkExtension(
        oldValues = setOf("miterix_dalvavel"),
        networkName = "dt_exchange_dalvavel",
        baseAdNetwork = Miterix,
    )

    object MiterixPreBid : AdNetworkExtension(
        oldValues = setOf("miterix_prebid"),
        networkName = "dt_exchange_prebid",
        baseAdNetwork = Miterix,
    )

    /**
     * Unlike its siblings it passes no oldValues, so its oldValues set is empty.
     */
    object MiterixCustom : AdNetworkExtension(
        networkName = "dt_exchange_custom",
        baseAdNetwork = Miterix,
    )

    object Unity : BaseAdNetwork(
        networkName = "unityads",
        version = "4.18.0",
        privacyPolicyUrl = "https://unity3d.com/legal/privacy-policy",
        agapId = 3234,
        titleResId = R.string.easyads_network_unity_title,
        descriptionResId = R.string.easyads_network_unity_description
    )

    /**
     * Registered as "verve", with "pubnative" only in oldValues, so fromString("pubnative") gives
     * Unknown. Its policy URL and vendor id 512 are forwarded to its three extensions.
     */
    object PubNative : BaseAdNetwork(
        oldValues = setOf("pubnative"),
        networkName = "verve",
        version = "3.8.2",
        privacyPolicyUrl = "https://pubnative.net/privacy-policy/",
        iabVendorId = 512,
    )

    object PubNativePreBid : AdNetworkExtension(
        oldValues = setOf("pubnative_prebid"),
        networkName = "verve_prebid",
        baseAdNetwork = PubNative
    )

    object PubNativeDalvaVel : AdNetworkExtension(
        oldValues = setOf("pubnative_dalvavel"),
        networkName = "verve_dalvavel",
        baseAdNetwork = PubNative
    )

    object PubNativeCustom : AdNetworkExtension(
        oldValues = setOf("pubnative_custom"),
        networkName = "verve_custom",
        baseAdNetwork = PubNative,
    )

    /**
     * Sets both agapId and iabVendorId, and its three extensions forward both values.
     */
    object BidMachine : BaseAdNetwork(
        networkName = "bidmachine",
        version = "3.7.0",
        privacyPolicyUrl = "https://bidmachine.io/privacy-policy/",
        agapId = 14332,
        iabVendorId = 736,
    )

    object BidMachinePreBid : AdNetworkExtension(
        networkName = "bidmachine_prebid",
        baseAdNetwork = BidMachine
    )

    object BidMachineDalvaVel : AdNetworkExtension(
        networkName = "bidmachine_dalvavel",
        baseAdNetwork = BidMachine,
    )

    object BidMachineCustom : AdNetworkExtension(
        networkName = "bidmachine_custom",
        baseAdNetwork = BidMachine
    )

    object InMobi : BaseAdNetwork(
        networkName = "inmobi",
        version = "11.3.0",
        privacyPolicyUrl = "https://www.inmobi.com/privacy-policy/",
        iabVendorId = 333,
    )

    object InMobiPreBid : AdNetworkExtension(
        networkName = "inmobi_prebid",
        baseAdNetwork = InMobi,
    )

    object InMobiDalvaVel : AdNetworkExtension(
        networkName = "inmobi_dalvavel",
        baseAdNetwork = InMobi,
    )

    /**
     * Matched under "inmobi_native_bidding"; no "inmobi_native" key exists.
     */
    object InMobiNative : AdNetworkExtension(
        networkName = "INMOBI_NATIVE_BIDDING",
        baseAdNetwork = InMobi,
    )

    object InMobiCustom : AdNetworkExtension(
        networkName = "inmobi_custom",
        baseAdNetwork = InMobi
    )

    /**
     * Registered as "liftoff"; "vungle" appears only as an oldValue.
     */
    object Vungle : BaseAdNetwork(
        networkName = "liftoff",
        oldValues = setOf("vungle"),
        version = "7.7.4",
        privacyPolicyUrl = "https://vungle.com/privacy/",
        agapId = 1423,
        titleResId = R.string.easyads_network_liftoff_title,
        descriptionResId = R.string.easyads_network_liftoff_description,
    )

    /**
     * Not listed in adNetworkMap, and neither is VungleDalvaVel below, so neither name resolves
     * through fromString; both still unify to Vungle.
     */
    object VunglePreBid : AdNetworkExtension(
        networkName = "liftoff_prebid",
        baseAdNetwork = Vungle
    )

    object VungleDalvaVel : AdNetworkExtension(
        networkName = "liftoff_dalvavel",
        baseAdNetwork = Vungle,
    )

    /**
     * Listed, and matched under "liftoff monetize native".
     */
    object VungleNative : AdNetworkExtension(
        networkName = "Liftoff Monetize Native",
        baseAdNetwork = Vungle,
    )

    object VungleCustom : AdNetworkExtension(
        oldValues = setOf("vungle_custom"),
        networkName = "liftoff_custom",
        baseAdNetwork = Vungle,
    )

    /**
     * Has vendor id 31 and no resource ids, and its three extensions report the same values.
     */
    object Ogury : BaseAdNetwork(
        networkName = "ogury",
        version = "6.2.2",
        iabVendorId = 31,
        privacyPolicyUrl = "https://ogury.com/privacy-policy/",
    )

    object OguryPreBid : AdNetworkExtension(
        networkName = "ogury_prebid",
        baseAdNetwork = Ogury,
    )

    object OguryDalvaVel : AdNetworkExtension(
        networkName = "ogury_dalvavel",
        baseAdNetwork = Ogury,
    )

    object OguryCustom : AdNetworkExtension(
        networkName = "ogury_custom",
        baseAdNetwork = Ogury,
    )

    /**
     * The only BaseAdNetwork here that sets isConsentable false; its extensions would be false
     * anyway because AdNetworkExtension fixes it. Registered as "pangle", with "tiktok" kept as an
     * oldValue.
     */
    object TikTok : BaseAdNetwork(
        oldValues = setOf("tiktok"),
        networkName = "pangle",
        version = "8.0.0.5",
        privacyPolicyUrl = "https://www.pangleglobal.com/privacy",
        isConsentable = false,
        titleResId = R.string.easyads_network_pangle_title,
        descriptionResId = R.string.easyads_network_pangle_description,
    )

    object TikTokPreBid : AdNetworkExtension(
        networkName = "pangle_prebid",
        baseAdNetwork = TikTok,
    )

    object TikTokDalvaVel : AdNetworkExtension(
        networkName = "pangle_dalvavel",
        baseAdNetwork = TikTok,
    )

    /**
     * Not listed in adNetworkMap, so "pangle native" does not resolve through fromString; the
     * object still unifies to TikTok.
     */
    object TikTokNative : AdNetworkExtension(
        networkName = "Pangle Native",
        baseAdNetwork = TikTok,
    )

    object TikTokCustom : AdNetworkExtension(
        oldValues = setOf("tiktok_custom"),
        networkName = "pangle_custom",
        baseAdNetwork = TikTok,
    )

    /**
     * Has a title resource but no description, so descriptionResId is null here and for
     * MiniclipCustom.
     */
    object Miniclip : BaseAdNetwork(
        networkName = "miniclip",
        version = "1.8.0",
        privacyPolicyUrl = "https://www.bucoup.com/privacy/privacypolicy.html",
        iabVendorId = 1440,
        titleResId = R.string.easyads_network_miniclip_title,
    )

    object MiniclipCustom : AdNetworkExtension(
        networkName = "miniclip_custom",
        baseAdNetwork = Miniclip,
    )

    /**
     * Sets both agapId and iabVendorId; like Miniclip, it has a title but no description resource.
     */
    object BigoAds : BaseAdNetwork(
        networkName = "bigoads",
        version = "5.9.0",
        privacyPolicyUrl = "",
        iabVendorId = 1488,
        agapId = 16831,
        titleResId = R.string.easyads_network_bigoads_title,
    )

    object BigoAdsCustom : AdNetworkExtension(
        networkName = "bigoads_custom",
        baseAdNetwork = BigoAds,
    )

    /**
     * Listed, and matched under "bigo ads native".
     */
    object BigoAdsNative : AdNetworkExtension(
        networkName = "BIGO Ads Native",
        baseAdNetwork = BigoAds,
    )

    /**
     * No iabVendorId, so isIabPartner is false here and for ChartBoostCustom.
     */
    object ChartBoost : BaseAdNetwork(
        networkName = "chartboost",
        version = "9.12.0",
        privacyPolicyUrl = "https://docs.chartboost.com/en/legal/privacy-policy/",
        agapId = 2898,
        titleResId = R.string.easyads_network_chartboost_title,
        descriptionResId = R.string.easyads_network_chartboost_description,
    )

    object ChartBoostCustom : AdNetworkExtension(
        networkName = "chartboost_custom",
        baseAdNetwork = ChartBoost,
    )

    object Moloco : BaseAdNetwork(
        networkName = "moloco",
        version = "4.8.1",
        iabVendorId = 807,
        privacyPolicyUrl = "https://www.moloco.com/privacy-policy",
        titleResId = R.string.easyads_network_moloco_title,
        descriptionResId = R.string.easyads_network_moloco_description,
    )

    /**
     * Not listed in adNetworkMap, so "moloco native" gives Unknown from fromString, while this
     * object still unifies to Moloco.
     */
    object MolocoNative : AdNetworkExtension(
        networkName = "Moloco Native",
        baseAdNetwork = Moloco,
    )

    object Mintegral : BaseAdNetwork(
        networkName = "mintegral",
        version = "17.1.61",
        iabVendorId = 867,
        privacyPolicyUrl = "https://www.mintegral.com/en/privacy/",
        titleResId = R.string.easyads_network_mintegral_title,
        descriptionResId = R.string.easyads_network_mintegral_description,
    )

    object MintegralCustom : AdNetworkExtension(
        networkName = "mintegral_custom",
        baseAdNetwork = Mintegral,
    )

    /**
     * Not listed in adNetworkMap, unlike MintegralCustom above, so only the custom variant
     * resolves by name; both unify to Mintegral.
     */
    object MintegralNative : AdNetworkExtension(
        networkName = "Mintegral Native",
        baseAdNetwork = Mintegral,
    )
}
