/*
 * Holds one stored revenue entry, a timestamp and a CPM, mapped from the JSON fields "time" and
 * "cpm".
 */
package app.revenue

import com.google.gson.annotations.SerializedName

data class RawRevenueRecord(
  @SerializedName("time")
  val time: Long,
  @SerializedName("cpm")
  val cpm: Double
) {
  override fun toString(): String = "RawRevenueHistoryRecord(time=$time, cpm=$cpm)"
}
