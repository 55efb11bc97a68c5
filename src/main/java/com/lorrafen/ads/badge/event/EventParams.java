package com.lorrafen.ads.badge.event;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Class to represent event parameters. Instances should be created using {@link EventParams.Builder}.
 */
public final class EventParams {

    /**
     * Backed by the map handed to the Builder or a new ArrayMap; the Builder writes into that same
     * map.
     */
    private final Map<String, String> mParamsMap;

    private EventParams() {
        mParamsMap = new ArrayMap<>();
    }

    private EventParams(Map<String, String> paramsMap) {
        mParamsMap = paramsMap;
    }

    private void add(String key, String value) {
        mParamsMap.put(key, value);
    }

    private void addAll(Map<String, String> params) {
        mParamsMap.putAll(params);
    }

    /**
     * Returns the live backing map, so later changes through it or through the Builder show up
     * here.
     */
    public Map<String, String> toMap() {
        return mParamsMap;
    }

    @Override
    public String toString() {
        return mParamsMap.toString();
    }

    /**
     * Class to build event params.
     */
    public static final class Builder {

        /**
         * build() returns this same instance, so calls to add() after build() still change the
         * built params.
         */
        private final EventParams mEventParams;

        /**
         * Constructs a new {@code Builder}.
         */
        public Builder() {
            mEventParams = new EventParams();
        }

        /**
         * Constructs a new {@code Builder} with initial data.
         *
         * @param paramsMap Map with parameters to initialize builder with.
         */
        public Builder(Map<String, String> paramsMap) {
            // The given map is used as the backing store directly, so adding params also modifies
            // the caller's map.
            mEventParams = new EventParams(paramsMap);
        }

        /**
         * Adds pair of Name to Value to parameters.
         *
         * @param key   Name.
         * @param value Value.
         */
        public Builder add(String key, String value) {
            mEventParams.add(key, value);
            return this;
        }

        /**
         * @param params Parameters to append.
         */
        public Builder addAll(Map<String, String> params) {
            // Later keys overwrite earlier ones with the same name, as with Map.putAll.
            mEventParams.addAll(params);
            return this;
        }

        /**
         * Builds event parameters.
         */
        public EventParams build() {
            return mEventParams;
        }
    }
}
