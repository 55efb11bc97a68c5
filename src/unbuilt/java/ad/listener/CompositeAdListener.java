/*
 * Fans every ViewAdListener callback out to a list of listeners, in list order. The list is a
 * CopyOnWriteArrayList copied from the constructor argument, so each loop iterates a snapshot and
 * later changes to the caller's list have no effect. onPrepare ties the group's completion to
 * ClearThenPostRunnable, which empties the list before onDone is posted. From then on every
 * forwarding method here reaches no one.
 */
package ad.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import model.AdError2;

import analytics.AnalyticsPartnerItem;

public class CompositeAdListener<MeasurerType extends ViewAdListener<ViewType>, ViewType extends View> implements
        ViewAdListener<ViewType> {

    @NonNull
    public final CopyOnWriteArrayList<MeasurerType> listeners;

    public CompositeAdListener(@NonNull ArrayList<MeasurerType> listeners) {
        // The copy lets ClearThenPostRunnable clear the list while a forwarding loop is still
        // iterating, without a ConcurrentModificationException.
        this.listeners = new CopyOnWriteArrayList<>(listeners);
    }

    @Override
    public final void onViewAttached(@NonNull ViewType view) {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onViewAttached(view);
        }
    }

    @Override
    public final void onViewDetached(@NonNull ViewType view) {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onViewDetached(view);
        }
    }

    @Override
    public final void onAdError(@NonNull AdError2 error) {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onAdError(error);
        }
    }

    @Override
    public final void onClicked() {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onClicked();
        }
    }

    @Override
    public final void onShown() {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onShown();
        }
    }

    @Override
    public final void onAttachedToGroup(@NonNull ViewType view, @NonNull ViewGroup container) {
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onAttachedToGroup(view, container);
        }
    }

    @Override
    public final void onPrepare(@Nullable Runnable onDone) {
        // Use the current thread's looper, falling back to the main one
        Looper looper = Looper.myLooper();
        // onDone is later posted to this handler, so it runs on the preparing thread's looper if
        // that thread has one, otherwise on the main thread.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // With three listeners the helper is built with count 3. With a null onDone, each listener
        // receives null and nothing is cleared.
        AnalyticsPartnerItem barrier = onDone != null
                ? new AnalyticsPartnerItem(this.listeners.size(), new ClearThenPostRunnable(this, handler, onDone))
                : null;
        for (ViewAdListener<ViewType> measurer : this.listeners) {
            measurer.onPrepare(barrier);
        }
    }
}
