/*
 * Contract for loading images for ad rendering. loadImage and loadImageAsync take a ResumeHandle
 * and return a nullable Object. loadImageWithCallback reports through a TargetBinding.Callback,
 * and loadBitmap reports through a LoadCallback. The load methods and cancelLoad take the same
 * LoadTask and state pair, while release takes the state alone.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;

import ads.model.AdError2;
import ads.model.AdPrefsViewModel;
import ads.model.LoadTask;

import async.resume.ResumeHandle;

import image.request.RequestTracker;
import image.target.TargetBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BitmapLoader {

    /**
     * The result comes back as a plain Object and may be null, so callers must cast and null-check
     * it.
     */
    @Nullable
    Object loadImage(@NotNull LoadTask loadTask,
                     @NotNull Object state,
                     @NotNull ResumeHandle continuation);

    @Nullable
    Object loadImageAsync(@NotNull LoadTask loadTask,
                          @NotNull Object state,
                          @NotNull ResumeHandle continuation);

    void loadImageWithCallback(@NotNull LoadTask loadTask,
                               @NotNull Object state,
                               @NotNull TargetBinding.Callback callback);

    /**
     * This is the only method here that delivers a typed Bitmap, through LoadCallback rather than
     * a return value.
     */
    void loadBitmap(@NotNull AdPrefsViewModel options,
                    @NotNull Object imageUrl,
                    @NotNull LoadCallback<Bitmap> callback);

    void cancelLoad(@NotNull LoadTask loadTask,
                    @NotNull Object state,
                    @NotNull RequestTracker.Listener listener);

    void release(@NotNull Object state);

    /**
     * Reports exactly one of two outcomes: a result of the chosen type or an AdError2.
     */
    interface LoadCallback<SuccessType> {

        /**
         * MainThread is an androidx lint hint that is not checked at run time, so implementations
         * must post to the main thread themselves.
         */
        @MainThread
        void onSuccess(SuccessType result);

        @MainThread
        void onError(@NotNull AdError2 error);
    }

}
