package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that captures a Context and a SplitRule and, for each WindowMetrics it receives,
 * returns VendorApiLevel1Impl.e applied to that rule, context and metrics.
 */
public final class SplitRuleMetricsMapper implements Function1 {
    public final Context context;
    public final SplitRule splitRule;

     public SplitRuleMetricsMapper(Context context, SplitRule splitRule) {
         this.splitRule = splitRule;
         this.context = context;
     }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = this.context;
        // Any argument that is not a WindowMetrics fails the cast.
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.splitRule, context, (WindowMetrics) obj);
    }
}
