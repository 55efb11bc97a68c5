/*
 * Serves AdvertisingIdClient.getAdvertisingIdInfo under Robolectric from a preferences file. The
 * first call makes a random UUID and commits it, and every later call reads that same id back.
 */
package example;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services, which Robolectric's device lacks: the Play services
 * side of {@link AdvertisingIdClient#getAdvertisingIdInfo}. It answers the device's advertising id, a
 * random UUID made once for the device and kept with the device's data (so in the -Ddata directory
 * when the start is given one), with limit-ad-tracking off.
 */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    /**
     * synchronized, so two threads asking at once cannot each make and store a different id.
     */
    @Implementation
    protected static synchronized AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        SharedPreferences device = context.getSharedPreferences("google_play_services", Context.MODE_PRIVATE);
        String id = device.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before it is returned and is among
            // the files Start's copyPreferences keeps.
            device.edit().putString("advertising_id", id).commit();
        }
        return new AdvertisingIdClient.Info(id, false);
    }
}
