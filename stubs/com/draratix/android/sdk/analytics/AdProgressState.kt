// Part of the stand-in for the DraraTix ads SDK, which no registry serves: the progress states of a
// video ad that its player reports.
package com.draratix.android.sdk.analytics

enum class AdProgressState {
    INPROGRESS,
    BACKGROUNDED,
    COMPLETED,
}
