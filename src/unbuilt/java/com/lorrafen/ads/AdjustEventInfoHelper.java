/*
 * Loads analytics event definitions from a semicolon-separated CSV in the app assets and serves
 * them as immutable per-event records keyed by event name. init stores the application context and
 * asset path, then calls loadEvents, which parses every row into an instance and puts it into a
 * shared static map. getFor and existsFor read that map and, while it is empty, retry loadEvents
 * with whatever context and path were last stored. Before init has supplied a context, a retry
 * only logs an error and returns, so lookups then find nothing.
 */
package com.lorrafen.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.lorrafen.ads.internal.EbLogger;
import com.lorrafen.ads.internal.LogCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Only the application context from init is kept in the static field, not the caller's context
 * itself.
 */
@SuppressLint("StaticFieldLeak")
public final class AdjustEventInfoHelper {

    private final static String LOG_TAG = "EventInfo";
    private final static String DEFAULT_EVENTS_FILE = "sdk/analytics_events.csv";
    private static Context appContext;
    private static String eventsFile;
    private static boolean initError = false;
    private static boolean initialized = false;
    private final String name;
    private final String key;
    private final String adjustToken;
    private final String adjustTokenRel;

    /**
     * Keyed by the NAME column of each row; lookups treat an empty map as "not loaded yet" and
     * trigger a reload.
     */
    private static Map<String, AdjustEventInfoHelper> helpersByName = new ArrayMap<>();

    /**
     * Reads the four columns by their enum header names, so a row must have at least four fields
     * or the record lookup fails.
     */
    private AdjustEventInfoHelper(CSVRecord record) {
        this.name = record.get(EventColumn.NAME);
        this.key = record.get(EventColumn.KEY);
        this.adjustToken = record.get(EventColumn.ADJUST_TOKEN);
        this.adjustTokenRel = record.get(EventColumn.ADJUST_TOKEN_REL);
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getAdjustToken() {
        return adjustToken;
    }


    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("name='").append(name).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", adjustToken='").append(adjustToken).append('\'');
        sb.append(", adjustTokenRel='").append(adjustTokenRel).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static void init(Context context) {
        init(context, DEFAULT_EVENTS_FILE);
    }

    /**
     * A null or empty path falls back to the default asset file; each call replaces the stored
     * context and path and parses the file again into the existing map.
     */
    public static void init(Context context, String eventsFileAssetPath) {
        EbLogger.info(LogCategory.SDK, "AdjustEventInfoHelper initialization start");
        appContext = context.getApplicationContext();

        if (TextUtils.isEmpty(eventsFileAssetPath)) {
            eventsFile = DEFAULT_EVENTS_FILE;
        } else {
            eventsFile = eventsFileAssetPath;
        }

        loadEvents();
    }

    private static void loadEvents() {
        initError = false;
        if (appContext == null) {
            EbLogger.error(LogCategory.SDK, "AdjustEventInfoHelper lazy init context is null");
            return;
        }
        try {
            InputStream inputStream = appContext.getAssets().open(eventsFile);
            final Iterable<CSVRecord> records;
            // With the first record taken as header and the header then replaced by the enum, the
            // file's first line is skipped and columns are mapped by position as
            // NAME;KEY;ADJUST_TOKEN;ADJUST_TOKEN_REL.
            records = CSVFormat.EXCEL.withDelimiter(';').withFirstRecordAsHeader()
                    .withHeader(EventColumn.class).parse(new InputStreamReader(inputStream));

            for (final CSVRecord record : records) {
                String name = record.get(EventColumn.NAME);
                // The map is not cleared first, so a row whose name repeats, in this file or a
                // reload, replaces the earlier entry.
                helpersByName.put(name, new AdjustEventInfoHelper(record));
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can not read " + DEFAULT_EVENTS_FILE + " file", e);
            initError = true;
        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "Context is null: " + (appContext == null), e);
            initError = true;
        }
        // Set only after a parse attempt; the early return on a null context leaves the previous
        // value untouched.
        initialized = !initError;
        EbLogger.info(LogCategory.SDK, "AdjustEventInfoHelper " + (initError ? "initialization error" : "initialized"));
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns null for an unknown name; if the file holds only its header line the map stays empty
     * and every call rereads the file.
     */
    public static AdjustEventInfoHelper getFor(String event) {
        if (helpersByName.isEmpty()) {
            loadEvents();
        }
        return helpersByName.get(event);
    }

    public static boolean existsFor(String event) {
        if (helpersByName.isEmpty()) {
            loadEvents();
        }
        return helpersByName.containsKey(event);
    }


    private enum EventColumn {
        NAME, KEY, ADJUST_TOKEN, ADJUST_TOKEN_REL
    }
}
