/*
 * Resource URL lists grouped as common, landscape and portrait. Each list is null when its key is
 * absent.
 */
package app.privatra

import com.google.gson.annotations.SerializedName

internal data class PlayableResourcesDto(
    @SerializedName("common")
    val commonCacheUrls: List<String>? = null,
    @SerializedName("landscape")
    val landscapeCacheUrls: List<String>? = null,
    @SerializedName("portrait")
    val portraitCacheUrls: List<String>? = null,
)
