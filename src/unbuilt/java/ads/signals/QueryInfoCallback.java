/*
 * Records the outcome of one QueryInfo generation into a shared signal result, then leaves the
 * dispatch group that counts pending requests. A success stores the query under key, and a failure
 * stores the error message. Either way, the group's completion task runs once the count reaches
 * zero.
 */
package ads.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import scar.SignalCallback;
import scar.SignalCollector;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    /**
     * Signal name the query is stored under; it is set by the caller before generation starts.
     */
    public String key;
    public SignalCallback holder;

    @Override
    public final void onFailure(String str) {
        SignalCallback callback = this.holder;
        callback.result.errorMessage = str;
        com.unity3d.scar.adapter.common.a_2 group = callback.dispatchGroup;
        // Leaves the dispatch group; the last one out runs the completion task.
        synchronized (group) {
            if (--group.a <= 0) {
                SignalCollector.CompletionTask task = group.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        SignalCallback callback = this.holder;
        String s = this.key;
        String query = queryInfo.getQuery();
        callback.result.signalsMap.put(s, query);
        com.unity3d.scar.adapter.common.a_2 group = callback.dispatchGroup;
        // This exit from the group matches the one in onFailure, so successes and failures count
        // alike toward completion.
        synchronized (group) {
            if (--group.a <= 0) {
                SignalCollector.CompletionTask task = group.b;
                if (task != null) {
                    task.run();
                }
            }
        }
    }
}
