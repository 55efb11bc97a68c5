/*
 * Entry type whose constructor hands the data source and key to BaseEntry.
 */
package media.cache2;

import media.entry.BaseEntry;

public final class CacheDataSourceEntry extends BaseEntry {

    public CacheDataSourceEntry(String dataSource, String key) {
        super(dataSource, key);
    }
}
