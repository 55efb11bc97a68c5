/*
 * FileFilter whose accept result is whatever the static helper returns for the given file.
 */
package app.helpers;

import com.chartboost.sdk.impl.u6_2$f;

import java.io.File;
import java.io.FileFilter;

public final class FileFilterAdapter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return u6_2$f.a(file);
    }
}
