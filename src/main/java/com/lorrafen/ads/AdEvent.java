package com.lorrafen.ads;

/**
 * Ad plugin events
 */
public enum AdEvent {
	/**
	 * Constant names match the string keys in LorraFenHelper's token map, so renaming a constant
	 * changes which key its name looks up.
	 */
	ad_banner_request,
	ad_banner_loaded,
	ad_banner_impression,
	ad_banner_click,
	ad_banner_waterfallStopped,

	ad_interstitial_request,
	ad_interstitial_cached,
	ad_interstitial_limited,
	ad_interstitial_needed,
	ad_interstitial_needed_cached,
	ad_interstitial_impression,
	ad_interstitial_click,
	ad_interstitial_expired,

	ad_rewarded_request,
	ad_rewarded_cached,
	ad_rewarded_needed,
	ad_rewarded_needed_cached,
	ad_rewarded_needed_viewFailed,
	ad_rewarded_impression,
	ad_rewarded_click,
	ad_rewarded_finished,
	ad_rewarded_expired,

	ad_banner_missClick,
	ad_interstitial_missClick,

	ad_banner_impression_oldUser,
	ad_banner_click_oldUser,
	ad_interstitial_impression_oldUser,
	ad_interstitial_click_oldUser,
	ad_rewarded_impression_oldUser,
	ad_rewarded_click_oldUser,

	rate_popup_shown_rate,
	rate_popup_shown_later,
	rate_popup_shown	
}
