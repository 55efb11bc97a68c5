/*
 * Holds a parsed native ad as immutable data: lists of assets, titles and videos, plus one
 * optional failed-asset record. The nested asset subtypes each carry a string value, a position
 * index and a required flag. ImageInfo and FailedAsset are small value holders kept beside it.
 * Every field is public and final and is assigned straight from the constructor argument, so
 * readers see exactly what the builder passed in, with no checks or copies.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class NativeAdPayload {
    @NotNull
    public final Object assets;
    @Nullable
    public final FailedAsset prepared;
    @NotNull
    public final Object titles;
    @NotNull
    public final Object videos;

    /**
     * The lists are stored in fields typed Object, so readers must cast them back to List before
     * use; the second argument is the only one that may be null.
     */
    public NativeAdPayload(@NotNull List assets, @Nullable FailedAsset preparedNativeAssets, @NotNull List titles, @NotNull List videos) {
        this.assets = assets;
        this.prepared = preparedNativeAssets;
        this.titles = titles;
        this.videos = videos;
    }

    @StabilityInferred(parameters = 1)
    public abstract static class NativeAsset {
        public final int index;
        public final boolean required;

        public NativeAsset(int i, boolean z) {
            this.index = i;
            this.required = z;
        }

        @StabilityInferred(parameters = 1)
        public static final class DataAsset extends NativeAsset {
            @NotNull
            public final String value;

            /**
             * Argument order is index, value, required in all four subclasses, so the boolean goes
             * last, e.g. DataAsset(2, "text", true) is index 2 and required.
             */
            public DataAsset(int i, @NotNull String str, boolean z) {
                super(i, z);
                this.value = str;
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class ImageAsset extends NativeAsset {
            @NotNull
            public final String value;

            public ImageAsset(int i, @NotNull String str, boolean z) {
                super(i, z);
                this.value = str;
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class TitleAsset extends NativeAsset {
            @NotNull
            public final String value;

            public TitleAsset(int i, @NotNull String str, boolean z) {
                super(i, z);
                this.value = str;
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class VideoAsset extends NativeAsset {
            @NotNull
            public final String value;

            public VideoAsset(int i, @NotNull String str, boolean z) {
                super(i, z);
                this.value = str;
            }
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ImageInfo {
        public final int height;
        @Nullable
        public final String url;
        public final int width;

        /**
         * Arguments run width, height, url, so ImageInfo(300, 250, u) describes an image 300 wide
         * and 250 high; url alone may be null.
         */
        public ImageInfo(int i, int i2, @Nullable String str) {
            this.width = i;
            this.height = i2;
            this.url = str;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class FailedAsset {
        @NotNull
        public final String key;
        @NotNull
        public final Object reasons;

        public FailedAsset(@NotNull String str, @NotNull List list) {
            this.key = str;
            this.reasons = list;
        }
    }
}
