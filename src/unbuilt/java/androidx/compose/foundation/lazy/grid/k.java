/*
 * Function1 whose mode is the int b given at construction. Mode 0 passes the Integer argument and
 * the captured object to LazyGridIntervalContent.e. Any other mode treats the captured object as
 * InstallReferrerDetails, writes its fields into the SharedPreferences.Editor it receives and
 * returns Unit; it does not commit or apply that editor.
 */
package androidx.compose.foundation.lazy.grid;

import android.content.SharedPreferences;

import functions.Function1;

import lang.Unit;

import prefs.PrefsWriter;

import referrer.InstallReferrerDetails;

public final class k implements Function1 {
    public final int b;
    public final Object c;

    public k(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return LazyGridIntervalContent.e((Integer)obj, this.c);
            default:
                // In this mode the captured object must be InstallReferrerDetails and the argument
                // a SharedPreferences.Editor, or the casts throw ClassCastException.
                InstallReferrerDetails details = (InstallReferrerDetails)this.c;
                SharedPreferences.Editor edit = (SharedPreferences.Editor)obj;
                PrefsWriter.putString(edit, "install_referrer_url", details.referrerUrl);
                PrefsWriter.putString(edit, "install_version", details.version);
                PrefsWriter.putNumber(edit, "install_referrer_click_sec", details.referrerClickSec);
                PrefsWriter.putNumber(edit, "install_begin_sec", details.beginSec);
                PrefsWriter.putNumber(edit, "install_referrer_click_server_sec", details.referrerClickServerSec);
                PrefsWriter.putNumber(edit, "install_begin_server_sec", details.beginServerSec);
                Boolean isGooglePlayInstant = details.isGooglePlayInstant;
                // The nullable Boolean becomes 1, 0 or null, so an unknown value stays distinct
                // from false.
                Integer numToInt = isGooglePlayInstant != null ? (isGooglePlayInstant.booleanValue() ? 1 : 0) : null;
                // A null flag removes the key, so no earlier stored value remains.
                if (numToInt == null) {
                    edit.remove("is_google_play_instant");
                    return Unit.INSTANCE;
                }
                edit.putInt("is_google_play_instant", numToInt.intValue());
                return Unit.INSTANCE;
        }
    }
}
