/*
 * FileFilter that accepts a file only when it is a directory, for use with File.listFiles.
 */
package filesystem;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
