/*
 * A contract for opening a URI with a tracker, plus a test of whether a link is supported.
 */
package net.oblafen;

import android.content.Context;
import android.net.Uri;

import tracking.OpenTracker;

public interface UriOpener {

    void openUri(Context context, Uri uri, OpenTracker track);

    boolean canHandle(Uri linkUri);

}
