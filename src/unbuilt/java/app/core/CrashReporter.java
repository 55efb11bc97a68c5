/*
 * Saves crash diagnostics before handing a crash on. It stores a JSON memory snapshot and the live
 * thread count in the core's preferences. It then forwards the crash to the previous handler, or
 * ends the process with status 2 if there is none. Both writes finish before the hand-off, so they
 * are stored even if that handler kills the process.
 */
package app.core;

import android.content.SharedPreferences;

import valderia.ValdeRiaPrefs;
import app.crashdata.CrashMemoryData;
import memory.MemoryInfo;
import sysinfo.MemoryMonitor;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final AppCore core;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(AppCore core, Thread.UncaughtExceptionHandler defaultHandler) {
        this.core = core;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        ValdeRiaPrefs prefs = this.core.prefs;
        MemoryMonitor memoryMonitor = this.core.memoryMonitor;
        // The record joins a MemoryInfo built from the monitor's source with a fresh snapshot
        // taken at crash time.
        CrashMemoryData memoryData = new CrashMemoryData(MemoryInfo.from(memoryMonitor.source), memoryMonitor.snapshot());
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putString("crash_memory_data", prefs.getGson().toJson(memoryData, CrashMemoryData.class));
        // commit writes synchronously, unlike apply, so the data is saved before the process can
        // exit.
        editor.commit();
        // Thread.activeCount only estimates the live threads in the current thread group.
        int activeCount = Thread.activeCount();
        SharedPreferences.Editor threadEditor = prefs.preferences.edit();
        threadEditor.putInt("crash_thread_count", activeCount);
        threadEditor.commit();

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        } else {
            System.exit(2);
            // System.exit does not return, so this throw runs only if exit somehow returns.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
