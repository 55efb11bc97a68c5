/*
 * One class that implements three callback interfaces and also has a static list helper; its
 * methods are independent and share no state.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.room.support.AutoCloser;

import com.google.android.datatransport.Transformer;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.util.ArrayList;

import providers.SourceProvider;

public final class a_2 implements AutoCloser.Watch, Transformer, SourceProvider {
    /**
     * Adds i to the list and returns i2 + i3; for example, a(5, list, 2, 3) adds 5 to the list and
     * returns 5.
     */
    public static int a(int i, ArrayList arrayList, int i2, int i3) {
        arrayList.add(Integer.valueOf(i));
        return i2 + i3;
    }

    @Override
    public final Object apply(Object obj) {
        return ((MessagingClientEventExtension) obj).toByteArray();
    }

    @Override
    public final long getMillis() {
        return AutoCloser.a();
    }

    @Override
    public final Object get() {
        return "PlaceholderSource don't found. Can't create Color";
    }
}
