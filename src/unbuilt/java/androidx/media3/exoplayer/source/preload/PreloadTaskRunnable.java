/*
 * Runnable that stores a kind tag, a receiver and an argument, and when run casts the last two to
 * the types that kind expects and passes them to one static method.
 */
package androidx.media3.exoplayer.source.preload;

import android.app.job.JobParameters;

import androidx.media3.exoplayer.source.MediaSource;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class PreloadTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 selects the preload manager call, and every other value selects
     * the scheduler service call.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public PreloadTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Kind 0 passes a BasePreloadManager and a MediaSource to BasePreloadManager.a; any other
        // kind passes a JobInfoSchedulerService and JobParameters to its a method, and a
        // mismatched pair throws ClassCastException.
        switch (this.kind) {
            case 0:
                BasePreloadManager.a((BasePreloadManager) this.receiver, (MediaSource) this.argument);
                return;
            default:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.receiver, (JobParameters) this.argument);
                return;
        }
    }
}
