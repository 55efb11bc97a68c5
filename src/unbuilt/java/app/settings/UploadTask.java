/*
 * Wraps either a List or an Uploader. As a critical section, it runs Uploader.c on the wrapped
 * object. As a registry event, it only casts its listener.
 */
package app.settings;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import util.ListenerRegistry;

import java.util.List;

public final class UploadTask implements ListenerRegistry.Event, SynchronizationGuard.CriticalSection {
    /**
     * The type held here depends on the constructor. The execute method needs the Uploader form
     * and throws ClassCastException with the List form.
     */
    public final Object uploader;

    /**
     * Only the list is kept; the eventTime argument is not stored.
     */
    public UploadTask(AnalyticsListener.EventTime eventTime, List items) {
        this.uploader = items;
    }

    @Override
    public final Object execute() {
        return Uploader.c((Uploader) uploader);
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    public UploadTask(Uploader uploader) {
        this.uploader = uploader;
    }
}
