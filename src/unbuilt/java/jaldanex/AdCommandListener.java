/*
 * Callback through which an AdController reports either a load failure with its error or a
 * successful load.
 */
package jaldanex;

import model.AdError2;

public interface AdCommandListener {

    void onFailed(AdController adController, AdError2 adError);

    void onLoaded(AdController adController);
}
