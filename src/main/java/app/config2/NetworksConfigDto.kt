/*
 * Maps the per-network section of a remote config from JSON with Gson: each @SerializedName string
 * picks the JSON key that fills a field, and nested data classes mirror the JSON nesting. Nearly
 * every field is nullable with a null default, so an absent key leaves null and callers must
 * null-check at every level. Most networks repeat one shape: a "prebid" block and a "dalvavel"
 * block of the same nested type, which implements BannerPriceFloorConfig through six step and
 * priority fields, beside ids keyed by a numeric floor. The classes hold data only, with no
 * methods of their own and no call order.
 */
package app.config2

import app.config2.networks.BannerPriceFloorConfig
import com.google.gson.annotations.SerializedName
import java.util.NavigableMap
import java.util.SortedMap

/**
 * Root object with fourteen optional network blocks; a network missing from the JSON stays null
 * here rather than becoming an empty object. Gson matches on the SerializedName string, not the
 * property name, and some differ: the "dt_exchange" key fills miterixConfig and "verve" fills
 * pubnativeConfig. Renaming a property does not change what is read, but editing one of these
 * strings points the field at a different JSON block.
 */
data class NetworksConfigDto(
    @SerializedName("applovinmax") val maxConfig: MaxConfigDto? = null,
    @SerializedName("melvelix") val melveLix: MelveLixConfigDto? = null,
    @SerializedName("amazonhb") val amazonConfig: AmazonConfigDto? = null,
    @SerializedName("admob") val adMobConfig: AdMobConfigDto? = null,
    @SerializedName("bidmachine") val bidMachineConfig: BidMachineConfigDto? = null,
    @SerializedName("dt_exchange") val miterixConfig: MiterixConfigDto? = null,
    @SerializedName("ironsource") val ironSourceConfig: IronSourceConfigDto? = null,
    @SerializedName("inmobi") val inMobiConfig: InMobiConfigDto? = null,
    @SerializedName("liftoff") val liftOffConfig: LiftOffConfigDto? = null,
    @SerializedName("verve") val pubnativeConfig: PubnativeConfigDto? = null,
    @SerializedName("google_admanager") val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
    @SerializedName("ogury") val oguryConfig: OguryConfigDto? = null,
    @SerializedName("pangle") val pangleConfig: PangleConfigDto? = null,
    @SerializedName("miniclip") val miniclipConfig: MiniclipConfigDto? = null,
) {

    /**
     * The "prebid" and "dalvavel" keys deliberately share DalvaVelConfigDto, so both stages are read
     * with the same shape. Flags such as creative_debugger_enabled are typed Int?, not Boolean, so
     * the JSON must carry a number there; a JSON true/false would fail to parse as Int.
     */
    data class MaxConfigDto(
        @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,

        @SerializedName("creative_debugger_enabled") val isCreativeDebuggerEnabled: Int? = null,
        @SerializedName("sdk_extra_params") val sdkExtraParams: Map<String, String>? = null,
    ) {

        /**
         * Banner, inter and rewarded each get parallel fields: a single ad unit, a multi-ad-unit
         * block, extra params, disabled networks, and a bidding ad unit with floors and a wait
         * value. Only banner has a second ad unit with a switch count and a switch-back timeout
         * typed Long. Disabled networks are Sets, so a name repeated in the JSON array is kept
         * once. This sdk_extra_params sits one level below the one on MaxConfigDto, and the two
         * are read independently.
         */
        data class MediatorConfigDto(
            @SerializedName("banner_adunit") val bannerAdUnitId: String? = null,
            @SerializedName("banner_multiadunit") val bannerMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("banner_adunit_second") val bannerAdUnitIdSecond: String? = null,
            @SerializedName("banner_adunit_switch_count") val bannerAdUnitSwitchImpressionsCount: Int? = null,
            @SerializedName("banner_adunit_switch_1s") val bannerAdUnitSwitchBackTimeoutSeconds: Long? = null,

            @SerializedName("inter_adunit") val interAdUnitId: String? = null,
            @SerializedName("inter_multiadunit") val interMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("rewarded_adunit") val rewardedAdUnitId: String? = null,
            @SerializedName("rewarded_multiadunit") val rewardedMultiAdUnitConfig: MultiAdUnitConfig? = null,
            @SerializedName("sdk_extra_params") val sdkExtraParams: Map<String, String>? = null,
            @SerializedName("banner_extra_params") val bannerExtraParams: Map<String, String>? = null,
            @SerializedName("inter_extra_params") val interExtraParams: Map<String, String>? = null,
            @SerializedName("rewarded_extra_params") val rewardedExtraParams: Map<String, String>? = null,
            @SerializedName("banner_disabled_networks") val bannerDisabledNetworks: Set<String>? = null,
            @SerializedName("inter_disabled_networks") val interDisabledNetworks: Set<String>? = null,
            @SerializedName("rewarded_disabled_networks") val rewardedDisabledNetworks: Set<String>? = null,

            @SerializedName("banner_bidding") val bannerBiddingAdUnit: String? = null,
            @SerializedName("banner_bidding_floors") val bannerBiddingFloors: List<Double>? = null,
            @SerializedName("banner_wait_bidding") val bannerWaitBidding: Int? = null,
            @SerializedName("inter_bidding") val interBiddingAdUnit: String? = null,
            @SerializedName("inter_bidding_floors") val interBiddingFloors: List<Double>? = null,
            @SerializedName("inter_wait_bidding") val interWaitBidding: Int? = null,
            @SerializedName("rewarded_bidding") val rewardedBiddingAdUnit: String? = null,
            @SerializedName("rewarded_bidding_floors") val rewardedBiddingFloors: List<Double>? = null,
            @SerializedName("rewarded_wait_bidding") val rewardedWaitBidding: Int? = null,
            @SerializedName("selective_init") val selectiveInit: Int? = null,

            @SerializedName("plcs") val multiPlacementConfig: MultiPlacementConfig? = null,
            @SerializedName("delay_time_bidding") val delayTimeBiddingConfig: DelayTimeBiddingDto? = null,
        ) {

            // One type serves the banner, inter and rewarded multiadunit keys. mode is kept as a
            // raw Int with no meaning given here. A multi-floor ad unit with its custom floor list
            // and a list of fixed-floor ad units can both be present. Each list is parsed
            // independently, so their lengths need not match, and each keeps its JSON order
            // because nothing in this class sorts it.
            data class MultiAdUnitConfig(
                @SerializedName("mode") val mode: Int? = null,
                @SerializedName("multi_floor_adunit") val biddingAdUnit: String? = null,
                @SerializedName("custom_floors") val biddingFloorsList: List<Double>? = null,
                @SerializedName("fix_floor_adunits") val biddingAdUnitsList: List<String>? = null,

                @SerializedName("custom_floors_steps") val customFloorsSteps: List<Double>? = null,
                @SerializedName("wait_bidding") val waitBidding: Int? = null,
                @SerializedName("main_floors") val mainFloors: List<Double>? = null,
                @SerializedName("main_fallback") val mainFallback: Int? = null,
            )

            // Read from the "plcs" key and limited to interstitials. inter_adunits maps a string
            // key to a list of ad unit ids in JSON order, so {"x":["a","b"]} gives one entry whose
            // list holds "a" then "b".
            data class MultiPlacementConfig(
                @SerializedName("inter_adunit_main") val interAdUnitIdMain: String? = null,
                @SerializedName("inter_adunit_gs") val interAdUnitIdGs: String? = null,
                @SerializedName("inter_adunits") val interPlacementAdUnits: Map<String, List<String>>? = null,
            )

            // One list per format, each element a Long. Gson rejects a fractional number here, so
            // [100, 250] parses but [1.5] fails the whole parse. @JvmSuppressWildcards makes the
            // JVM signature that Gson reflects on name the element type as Long with no wildcard.
            data class DelayTimeBiddingDto(
                @SerializedName("banner") val banner: List<@JvmSuppressWildcards Long>? = null,
                @SerializedName("interstitial") val interstitial: List<@JvmSuppressWildcards Long>? = null,
                @SerializedName("rewarded") val rewarded: List<@JvmSuppressWildcards Long>? = null,
            )
        }

        /**
         * Implements BannerPriceFloorConfig through the step and priority overrides, so any config
         * of this interface type can be read without knowing the network. The step and priority
         * keys use the same names across every network's DalvaVelConfigDto.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_adunit") val bannerAdUnit: String? = null,
            @SerializedName("inter_adunit") val interAdUnit: String? = null,
            @SerializedName("rewarded_adunit") val rewardedAdUnit: String? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,

            @SerializedName("banner_extra_params") val bannerExtraParams: Map<String, String>? = null,
            @SerializedName("inter_extra_params") val interExtraParams: Map<String, String>? = null,
            @SerializedName("rewarded_extra_params") val rewardedExtraParams: Map<String, String>? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Config for the "melvelix" key. adquality is a numeric flag (Int?), not a Boolean.
     */
    data class MelveLixConfigDto(
        @SerializedName("app_key") val appKey: String? = null,
        @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
        @SerializedName("adquality") val adQualityEnabled: Int? = null,
    ) {

        /**
         * Not the same type as the MediatorConfigDto nested in MaxConfigDto, despite sharing a
         * simple name. Code outside the enclosing class must qualify the name to pick the right
         * one. This version carries only one plain ad unit id per format.
         */
        data class MediatorConfigDto(
            @SerializedName("banner_adunit") val bannerAdUnitId: String? = null,
            @SerializedName("inter_adunit") val interAdUnitId: String? = null,
            @SerializedName("rewarded_adunit") val rewardedAdUnitId: String? = null,
        )
    }

    /**
     * Both "prebid" and "dalvavel" are typed as this class's own nested DalvaVelConfigDto, not
     * MaxConfigDto's. Inside each outer class the short name resolves to the nested type of that
     * class.
     */
    data class AdMobConfigDto(
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * JSON object keys are strings, so Gson parses each key of these maps as a Double and
         * orders the entries ascending. {"2.0":"b","0.5":"a"} therefore iterates 0.5 then 2.0. A
         * key that is not a number fails the parse. Two keys that reduce to the same Double, such
         * as "1" and "1.0", make Gson reject the map as having a duplicate key. Native banners
         * have their own floor map plus a template string and an Int flag. dynamic is an Int flag
         * that sits beside one dynamic ad unit string per format.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_adunits") val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_native_adunits") val bannerNativeAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_native_template") val bannerNativeTemplate: String? = null,
            @SerializedName("banner_native_smart") val bannerNativeSmart: Int? = null,
            @SerializedName("inter_adunits") val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_adunits") val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
            @SerializedName("dynamic") val dynamicEnabled: Int? = null,
            @SerializedName("banner_dynamic") val bannerDynamicAdUnit: String? = null,
            @SerializedName("inter_dynamic") val interDynamicAdUnit: String? = null,
            @SerializedName("rewarded_dynamic") val rewardedDynamicAdUnit: String? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Keyed "amazonhb". It holds one slot group per mediation path (applovinmax, melvelix, admob)
     * plus prebid/dalvavel. Each group is independent and may be absent.
     */
    data class AmazonConfigDto(
        @SerializedName("appkey") val appKey: String? = null,
        @SerializedName("applovinmax") val maxConfig: AmazonMaxConfigDto? = null,
        @SerializedName("melvelix") val melveLixConfig: AmazonMelveLixConfigDto? = null,
        @SerializedName("prebid") val preDorneNor: AmazonDalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: AmazonDalvaVelConfigDto? = null,
        @SerializedName("admob") val admobConfig: AmazonAdmobConfigDto? = null,
    ) {

        /**
         * Interstitials get separate display and video slot uuids. This group alone carries one
         * init timeout, typed Int and named in milliseconds. The melvelix group has per-format
         * timeouts instead.
         */
        data class AmazonMaxConfigDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid") val interstitialSlotUuid: String? = null,
            @SerializedName("inter_video_slot_uuid") val interstitialVideoSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
            @SerializedName("amazon_init_tmax_ms") val initTmaxMs: Int? = null,
        )

        /**
         * Each format has a slot uuid and its own Int timeout named in milliseconds. Interstitials
         * also have a separate video slot.
         */
        data class AmazonMelveLixConfigDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("banner_tmax_ms") val bannerTmaxMs: Int? = null,
            @SerializedName("inter_slot_uuid") val interstitialSlotUuid: String? = null,
            @SerializedName("inter_video_slot_uuid") val interstitialVideoSlotUuid: String? = null,
            @SerializedName("inter_tmax_ms") val interTmaxMs: Int? = null,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
            @SerializedName("rewarded_tmax_ms") val rewardedTmaxMs: Int? = null,
        )

        /**
         * The price_points keys stay strings, unlike the Double-keyed floor maps elsewhere in this
         * file, so no numeric ordering is applied to them. There are slot uuids only for banner
         * and inter, yet all six interface step and priority fields are read, including the
         * rewarded ones.
         */
        data class AmazonDalvaVelConfigDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid") val interSlotUuid: String? = null,
            @SerializedName("price_points") val pricePoints: Map<String, Double>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig

        /**
         * Slot uuids only, one per format. There are no timeouts or step fields, and this class
         * does not implement BannerPriceFloorConfig.
         */
        data class AmazonAdmobConfigDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String? = null,
            @SerializedName("inter_slot_uuid") val interSlotUuid: String? = null,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String? = null,
        )
    }

    /**
     * Holds no network ids or app key, only the two step-and-priority blocks.
     */
    data class BidMachineConfigDto(
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Holds just the six interface fields. A JSON "{}" yields an instance with all six null,
         * which differs from an absent block, where the outer field itself is null.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Keyed "ironsource", separate from the "melvelix" config even though both have an app_key.
     */
    data class IronSourceConfigDto(
        @SerializedName("app_key") val appKey: String? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Instance ids are keyed by a Double floor in an ascending NavigableMap, so callers can
         * take the nearest entry. With keys 0.5, 1.0 and 2.0, floorEntry(1.2) returns the 1.0
         * entry, ceilingEntry(1.2) returns the 2.0 entry, and floorEntry(0.1) returns null.
         */
        data class DalvaVelConfigDto(
            @SerializedName("inter_instance_ids") val interstitialInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_instance_ids") val rewardedInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_instance_ids") val bannerInstanceIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * The "id" value sits beside the two step-and-priority blocks. Each block is optional on its
     * own.
     */
    data class OguryConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The JSON keys end in "_adunits_ids", while the property names drop the "_ids". Each map
         * is sorted ascending by its Double floor key, as in the other NavigableMap blocks.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_adunits_ids") val bannerAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("inter_adunits_ids") val interstitialAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_adunits_ids") val rewardedAdUnits: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Read from the "verve" key. It holds an app_token plus the two floor blocks.
     */
    data class PubnativeConfigDto(
        @SerializedName("app_token") val appToken: String? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Zone maps exist only for banner and inter. The rewarded step and priority are still
         * read, because every BannerPriceFloorConfig implementation here declares all six step and
         * priority fields.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_zone_ids") val bannerZoneIds: NavigableMap<Double, String>? = null,
            @SerializedName("inter_zone_ids") val interstitialZoneIds: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Read from the "dt_exchange" key, even though the class and property are named otherwise.
     */
    data class MiterixConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Spot ids are keyed by Double floor in ascending order. The dynamic Int flag and the
         * three per-format dynamic strings have the same layout as AdMob's block.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_spots") val bannerSpots: NavigableMap<Double, String>? = null,
            @SerializedName("inter_spots") val interstitialSpots: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_spots") val rewardedSpots: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
            @SerializedName("dynamic") val dynamic: Int? = null,
            @SerializedName("banner_dynamic") val bannerDynamic: String? = null,
            @SerializedName("inter_dynamic") val interDynamic: String? = null,
            @SerializedName("rewarded_dynamic") val rewardedDynamic: String? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * An id plus the two floor blocks, the same layout as the Ogury and Miterix configs.
     */
    data class PangleConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The properties are named ...Spots but read the "_placement_ids" keys. These are typed
         * SortedMap, not NavigableMap, so callers get headMap and tailMap rather than floorEntry.
         * With keys 0.5 and 1.0, headMap(1.0) holds only 0.5, because the bound is exclusive.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_placement_ids") val bannerSpots: SortedMap<Double, String>? = null,
            @SerializedName("inter_placement_ids") val interstitialSpots: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_placement_ids") val rewardedSpots: SortedMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * first_party_data is an Int flag, so a JSON boolean in its place fails the parse.
     */
    data class InMobiConfigDto(
        @SerializedName("id") val id: String? = null,
        @SerializedName("first_party_data") val firstPartyData: Int? = null,
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Placements are keyed by Double floor, in ascending order, for all three formats.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_placements") val bannerPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("inter_placements") val interstitialPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("rewarded_placements") val rewardedPlacements: NavigableMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * firstPartyData has no default, so Kotlin callers that build this class must pass it. It is a
     * var, so it can change after parsing, and such a change alters this instance's equals and
     * hashCode results.
     */
    data class LiftOffConfigDto(
        @SerializedName("first_party_data") var firstPartyData: Int?,
    )

    /**
     * Read from the "google_admanager" key. It holds only the two floor blocks, with no app-level
     * id.
     */
    data class GoogleAdManagerConfigDto(
        @SerializedName("prebid") val preDorneNor: DalvaVelConfigDto? = null,
        @SerializedName("dalvavel") val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The layout matches AdMob's floor maps without the native or dynamic fields. Keys are
         * parsed as Double and sorted ascending, and duplicate or non-numeric keys fail the parse.
         */
        data class DalvaVelConfigDto(
            @SerializedName("banner_adunits") val bannerAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("inter_adunits") val interstitialAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("rewarded_adunits") val rewardedAdUnitIds: SortedMap<Double, String>? = null,
            @SerializedName("banner_step") override val bannerStep: Double? = null,
            @SerializedName("banner_priority") override val bannerPriority: Int? = null,
            @SerializedName("inter_step") override val interStep: Double? = null,
            @SerializedName("inter_priority") override val interPriority: Int? = null,
            @SerializedName("rewarded_step") override val rewardedStep: Double? = null,
            @SerializedName("rewarded_priority") override val rewardedPriority: Int? = null,
        ) : BannerPriceFloorConfig
    }

    /**
     * Holds only the first_party_data Int. Unlike LiftOffConfigDto, it is immutable and defaults
     * to null.
     */
    data class MiniclipConfigDto(
        @SerializedName("first_party_data") val firstPartyData: Int? = null,
    )
}
