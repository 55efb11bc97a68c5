/*
 * Holds prepared native assets as four maps, for data, images, titles and videos, plus a list of
 * failed assets, and compares instances by value across all five. The two getters each look up one
 * map by asset index and return null when no entry exists.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import android.net.Uri;

import androidx.compose.animation.core.z_2;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u20.m;

@StabilityInferred(parameters = 0)
public final class PreparedNativeAssets {
    @NotNull
    public final ArrayList failedAssets;
    @NotNull
    public final LinkedHashMap data;
    @NotNull
    public final LinkedHashMap images;
    @NotNull
    public final LinkedHashMap titles;
    @NotNull
    public final LinkedHashMap videos;

    public PreparedNativeAssets(@NotNull LinkedHashMap dataMap, @NotNull LinkedHashMap imagesMap, @NotNull LinkedHashMap titlesMap, @NotNull LinkedHashMap videosMap, @NotNull ArrayList failedAssets) {
        this.data = dataMap;
        this.images = imagesMap;
        this.titles = titlesMap;
        this.videos = videosMap;
        this.failedAssets = failedAssets;
        m.b(new z_2(this, 1));
    }

    @Nullable
    public final String getDataValue(int assetIndex) {
        PreparedAsset.DataEntry entry = (PreparedAsset.DataEntry) this.data.get(assetIndex);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    @Nullable
    public final Uri getImageUri(int assetIndex) {
        PreparedAsset.ImageEntry entry = (PreparedAsset.ImageEntry) this.images.get(assetIndex);
        if (entry != null) {
            return entry.uri;
        }
        return null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedNativeAssets)) {
            return false;
        }
        PreparedNativeAssets other2 = (PreparedNativeAssets) other;
        if (this.data.equals(other2.data) && this.images.equals(other2.images) && this.titles.equals(other2.titles) && this.videos.equals(other2.videos) && this.failedAssets.equals(other2.failedAssets)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field, starting from data;
        // if data hashes to 1 and the rest to 0, the result is 31^4 = 923521.
        return this.failedAssets.hashCode() + ((this.videos.hashCode() + ((this.titles.hashCode() + ((this.images.hashCode() + (this.data.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("PreparedNativeAssets(data=");
        sb.append(this.data);
        sb.append(", images=");
        sb.append(this.images);
        sb.append(", titles=");
        sb.append(this.titles);
        sb.append(", videos=");
        sb.append(this.videos);
        sb.append(", failedAssets=");
        sb.append(this.failedAssets);
        sb.append(")");
        return sb.toString();
    }
}
