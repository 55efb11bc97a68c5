package com.lorrafen.ads.badge.utils;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Observes the global layout of a view and emits {@code true} once the view has been laid out,
 * which is treated as an impression.
 */
public class ImpressionTracker implements MaybeOnSubscribe<Boolean>, Disposable {

    /**
     * Set in subscribe; the layout callback may fire earlier, while this is still null.
     */
    private MaybeEmitter<Boolean> mEmitter;
    /**
     * Remembers a layout that happened before subscribe so the result can still be emitted.
     */
    private boolean mHasImpression;
    private View mView;

    /**
     * Creates a tracker that subscribes to the view and recognizes its impression.
     */
    public static MaybeOnSubscribe<Boolean> trackImpression(@NonNull View view) {
        // Listening starts here at creation, not at subscription.
        return new ImpressionTracker(view);
    }

    /**
     * Listener that gets notified about view impressions.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on the first layout, so at most one impression is
                    // recorded.
                    removeGlobalLayoutListener();
                    mHasImpression = true;

                    // No subscriber yet, or already disposed: only the flag is kept for subscribe
                    // to use.
                    if ((mEmitter == null) || mEmitter.isDisposed()) {
                        return;
                    }

                    trackImpression();
                }
            };

    private ImpressionTracker(@NonNull View view) {
        mView = view;
        mView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
        mEmitter = emitter;
        // Disposing the emitter calls dispose() here and detaches the layout listener.
        mEmitter.setDisposable(this);

        // Covers the case where the layout ran before anyone subscribed.
        if (mHasImpression) {
            trackImpression();
        }
    }

    private void trackImpression() {
        // onSuccess already ends a Maybe, so the following onComplete has no effect.
        mEmitter.onSuccess(true);
        mEmitter.onComplete();
    }

    private void removeGlobalLayoutListener() {
        if (mView == null) {
            return;
        }

        mView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void dispose() {
        removeGlobalLayoutListener();
        // A null view marks the tracker disposed and makes later removals skip.
        mView = null;
    }

    @Override
    public boolean isDisposed() {
        return mView == null;
    }
}
