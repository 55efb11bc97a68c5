/*
 * Holds the badge's enable flag and delay settings, parsed from a JSON string with Gson, and keeps
 * that raw JSON string. Equality and hashing use only that string, so two configs match exactly
 * when their source text matches. A null or empty string gives a config with every number at 0,
 * which counts as disabled.
 */
package com.lorrafen.ads.badge.config;

import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsBadgeConfig {

    /**
     * Set in create after parsing, so it always holds the string that was passed in, or null for
     * the empty-input default.
     */
    @Expose
    private String originalJson;

    /**
     * Stored as an int flag, and only the value 1 turns the badge on.
     */
    @SerializedName("badge_enabled")
    private int badgeEnabled;

    @SerializedName("badge_start_delay")
    private int startDelay;
    @SerializedName("badge_idle_time")
    private int idleTime;
    @SerializedName("badge_show_time")
    private int showTime;
    @SerializedName("badge_click_delay")
    private int clickDelay;
    @SerializedName("badge_ignore_3_g_delay")
    private int ignore3PerGameDelay;
    @SerializedName("badge_ignore_3_delay")
    private int ignore3delay;
    @SerializedName("badge_ignore_7_delay")
    private int ignore7delay;
    @SerializedName("badge_ignore_10_delay")
    private int ignore10delay;
    @SerializedName("badge_ignore_15_delay")
    private int ignore15delay;

    /**
     * Fields absent from the JSON keep their default of 0, so "{\"badge_enabled\":1}" yields an
     * enabled config with every delay at 0.
     */
    public static AdsBadgeConfig create(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return new AdsBadgeConfig();
        }

        Gson gson = new Gson();
        AdsBadgeConfig config = gson.fromJson(json, AdsBadgeConfig.class);
        config.setOriginalJson(json);
        return config;
    }

    public boolean isEnabled() {
        // Any other value, including 0 from a missing key, reads as disabled.
        return badgeEnabled == 1;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getClickDelay() {
        return clickDelay;
    }

    public int getIgnore3PerGameDelay() {
        return ignore3PerGameDelay;
    }

    public int getIgnore3delay() {
        return ignore3delay;
    }

    public int getIgnore7delay() {
        return ignore7delay;
    }

    public int getIgnore10delay() {
        return ignore10delay;
    }

    public int getIgnore15delay() {
        return ignore15delay;
    }

    private void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdsBadgeConfig config = (AdsBadgeConfig) o;
        // Compares only the source text, so "{\"badge_enabled\":1}" and "{ \"badge_enabled\": 1 }"
        // are unequal even though they parse to the same values. Two configs from empty input are
        // equal because both strings are null.
        return ObjectsCompat.equals(originalJson, config.originalJson);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return ObjectsCompat.hash(originalJson);
    }
}
