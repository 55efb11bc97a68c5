/*
 * Routes Unity-side calls to Android: it recolours and restores the status and navigation bars,
 * reports bar heights and the default locale, and passes crash and ANR data to and from
 * CrashMonitor and CrashReporter. All state is static. Constructing an instance stores the
 * activity and snapshots its original bar colours, which the restore methods reuse, and destroy
 * clears the activity. The constructor must run before any static method that touches the
 * activity.
 */
package com.lorrafen.unity;

import W2.CrashMonitor;
import app.firebase.CrashReporter;

import android.graphics.Color;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.my.DebugLogger;

import java.util.Locale;

@UnityCallable
public class UnityUtils {

	/**
	 * Shared by every static method and dereferenced without a check, so it must be set before
	 * those methods are called.
	 */
	@Nullable
	private static FragmentActivity mActivity;

	private static int _defaultStatusBarColor;
	private static int _defaultNavBarColor;

	public UnityUtils(@NonNull FragmentActivity activity) {
		mActivity = activity;
		// Read before any recolouring so the restore methods get the colours the window started
		// with.
		_defaultNavBarColor = activity.getWindow().getNavigationBarColor();
		_defaultStatusBarColor = activity.getWindow().getStatusBarColor();
	}

	/**
	 * colors needs at least three 0–255 components in red, green, blue order; {255, 0, 0} gives
	 * opaque red.
	 */
	public static void SetNavBarColor(int[] colors) {
		// Window changes are posted to the UI thread because Unity calls in from its own thread.
		mActivity.runOnUiThread(() -> {
			Window window = mActivity.getWindow();
			window.setNavigationBarColor(Color.rgb(colors[0], colors[1], colors[2]));
		});
	}

	/**
	 * Restores the value held in the static default field, captured from the window when this
	 * class is constructed.
	 */
	public static void SetNavBarDefaultColor() {
		mActivity.runOnUiThread(() -> {
			Window w = mActivity.getWindow(); // get window obj
			w.setNavigationBarColor(_defaultNavBarColor); // set default color to bar
		});
	}

	public static void SetStatusBarColor(int[] colors) {
		mActivity.runOnUiThread(() -> {
			Window window = mActivity.getWindow();
			window.setStatusBarColor(Color.rgb(colors[0], colors[1], colors[2]));
		});
	}

	public static void SetStatusBarDefaultColor() {
		mActivity.runOnUiThread(() -> {
			Window w = mActivity.getWindow(); // get window obj
			w.setStatusBarColor(_defaultStatusBarColor); // set default color to bar
		});
	}

	public static void SetAppScreen(String screen) {
		CrashMonitor crashMonitor = CrashMonitor.instanceProvider.get();
		crashMonitor.setAppScreen(screen);
	}

	@UnityCallable
	public static int GetNavigationBarHeight() {
		// Looks up the platform dimension by name; getIdentifier returns 0 when it is absent,
		// which leaves result at 0.
		final int resourceId = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		int result = 0;
		if (resourceId > 0) {
			result = mActivity.getResources().getDimensionPixelSize(resourceId);
		}
		// Heights above 50 pixels are reported as 0, so 48 stays 48 but 126 becomes 0.
		return result <= 50 ? result : 0;
	}

	@UnityCallable
	public static int GetStatusBarHeight() {
		Window window = mActivity.getWindow();
		// Stable top inset in pixels, taken from the decor view's root window insets.
		return window.getDecorView().getRootWindowInsets().getStableInsetTop();
	}

	@Keep
	@UnityCallable
	public static long GetLastCrashTimeInterval() {
		long interval = CrashMonitor.instanceProvider.get().getCrashTimeInterval();
		DebugLogger.d("GetLastCrashTimeInterval = " + interval);
		return CrashMonitor.instanceProvider.get().getCrashTimeInterval();
	}

	@Keep
	@UnityCallable
	public static long GetLastAnrTimeInterval() {
		long anrInterval = CrashMonitor.instanceProvider.get().getAnrTimeInterval();
		DebugLogger.d("GetLastAnrTimeInterval = " + anrInterval);
		return CrashMonitor.instanceProvider.get().getAnrTimeInterval();
	}

	public static String GetLocale() {
		return Locale.getDefault().toString();
	}

	public static void DisableStatusBar() {
	}

	public static void EnableStatusBar() {
	}

	/**
	 * Logs locally, then forwards the throwable to the crash reporter.
	 */
	public static void LogUnityException(Throwable exception) {
		DebugLogger.d(" get exception native");
		CrashReporter.recordException(exception);
	}

	/**
	 * Clears the shared static activity, so a new instance must be constructed before the static
	 * methods are used again.
	 */
	public void destroy() {
		mActivity = null;
	}
}
