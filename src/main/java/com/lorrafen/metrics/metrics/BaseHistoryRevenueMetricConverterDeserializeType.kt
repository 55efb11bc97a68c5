/*
 * Gives Gson a type token that captures `List<RawRevenueRecord>`, so deserialization keeps the
 * element type at runtime.
 */
package com.lorrafen.metrics.metrics

import app.revenue.RawRevenueRecord
import com.google.gson.reflect.TypeToken

private class BaseHistoryRevenueMetricConverterDeserializeType : TypeToken<List<RawRevenueRecord>>()
