/*
 * Static helpers shared across the app: quiet close and flush, lenient parsing, context and
 * permission lookups, hashing and hex formatting, JSON flattening, and thread hopping. Two
 * handlers are created at class load, one on the main looper and one on the looper obtained from
 * k.a, and runOnMainThread and runOnBackground route work to them. Failures inside the helpers are
 * mostly sent to Logger2.logException or turned into null or false rather than thrown. The version
 * name is cached in a static field after the first successful lookup.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.k;

import app.util3.DisplayUtils;

import io.bidmachine.Executable;
import io.bidmachine.SimpleContextProvider;

import java.io.Closeable;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

import lazy.LazyValue;

import org.json.JSONObject;

import views.ViewUtils;

public final class AndroidUtils {
    public static String cachedName = null;
    /**
     * Holds the package version name once a lookup has returned a non-null one; until then every
     * getVersionName call queries the package manager again.
     */
    public static String cachedVersionName = null;

    @NonNull
    public static final char[] hexCharsUpper;

    @NonNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static final Handler backgroundHandler = new Handler(k.a("BackgroundHandlerThread").getLooper());

    @NonNull
    public static final LazyValue<Integer> intCache = new LazyValue<>(new androidx.constraintlayout.motion.widget.a_2());

    static {
        "0123456789abcdef".toCharArray();
        // Upper-case digit table indexed by a 4-bit value, used by bytesToColonHex.
        hexCharsUpper = "0123456789ABCDEF".toCharArray();
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @Nullable
    public static Float toFloatOrNull(@Nullable Object obj) {
        if (obj != null) {
            if (obj instanceof Number) {
                return Float.valueOf(((Number) obj).floatValue());
            }
            // Anything that is not a Number is parsed from its toString text: "1.5" gives 1.5f,
            // while empty or unparsable text such as "abc" falls through to null.
            String text = obj.toString();
            if (!TextUtils.isEmpty(text)) {
                try {
                    return Float.valueOf(Float.parseFloat(text));
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    @NonNull
    public static Context getActivityContext(@NonNull Context context, @Nullable View view) {
        // An activity reachable from the context wins; otherwise a view's host view context is
        // preferred over the view's own, and with no view the given context is returned.
        Activity activity = new SimpleContextProvider(context).getActivity();
        if (activity != null) {
            return activity;
        }
        if (view == null) {
            return context;
        }
        View hostView = ViewUtils.findHostView(view);
        return hostView != null ? hostView.getContext() : view.getContext();
    }

    public static void flushQuietly(@Nullable OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @NonNull
    public static String md5Base36(@NonNull String str) {
        BigInteger bigInteger;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            // The digest is read as a signed two's-complement number, so abs() is taken before
            // rendering it in base 36.
            bigInteger = new BigInteger(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger2.logException(e);
            bigInteger = new BigInteger((byte[]) null);
        }
        return bigInteger.abs().toString(36);
    }

    @Nullable
    public static String getVersionName(@NonNull Context context) {
        if (cachedVersionName == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName != null) {
                    cachedVersionName = packageInfo.versionName;
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return cachedVersionName;
    }

    @SuppressLint({"MissingPermission"})
    @Nullable
    public static ConnectivityManager getConnectivityManager(@NonNull Context context) {
        // Without the network-state permission the system service is not requested; a lazily built
        // warning is logged and null returned.
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            Logger2.logLazy(new NetworkPermissionFallback());
            return null;
        }
        try {
            return (ConnectivityManager) context.getSystemService("connectivity");
        } catch (Throwable th) {
            Logger2.logException(th);
            return null;
        }
    }

    @NonNull
    public static Size getScreenSize(@NonNull Context context) {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    public static <T> void ifPresent(@Nullable T t, @NonNull Executable<T> executable) {
        if (t != null) {
            executable.execute(t);
        }
    }

    public static boolean isHttpUrl(@NonNull String str) {
        return str.startsWith("http://") || str.startsWith("https://");
    }

    public static boolean hasPermission(@NonNull Context context, @Nullable String str) {
        // Null or empty names count as not granted, and so does any exception from the check.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // Zero is PackageManager.PERMISSION_GRANTED, checked for this process's own pid and
            // uid.
            if (context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void runOnBackground(@NonNull Runnable runnable) {
        // Already on the background looper, the runnable runs inline at once instead of queueing
        // behind posted work; the same holds for the main looper below.
        if (Looper.myLooper() == backgroundHandler.getLooper()) {
            runnable.run();
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @NonNull
    public static HashMap<String, String> jsonToMap(@NonNull JSONObject json) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            // Keys whose opt value is Java null are skipped; other values, nested objects
            // included, are stored as their toString text.
            Object opt = json.opt(next);
            if (opt != null) {
                hashMap.put(next, opt.toString());
            }
        }
        return hashMap;
    }

    @Nullable
    public static String bytesToColonHex(@Nullable byte[] bytes) {
        int nextPos;
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        // Two hex digits per byte plus one colon between neighbours: 2 bytes give 2*3-1 = 5 chars,
        // as in 0A:FF.
        int length = (bytes.length * 3) - 1;
        char[] chars = new char[length];
        int pos = 0;
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            int unsigned = b & 255;
            char[] hexChars = hexCharsUpper;
            // High nibble from the unsigned value, low nibble from b & 15; for 0xFF both index 15,
            // giving FF.
            chars[pos] = hexChars[unsigned >>> 4];
            chars[pos + 1] = hexChars[b & 15];
            int separatorPos = pos + 2;
            // Only non-final bytes are followed by a colon, which keeps the output within the
            // computed length.
            if (index < bytes.length - 1) {
                nextPos = separatorPos + 1;
                chars[separatorPos] = ':';
            } else {
                nextPos = separatorPos;
            }
            pos = nextPos;
        }
        return new String(chars, 0, length);
    }
}
