/*
 * Collects the names of Bluetooth devices connected through the profiles listed in profileTypes.
 * profileListener stores each profile proxy delivered by the system in connectedProfiles.
 * getConnectedDeviceNames later reads connected devices from those stored proxies, so its set
 * stays empty until a matching proxy has arrived.
 */
package app.util3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.tasks.AndroidUtils;

@SuppressLint("MissingPermission")
public final class BluetoothDeviceNames {

    /**
     * Only the headset profile is queried; proxies stored under other profile keys are skipped.
     */
    public static final int[] profileTypes = {BluetoothProfile.HEADSET};
    public static final HashMap<Integer, BluetoothProfile> connectedProfiles = new HashMap<>(profileTypes.length);
    public static final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            BluetoothDeviceNames.connectedProfiles.put(profile, proxy);
        }

        // A disconnect leaves the stored proxy in the map.
        @Override
        public void onServiceDisconnected(int profile) {
            // ignore
        }
    };
    public static boolean listenerRegistered = false;

    @Nullable
    public static HashSet<String> getConnectedDeviceNames(@NonNull Context context) {
        // Without the BLUETOOTH permission or a default adapter, the result is null rather than an
        // empty set.
        boolean hasPermission = AndroidUtils.hasPermission(context, Manifest.permission.BLUETOOTH);
        HashSet<String> deviceName = null;

        // An exception partway through returns the names collected so far, or null if it happened
        // before the set was created.
        try {
            if (hasPermission
                    && BluetoothAdapter.getDefaultAdapter() != null) {
                deviceName = new HashSet<>();

                for (Map.Entry<Integer, BluetoothProfile> entry : connectedProfiles.entrySet()) {
                    for (int type : profileTypes) {
                        if (entry.getKey().equals(type)) {
                            BluetoothProfile profile = entry.getValue();
                            if (profile != null) {
                                for (BluetoothDevice device : profile.getConnectedDevices()) {
                                    String name = device.getName();
                                    // Devices with a null or empty name are skipped, and duplicate
                                    // names collapse into one entry.
                                    if (!TextUtils.isEmpty(name)) {
                                        deviceName.add(name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // ignore
        }

        return deviceName;
    }
}
