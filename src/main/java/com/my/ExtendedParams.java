/*
 * Holds remote parameters that Gson fills in, reading each field from the JSON key named in its
 * @SerializedName. Some Java names differ from their keys; for example, event_enable is read from
 * toggle_events_on.
 */
package com.my;

import com.google.gson.annotations.SerializedName;

import java.util.Dictionary;

class ExtendedParams {
	@SerializedName("splash_delay_ms")
	public int splash_delay_ms;

	@SerializedName("gsinter_min_solved")
	public int gsinter_min_solved;

	@SerializedName("gamescreen_inter_enable")
	public int gamescreen_inter_enable;

	@SerializedName("gamescreen_inter_delay")
	public String gamescreen_inter_delay;

	@SerializedName("gs_inter_cells_limit_3d")
	public int gs_inter_cells_limit_3d;

	@SerializedName("gs_inter_cells_limit_2d")
	public int gs_inter_cells_limit_2d;

	@SerializedName("accumulative_booster_volume")
	public int accumulative_booster_volume;

	@SerializedName("intertimeout_reward")
	public int interTimeoutReward;

	@SerializedName("library_timeout")
	public int library_timeout;

	@SerializedName("enable_size_indicator")
	public int enable_size_indicator;

	@SerializedName("book_launch_gp_date")
	public String book_launch_gp_date;

	@SerializedName("toggle_events_on")
	public int event_enable;

	@SerializedName("event_config")
	public String event_config;

	public Dictionary<String, Object> ExtendedParamsDic;

	/**
	 * Gson uses this no-argument constructor, so keys missing from the JSON leave int fields at 0.
	 */
	public ExtendedParams() {
	}

	public boolean getEnableSizeIndicator() {
		// Only the value 1 counts as enabled; 0, 2 or a missing key all give false.
		return enable_size_indicator == 1;
	}
}
